/*
 * Encrypts text with AES-CBC and PKCS5 padding under a fresh 16-byte IV and returns the hex of the
 * IV followed by the cipher text; decryptCbc splits that hex back apart and reverses it. The class
 * also holds one shared Gson instance.
 */
package common;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import crypto.Codec;

/**
 * AES-CBC on text, with a fresh random IV kept in front of the cipher text, all as hex; and Gson.
 */
public final class CommonUtil {
    private static final Gson GSON = new Gson();

    private CommonUtil() {
    }

    public static Gson gson() {
        return GSON;
    }

    public static String encryptCbc(String text, byte[] key) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        // A new IV on every call means the same text and key give different output each time.
        new SecureRandom().nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // For example, "hi" pads to one 16-byte block, giving 32 hex chars of IV plus 32 of cipher
        // text, 64 in all.
        return Codec.encode(iv) + Codec.encode(encrypted);
    }

    public static String decryptCbc(String cipherText, byte[] key) throws GeneralSecurityException {
        byte[] data = Codec.decode(cipherText);
        // The first 16 decoded bytes are the IV and the rest is the cipher text, so the input must
        // start with the 32 hex chars encryptCbc wrote.
        byte[] text = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, 16)).doFinal(data, 16, data.length - 16);
        return new String(text, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
