/*
 * Derives word addresses from the big-endian two-byte mailbox address, which needs at least two
 * bytes. 01 FE with n = 3 gives 02 01, and a sum past FFFF keeps only its low 16 bits.
 */
package smack.session

/**
 * The address of the lock's mailbox as the lock reports it: two bytes, the address of word 0.
 */
class MailboxAddress(val bytes: ByteArray) {

    /** The two-byte address of word [n]: the mailbox address plus [n]. */
    fun word(n: Int): ByteArray {
        val address = ((bytes[0].toInt() and 0xFF) shl 8 or (bytes[1].toInt() and 0xFF)) + n
        return byteArrayOf((address shr 8).toByte(), address.toByte())
    }
}
