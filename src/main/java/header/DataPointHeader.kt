/*
 * Reads the first three bytes of a header word; a word shorter than three bytes throws.
 */
package header

/** Mailbox word 3: the data point's type, data length and index, then the format version. */
class DataPointHeader(word: ByteArray) {
    val type: Byte = word[0]
    val length: Byte = word[1]
    val index: Byte = word[2]
}
