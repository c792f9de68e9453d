/*
 * Lock commands; Client.sendCommand passes the index as the app function byte, with an empty
 * payload.
 */
package protocol

/** A command to the lock; [index] is the app function that carries it out. */
enum class LockCommand(val index: Byte) {
    LOCK(3),
    UNLOCK(4)
}
