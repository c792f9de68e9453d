package request

/**
 * A request to the lock: its code (2 the mailbox, 3 write a word, 4 read a word), the word address
 * and the payload.
 */
class Request(val code: Int, val address: ByteArray? = null, val payload: ByteArray? = null)
