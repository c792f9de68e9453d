/*
 * Wraps key bytes; toString gives "KeyBytes(16 bytes)" for a 16-byte key.
 */
package keys

/** A lock key's bytes; printed by size only, so logs do not show the key. */
class KeyBytes(val bytes: ByteArray) {
    override fun toString() = "KeyBytes(${bytes.size} bytes)"
}
