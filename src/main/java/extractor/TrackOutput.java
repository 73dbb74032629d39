package extractor;

/**
 * Receives one track's samples: first their bytes, then each sample's metadata.
 */
public interface TrackOutput {

    /** Takes length bytes of sample data from data at offset. */
    void sampleData(byte[] data, int offset, int length);

    /**
     * Ends a sample of size bytes that ended offset bytes before the end of the data given so
     * far. flags 1 marks a key frame; cryptoData is null for clear samples.
     */
    void sampleMetadata(long timeUs, int flags, int size, int offset, EncryptionData cryptoData);
}
