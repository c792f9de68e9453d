package call;

/**
 * An app call's data point: the payload, the key that encrypts it (null for a plain call), and its
 * type, size and index.
 */
public record CallParams(byte[] payload, byte[] key, byte dataType, byte dataSize, byte dataIndex) {
}
