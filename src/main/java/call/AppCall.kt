package call

import smack.session.MailboxAddress

/**
 * One app function call: the mailbox it is written to, its data point and key, and its arguments
 * word (the id of the lock it is meant for).
 */
class AppCall(val mailbox: MailboxAddress, val params: CallParams, val arguments: ByteArray)
