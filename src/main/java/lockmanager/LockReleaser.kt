/*
 * Unlocking counterpart of the lock flow: maps the account to a lock id, decodes the hex key, sets
 * the progress message, sends the unlock command, and reports success or the caught exception to
 * the callback.
 */
package lockmanager

import android.util.Log
import app.lock.Lock
import app.lock.LockKey
import keys.KeyBytes
import mapping.LockMappers
import protocol.LockCommand
import services.ServiceHolder
import util.HexUtils

class LockReleaser(private val account: Lock,
                   private val key: LockKey,
                   private val serviceHolder: ServiceHolder,
                   private val request: (Result<Unit>) -> Unit) {

    suspend operator fun invoke() {
        val lockId = LockMappers.toLockId(account)
        val lockKey = HexUtils.decodeHex(key.hexValue)
        val keyBytes = KeyBytes(lockKey)
        Log.d("LockManager", "Try unlock $lockId with $keyBytes")
        try {
            // Show the progress message before sending the command to the lock
            serviceHolder.lockService.progress.dialog.setMessage("Unlocking...")
            // The callback gets success only after sendCommand returns; any Exception thrown by it
            // or by setMessage above becomes a failure result instead.
            serviceHolder.lockService.client.sendCommand(lockId, LockCommand.UNLOCK, lockKey)
            Log.d("LockManager", "Unlocked with success (lock=${lockId}, key=${keyBytes})")
            request(Result.success(Unit))
        } catch (e: Exception) {
            Log.d("LockManager", "Failure on unlocking (lock=${lockId}, key=${keyBytes})")
            request(Result.failure(e))
        }
    }
}
