/*
 * Tests single bits of a header's flag word: flags 0x0005 report REQUEST_VALID and
 * PAYLOAD_IS_ENCRYPTED set, and every other flag clear.
 */
package smack.session

/**
 * The flags of a mailbox header word (its low half-word).
 */
enum class HeaderFlag(val value: Int) {
    REQUEST_VALID(0x0001),
    RESPONSE_VALID(0x0002),
    PAYLOAD_IS_ENCRYPTED(0x0004),
    ERROR_INVALID_DATA(0x0100),
    ERROR_DATA_POINT_NOT_DEFINED(0x0200);

    fun isSet(flags: Short): Boolean = flags.toInt() and value != 0
}
