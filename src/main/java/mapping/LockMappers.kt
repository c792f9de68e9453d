/*
 * Maps a Lock to the protocol's lock id, and that id to the four-byte big-endian word sent to the
 * lock. toWord keeps only the low 32 bits, so 258 gives 00 00 01 02. toLockId rejects ids outside
 * 0..FFFFFFFF, which would lose bits there.
 */
package mapping

import app.lock.Lock

object LockMappers {
    /** The protocol's lock id: the lock's id, which must fit in one unsigned 4-byte word. */
    fun toLockId(lock: Lock): Long {
        require(lock.id in 0L..0xFFFFFFFFL) { "Lock id ${lock.id} doesn't fit in a mailbox word." }
        return lock.id
    }

    /** The lock id as a big-endian mailbox word. */
    fun toWord(lockId: Long): ByteArray = ByteArray(4) { i -> (lockId shr (24 - 8 * i)).toByte() }
}
