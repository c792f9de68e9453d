/*
 * Turns a throwable into what goes back over the channel: either a three-item error list or a
 * LockError keyed by its type.
 */
@file:JvmName("ErrorWrapper")

package errors

import android.util.Log
import app.lock.LockError
import app.lock.LockErrorType
import exceptions.DecryptionException

/**
 * The error reply of a channel method: the error's class, its text and its cause with the stack.
 */
fun wrapError(exception: Throwable): List<Any?> = listOf(
    exception.javaClass.simpleName,
    exception.toString(),
    "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception),
)

/**
 * The error sent to Dart's onError: a key the lock could not decrypt with is a wrong key, anything
 * else is unknown.
 */
fun Throwable.toLockError(): LockError {
    val type = if (this is DecryptionException) LockErrorType.WRONGKEY else LockErrorType.UNKNOWN
    // A DecryptionException becomes type 4 and anything else type 6, which is the LockErrorType
    // ordinal plus one.
    return LockError(type.ordinal + 1, message)
}
