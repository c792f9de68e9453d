package exceptions

/**
 * A failure of the SMACK protocol. [stage] is 0 while the mailbox is looked up, 1 while it is read.
 */
class SmackException(message: String, cause: Throwable?, val stage: Int) : Exception(message, cause)
