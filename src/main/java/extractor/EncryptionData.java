/*
 * Immutable description of a track's sample encryption, sent with each sample's metadata; keyId is
 * the caller's array, stored without a copy.
 */
package extractor;

/**
 * How a track's samples are encrypted: the cipher mode, key id and block pattern.
 */
public final class EncryptionData {
    public final int mode;
    public final byte[] keyId;
    public final int encryptedBlocks;
    public final int clearBlocks;

    public EncryptionData(int mode, byte[] keyId, int encryptedBlocks, int clearBlocks) {
        this.mode = mode;
        this.keyId = keyId;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
    }
}
