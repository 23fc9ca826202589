/*
 * Builds the signed identity block of the sign-in request. It concatenates the driver PIN, the
 * current ISO date-time and a random hex nonce in that order. It signs that string with
 * HMAC-SHA256, keyed by the Base64-decoded config secret, and stores the signature as Base64
 * without line wraps.
 */
package ru.aldera.hivetaxidriverapp.network;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import ru.aldera.hivetaxidriverapp.AppServices;

class WSSessionAuth2$Request$MacHive {

    @SerializedName("identity")
    public String identity;

    @SerializedName("datetime")
    public String datetime;

    @SerializedName("nonce")
    public String nonce;

    @SerializedName("signature")
    public String signature;

    WSSessionAuth2$Request$MacHive() {

        this.identity = AppServices.getConfig().getIdentity();
        String secret = AppServices.getConfig().getSecret();

        byte[] sharedKey = Base64.decode(secret, Base64.NO_WRAP);

        this.datetime = AppServices.getDriverData().config.getIsoDateTime();

        SecureRandom secureRandom = new SecureRandom();
        // The hex form has no leading zeros, so the nonce can be shorter than 12 digits.
        BigInteger bigRand = new BigInteger(48, secureRandom); // 48 random bits, written as hex
        this.nonce = bigRand.toString(16);

        // The three parts are joined with no separators, so both their order and their exact text
        // are part of the signed format.
        String message = AppServices.getConfig().getDriverPin() + this.datetime + this.nonce;

        try {
            Mac hmac256 = Mac.getInstance("HmacSHA256");
            SecretKeySpec key = new SecretKeySpec(sharedKey, "HmacSHA256");
            hmac256.init(key);
            byte[] serverSignature = hmac256.doFinal(message.getBytes("UTF-8"));

            this.signature = Base64.encodeToString(serverSignature, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
