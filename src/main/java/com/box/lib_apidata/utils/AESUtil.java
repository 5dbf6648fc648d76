/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding. encrypt takes the text's
 * UTF-8 bytes and returns Base64 with no line breaks, and decrypt undoes those steps in reverse
 * order. Each call creates its own Cipher, so calls share no state. Any failure, including a key
 * whose byte length AES does not accept, is rethrown as CipherException with the cause kept.
 */
package com.box.lib_apidata.utils;

import android.util.Base64;

import com.box.lib_apidata.exception.CipherException;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes (16 bytes for AES-128); ciphertext travels as
 * Base64.
 */
public class AESUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String content, String key) throws CipherException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // PKCS5 padding rounds the output up to whole 16-byte blocks: 5 bytes of text give 16
            // bytes and 16 bytes give 32, which Base64 turns into 24 and 44 characters.
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new CipherException("AES encrypt failed: " + e, e);
        }
    }

    public static String decrypt(String content, String key) throws CipherException {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // Decoding uses the same NO_WRAP flag as encrypt. Input that is not valid Base64, or
            // not a whole number of blocks, ends in CipherException.
            byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new CipherException("AES decrypt failed: " + e, e);
        }
    }
}
