/*
 * Wraps android.util.Log in a logger bound to one tag, so callers log info lines and errors with
 * their throwables without repeating the tag.
 */
package logging

import android.util.Log

/** Holds the protocol's log, which writes to the Android log under [tag]. */
class LogHolder(tag: String) {
    val log = Logger(tag)

    class Logger(private val tag: String) {
        fun info(message: String) {
            Log.i(tag, message)
        }

        fun error(message: String, e: Throwable) {
            Log.e(tag, message, e)
        }
    }
}
