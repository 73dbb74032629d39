/*
 * Three string-to-string operations; each CBC method takes a second argument named ignored.
 */
package crypto;

/**
 * A cipher of strings: decrypt gives the fallback on failure; the CBC pair decrypts and encrypts.
 */
public interface StringCipher {
    String decrypt(String encrypted, String fallback);

    String decryptCbc(String data, String ignored);

    String encryptCbc(String data, String ignored);
}
