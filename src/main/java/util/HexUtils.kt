/*
 * Converts between byte arrays and hex text. decodeHex reads digit pairs high nibble first, in
 * either case, so "0aFF" gives 0A FF and an empty string gives an empty array. An odd length or a
 * non-hex character fails with IllegalArgumentException.
 */
package util

import util.bytes.HexFormatter

object HexUtils {
    fun encodeHex(bytes: ByteArray): String = bytes.joinToString("") { HexFormatter.plain.invoke(it) as String }

    fun decodeHex(hex: String): ByteArray {
        require(hex.length % 2 == 0) { "A hex string needs an even length, got ${hex.length}." }
        return ByteArray(hex.length / 2) { i ->
            val high = Character.digit(hex[2 * i], 16)
            val low = Character.digit(hex[2 * i + 1], 16)
            require(high >= 0 && low >= 0) { "Not a hex digit pair: ${hex.substring(2 * i, 2 * i + 2)}." }
            (high shl 4 or low).toByte()
        }
    }
}
