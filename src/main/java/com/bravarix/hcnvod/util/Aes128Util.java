package com.bravarix.hcnvod.util;

import android.util.Base64;

import com.bravarix.hcnvod.config.VodDefines;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding, Base64 without wrapping) of the login sent to the web pages as
 * loginEnc. The code holds no key: it is the first 16 bytes of the API key the main server hands
 * out at start (VodDefines.API_KEY_EVERYON); before that encAES throws.
 */
public class Aes128Util {

    public static String encAES(String text) throws Exception {
        if (VodDefines.API_KEY_EVERYON == null) {
            throw new IllegalStateException("no key yet");
        }
        byte[] key = Arrays.copyOf(VodDefines.API_KEY_EVERYON.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
