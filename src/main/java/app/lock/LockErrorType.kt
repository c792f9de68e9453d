/*
 * Lists the lock error kinds; WRONGKEY, for example, has raw code 3, and LockError keeps it as 4.
 */
package app.lock

/**
 * The types of a LockError. LockError keeps one as an int, the entry's ordinal plus one (1 to 6);
 * raw is its code on the channel.
 */
enum class LockErrorType(val raw: Int) {
    SESSIONTIMEOUT(0),
    SYSTEMISBUSY(1),
    USERCANCELED(2),
    WRONGKEY(3),
    NOTINITIALIZED(4),
    UNKNOWN(5),
}
