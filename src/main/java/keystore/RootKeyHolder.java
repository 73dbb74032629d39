/*
 * Makes a random 16-byte key lazily on the first getRootKey call and returns the same 32-char hex
 * string after that, for as long as this holder lives.
 */
package keystore;

import java.security.SecureRandom;

import crypto.Codec;

/**
 * Holds the root key: 16 random bytes, made once and kept, given as hex text.
 */
public final class RootKeyHolder {
    // The role number that its maker gives, as n_2 keeps its own.
    public final int type;
    private String rootKey;

    public RootKeyHolder(int type) {
        this.type = type;
    }

    /**
     * Being synchronized means two first calls on different threads can't make two different keys.
     */
    public synchronized String getRootKey() {
        if (rootKey == null) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            rootKey = Codec.encode(key);
        }
        return rootKey;
    }
}
