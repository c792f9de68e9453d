/*
 * Holds one decoded lock answer; toString shows the data through ByteFormatter, or null when there
 * is none.
 */
package response

import format.ByteFormatter

/** The lock's answer: its response code and data (null when it sent none). */
class Response(val code: Int, val data: ByteArray?) {
    override fun toString() = "Response(code=$code, data=${data?.let { ByteFormatter.format(it) }})"
}
