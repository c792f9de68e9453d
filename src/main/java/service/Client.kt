/*
 * Turns session setup and lock commands into app calls through call. call accepts only the id the
 * last successful read put in the provider. It rereads the mailbox address for each call and sends
 * the id as the four-byte argument word. callFunction then runs the call in that mailbox and
 * checks the header before returning the answer's data.
 */
package service

import arguments.KeyParams
import call.AppCall
import call.CallParams
import exceptions.SmackException
import function.AppFunctions
import mapping.LockMappers
import protocol.ClientType
import protocol.LockCommand
import provider.Provider
import smack.session.MailboxAddress
import smack.session.SmackSession

/** Opens sessions on the lock in range and sends it commands, each an app call under the key. */
class Client(private val session: SmackSession, private val provider: Provider) {

    suspend fun initSession(lockId: Long, name: String, seconds: Long, key: ByteArray, type: ClientType) {
        // The payload is the seconds word, the type code byte, then the UTF-8 name: 60 seconds,
        // USER and "ann" give 00 00 00 3C 01 61 6E 6E.
        call(lockId, AppFunctions.INIT_SESSION, LockMappers.toWord(seconds) + type.code + name.toByteArray(), key)
    }

    suspend fun sendCommand(lockId: Long, command: LockCommand, key: ByteArray) {
        call(lockId, command.index, byteArrayOf(), key)
    }

    /** Calls [function] on lock [lockId], which must be the lock in range, and returns its data. */
    internal suspend fun call(lockId: Long, function: Byte, payload: ByteArray, key: ByteArray?): ByteArray {
        // While no read has succeeded, provider.lockId is null, so every id is refused; reading
        // another lock changes which id passes.
        if (lockId != provider.lockId) {
            throw SmackException("Lock $lockId is not in range (in range: ${provider.lockId}).", null, 0)
        }
        return session.callFunction(session.readMailboxAddress(), LockMappers.toWord(lockId), function, payload, key)
    }
}

/**
 * Writes one app call into [mailbox], runs it, checks the response header and returns the data of
 * the answering data point, decrypted with [key] when there is one.
 */
internal suspend fun SmackSession.callFunction(mailbox: MailboxAddress, arguments: ByteArray, function: Byte, payload: ByteArray, key: ByteArray?): ByteArray {
    // The payload length goes in as one byte, so only its low 8 bits are kept.
    val params = CallParams(payload, key, AppFunctions.DATA_TYPE, payload.size.toByte(), function)
    AppCall(mailbox, params, arguments).readAppFunctionResults()
    val header = mailbox.readHeader()
    checkHeaderResponse(header)
    return mailbox.readDataPoint(header, KeyParams(mailbox.word(3), AppFunctions.DATA_TYPE, 0, function), key)
}
