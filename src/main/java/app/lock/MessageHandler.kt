/*
 * Dispatches Flutter channel messages for the lock plug-in by command number, decoding each
 * argument list by position. Commands 0, 1, 2, 7 and any unlisted number reply at once. Command 3
 * parks a pending lock acquisition on the plugin, 4 and 5 run a lock or an unlock through
 * interact, and 6 keeps the reply as the session handler. The plugin state written here (userName,
 * pendingLock, session) is read later by the session code.
 */
package app.lock

import android.util.Log

import errors.wrapError

import io.flutter.plugin.common.BasicMessageHandler

import messenger.Reply

// One instance per channel message; `command` selects which message this handler serves.
internal class MessageHandler(val plugin: LockManagerPlugin, val command: Int) : BasicMessageHandler {
    override fun onMessage(message: Any?, reply: Reply) {
        plugin.apply {
            when (command) {
                0 -> {
                    // With no NFC adapter the answer is false. The reply is a one-element list
                    // holding the flag.
                    val result = Result.success(nfcAdapter?.isEnabled ?: false)
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        reply.reply(wrapError(error))
                    } else {
                        reply.reply(listOf(result.getOrNull()))
                    }
                }
                1 -> {
                    // Arguments come as a positional list; a message of any other shape fails the
                    // cast with ClassCastException.
                    val args = message as List<Any?>
                    val userNameArg = args[0] as String
                    val lockKeyArg = args[1] as LockKey
                    val secretArg = args[2] as String?
                    Log.d("LockManagerPlugin", "Start session")
                    // Only the user name is kept. sessionInit reads it when it initialises each
                    // lock session.
                    userName = userNameArg
                    val error = Result.success(Unit).exceptionOrNull()
                    if (error != null) {
                        reply.reply(wrapError(error))
                    } else {
                        reply.reply(listOf(null))
                    }
                }
                2 -> {
                    val args = message as List<Any?>
                    val firstArg = args[0] as String?
                    val secondArg = args[1] as String?
                    Log.d("LockManagerPlugin", "Stop session")
                    val error = Result.success(Unit).exceptionOrNull()
                    if (error != null) {
                        reply.reply(wrapError(error))
                    } else {
                        reply.reply(listOf(null))
                    }
                }
                3 -> {
                    val args = message as List<Any?>
                    val lock = args[0] as Lock
                    val name = args[1] as String
                    val userNameArg = args[2] as String
                    val secretArg = args[3] as String
                    val callback = LockResultHandler(reply, 0)
                    // No reply is sent here. The reply lives in the handler inside the pending
                    // acquisition and is answered later.
                    pendingLock = LockAcquireFunction(this, lock, callback, name, userNameArg, secretArg)
                }
                5 -> {
                    val args = message as List<Any?>
                    val lock = args[0] as Lock
                    val lockKey = args[1] as LockKey
                    val callback = LockResultHandler(reply, 2)
                    // The unlock runs as a suspend LockClient action handed to interact, which
                    // also receives the callback for reporting.
                    interact(lock, lockKey, callback) {
                        unlock(lock, lockKey, callback)
                    }
                }
                4 -> {
                    val args = message as List<Any?>
                    val lock = args[0] as Lock
                    val lockKey = args[1] as LockKey
                    val callback = LockResultHandler(reply, 1)
                    interact(lock, lockKey, callback) {
                        Log.d("LockManagerPlugin", "Trying to lock $lock with $lockKey")
                        performLock(lock, lockKey, callback)
                    }
                }
                // Keeps this reply in a handler as the session's callback instead of answering
                // now.
                6 -> session = LockResultHandler(reply, 3)
                7 -> {
                    val errorArg = (message as List<Any?>)[0] as LockError?
                    reply.reply(listOf(null))
                }
                else -> {
                    val args = message as List<Any?>
                    val nameArg = args[0] as String
                    val lockKeyArg = args[1] as LockKey
                    reply.reply(listOf(null))
                }
            }
        }
    }
}
