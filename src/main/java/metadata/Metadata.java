package metadata;

/**
 * The app's metadata for the topic subscriber; it serves only the server sync, which this app never runs,
 * so it holds nothing.
 */
public final class Metadata {
}
