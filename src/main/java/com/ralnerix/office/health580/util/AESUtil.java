/*
 * Encrypts and decrypts strings with DES in ECB mode and PKCS5 padding, carrying the ciphertext as
 * Base64 without line breaks. decryptDES reverses encryptDES only when both get the same key.
 */
package com.ralnerix.office.health580.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of values kept in the preferences (SharePerfenceUtils): the stored text is the
 * Base64 of the DES ciphertext.
 */
public class AESUtil {

    /** The DES key (8 bytes). */
    public static final String KEY = "h580kEy1";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encryptDES(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, desKey(key));
        // The text is UTF-8 encoded first and padded to whole 8-byte blocks, so a 5-byte input
        // gives 8 bytes of ciphertext and 12 Base64 characters.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    public static String decryptDES(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, desKey(key));
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF_8);
    }

    private static SecretKey desKey(String key) throws Exception {
        // DESKeySpec takes only the first 8 bytes of the key and throws InvalidKeyException when
        // fewer are given.
        return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF_8)));
    }
}
