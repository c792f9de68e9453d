package arguments

/**
 * A data point's header: the mailbox word that holds it, its data type, size and index (the app
 * function it belongs to).
 */
class KeyParams(val address: ByteArray, val dataType: Byte, val dataSize: Byte, val dataIndex: Byte)
