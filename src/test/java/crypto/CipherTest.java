/*
 * Checks n_2 through its string API in two ways. The first is a round trip with the object made
 * from a number alone. The second decrypts AES-GCM text that this test seals itself, under keys
 * from CryptoUtil.deriveKey over four hex parts. Every failure case is expected to give a plain
 * value, either an empty string or the fallback, never an exception.
 */
package crypto;

import static org.junit.Assert.*;

import android.support.v4.media.session.n_2;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CipherTest {
    @Test
    public void rootKeyCipherRoundTrips() {
        // The test expects each text to decrypt back after another text was encrypted in between.
        n_2 cipher = new n_2(26);
        String first = cipher.encryptCbc("first text", null);
        String second = cipher.encryptCbc("second", null);
        assertEquals("first text", cipher.decryptCbc(first, null));
        assertEquals("second", cipher.decryptCbc(second, null));
        // Encrypting the same text again must give different output.
        assertNotEquals(first, cipher.encryptCbc("first text", null));
        // Empty input maps to empty output in both directions.
        assertEquals("", cipher.encryptCbc("", null));
        assertEquals("", cipher.decryptCbc("", null));
        // Text that cannot be decrypted gives an empty string, not an exception.
        assertEquals("", cipher.decryptCbc("not a cipher text", null));
        // The (Object) cast makes the compiler pick the constructor that takes an Object and an
        // int, with a null first argument. With it, both directions give an empty string.
        n_2 keyless = new n_2((Object) null, 26);
        assertEquals("", keyless.encryptCbc("text", null));
        assertEquals("", keyless.decryptCbc(first, null));
    }

    @Test
    public void derivedKeyDecryptsOrFallsBack() throws Exception {
        // The two keys differ only in their third part. So foreign is well formed, but it is
        // sealed under another key and must give the fallback.
        String secret = encrypt(CryptoUtil.deriveKey(Codec.decode("0a0b"), Codec.decode("1c1d"), Codec.decode("2e2f"), Codec.decode("a1b2c3d4"), 5000), "secret");
        String foreign = encrypt(CryptoUtil.deriveKey(Codec.decode("0a0b"), Codec.decode("1c1d"), Codec.decode("2e20"), Codec.decode("a1b2c3d4"), 5000), "secret");
        n_2 cipher = new n_2("0a0b", "1c1d", "2e2f", "a1b2c3d4");
        assertEquals("secret", cipher.decrypt(secret, "fallback"));
        assertEquals("fallback", cipher.decrypt("not hex", "fallback"));
        assertEquals("fallback", cipher.decrypt(foreign, "fallback"));
        // An n_2 made from another number gives the input back unchanged, not the fallback.
        assertEquals(secret, new n_2(14).decrypt(secret, "fallback"));
    }

    /**
     * Builds the text decrypt is fed: Codec.encode of a fresh random IV of CryptoUtil.IV_LENGTH
     * bytes, then Codec.encode of the ciphertext, which doFinal returns with its 128-bit GCM tag
     * appended.
     */
    private static String encrypt(SecretKey key, String text) throws Exception {
        byte[] iv = new byte[CryptoUtil.IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        return Codec.encode(iv) + Codec.encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
