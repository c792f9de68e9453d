/*
 * Splits a header word into two 16-bit values, bytes 0 and 1 for the size and bytes 2 and 3 for
 * the flags; a shorter word throws.
 */
package header

import util.bytes.ByteArrays

/** Mailbox word 1: the payload size in bytes, then the header flags, each a big-endian half-word. */
class HeaderResponse(word: ByteArray) {
    val payloadSize: Short = ByteArrays.halfWordToUShort(word.copyOfRange(0, 2))
    val flags: Short = ByteArrays.halfWordToUShort(word.copyOfRange(2, 4))
}
