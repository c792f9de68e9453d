package arguments

/** One mailbox word to write: its address and its bytes (none for the function call word). */
class WordSpec(val address: ByteArray, val data: ByteArray)
