/*
 * Decodes the raw header flags into the HeaderFlag entries that are set in them.
 */
package exceptions

import smack.session.HeaderFlag

/** A response header without RESPONSE_VALID; [flags] are the flags it had. */
class ResponseFlagsException(message: String, rawFlags: Short) : Exception(message) {
    val flags: List<HeaderFlag> = HeaderFlag.entries.filter { it.isSet(rawFlags) }
}
