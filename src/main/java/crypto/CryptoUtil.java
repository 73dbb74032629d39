/*
 * Derives an AES key from three byte arrays and a salt with PBKDF2-HMAC-SHA256, then decrypts
 * AES-GCM data laid out as a 12-byte IV followed by the cipher text and its tag. parseKey turns
 * hex text into bytes through Codec.
 */
package crypto;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key derivation and decryption on the JDK's standard algorithms: PBKDF2 and AES-GCM.
 */
public final class CryptoUtil {
    public static final int IV_LENGTH = 12;

    private CryptoUtil() {
    }

    /**
     * Derives a 128-bit AES key from the three parts, joined as hex, and the salt.
     */
    public static SecretKey deriveKey(byte[] first, byte[] second, byte[] third, byte[] salt, int iterations) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Each part becomes lowercase hex, so parts {0x0A}, {0xFF} and an empty one give the
        // password "0aff", and the same bytes split at other points give the same password.
        char[] password = (Codec.encode(first) + Codec.encode(second) + Codec.encode(third)).toCharArray();
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(password, salt, iterations, 128)).getEncoded();
        return new SecretKeySpec(key, "AES");
    }

    /**
     * Decrypts data whose first 12 bytes are the IV.
     */
    public static byte[] decrypt(SecretKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // With a 128-bit tag, data must hold the 12 IV bytes plus at least 16 tag bytes; a wrong
        // key or altered data makes doFinal throw AEADBadTagException.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, Arrays.copyOf(data, IV_LENGTH)));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }

    public static byte[] parseKey(String key) {
        return Codec.decode(key);
    }
}
