/*
 * A callback for word-by-word iteration that stores each word under its index plus two, so payload
 * word 3 lands at key 5.
 */
package callback

/**
 * Collects the words handed to it into [words]. Kind 1: the words of a mailbox payload, kept under
 * their mailbox word numbers (payload word 0 is mailbox word 2).
 */
class MapCollector(val kind: Int, val words: MutableMap<Int, ByteArray>) : (Int, ByteArray) -> Unit {
    override fun invoke(index: Int, word: ByteArray) {
        words[index + 2] = word
    }
}
