package crypto;

/**
 * A cipher of strings: c decrypts or gives the fallback, f decrypts, n encrypts.
 */
public interface StringCipher {
    String c(String encrypted, String fallback);

    String f(String data, String ignored);

    String n(String data, String ignored);
}
