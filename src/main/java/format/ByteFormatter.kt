/*
 * Formats byte arrays as readable hex text, with one prefixed entry for each byte.
 */
package format

import util.bytes.HexFormatter

object ByteFormatter {
    /** The bytes as 0x-prefixed hex, space separated. */
    fun format(bytes: ByteArray): String = bytes.joinToString(" ") { HexFormatter.prefixed.invoke(it) as String }
}
