/*
 * Builds HMAC-SHA256 authentication headers for an HTTP request. getAuthHeaders reads the key id
 * and the Base64 secret from config, makes a fresh signer for each call, and buildHeaders signs
 * the method, endpoint, date header and a random nonce. The result is a map with Date and
 * Authentication headers. It is null when the method or endpoint is missing, the key id or secret
 * is missing, or the MAC cannot be set up.
 */
package ru.aldera.hivetaxidriverapp.util;

import android.util.Base64;
import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import ru.aldera.hivetaxidriverapp.AppServices;

public class RequestSigner {
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    private final String keyId;
    private final Mac mac;

    public RequestSigner(String keyId, Mac mac) {
        this.mac = mac;
        this.keyId = keyId;
    }

    private static RequestSigner createMac(String keyId, byte[] password) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac;
        mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(password, "HmacSHA256"));
        return new RequestSigner(keyId, mac);
    }

    public static Map<String, String> getAuthHeaders(String httpMethod, String endPoint) {
        Map<String, String> result = null;

        if(httpMethod != null && endPoint != null) {
            String keyId = AppServices.getConfig().getIdentity();
            String password = AppServices.getConfig().getSecret();
            if(keyId != null && password != null) {
                try {
                    // A malformed Base64 secret makes decode throw IllegalArgumentException, which
                    // is not caught here.
                    RequestSigner signer = createMac(keyId, Base64.decode(password, Base64.NO_WRAP));
                    result = signer.buildHeaders(httpMethod, endPoint);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                }
            }

        }
        return result;
    }

    private static String generateNonce() {
        SecureRandom random = new SecureRandom();
        // 48 random bits as lowercase hex without leading zeros, so the nonce is at most 12
        // characters and can be shorter.
        String res = new BigInteger(48, random).toString(16);
        Log.d("test_new_api", "nonce="+res);
        return  res;
    }

    private Map<String, String> buildHeaders(String httpMethod, String endPoint) {
        String headerRqDate = AppServices.getDriverData().config.formatDateHeader();
        String headerNonce = generateNonce();
        // The parts are joined with no separators, e.g. "GET" + "/orders" + date + nonce, so the
        // verifying side must use the same order. The nonce goes out in the header so that the
        // signature can be checked.
        String str = httpMethod + endPoint + headerRqDate + headerNonce;
        mac.reset();
        byte[] tmp = mac.doFinal(str.getBytes(UTF8_CHARSET));
        String hmac = Base64.encodeToString(tmp, Base64.NO_WRAP);
        // Header format is "hmac keyId:nonce:signature", with the signature as unwrapped Base64.
        String authHeader = String.format("hmac %s:%s:%s", keyId, headerNonce, hmac);
        Map<String, String> res = new HashMap<>();
        res.put("Date", headerRqDate);
        res.put("Authentication", authHeader);
        return res;
    }
}
