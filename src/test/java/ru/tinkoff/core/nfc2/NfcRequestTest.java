package ru.tinkoff.core.nfc2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NfcRequestTest {

    @Test
    public void buildsTheApduCommands() throws Exception {
        // SELECT by name: header, data length, data, and no length byte unless asked for
        assertEquals("00A4040003414243", HexUtils.toHex(NfcRequest.fromText("ABC").toBytes()));
        assertEquals("00A404000341424300", HexUtils.toHex(NfcRequest.fromText("ABC").setExpectedLength(0).toBytes()));
        // READ RECORD 1 of SFI 2: P2 = SFI << 3 | 4, then an expected length of 0
        assertEquals("00B2011400", HexUtils.toHex(NfcRequest.fromParams(1, 2).toBytes()));
        // GET PROCESSING OPTIONS keeps the proprietary class byte
        assertEquals("80A8000002830000", HexUtils.toHex(NfcRequest.fromRawData(new byte[]{(byte) 0x83, 0}).setExpectedLength(0).toBytes()));
    }
}
