/*
 * Sends the lock command to one account's lock and reports the outcome through the callback given
 * at construction, not by return value. Invoke maps the account to a lock id, decodes the hex key,
 * sets the progress message, then sends the command.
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

class LockAcquirer(private val account: Lock,
                   private val key: LockKey,
                   private val serviceHolder: ServiceHolder,
                   private val request: (Result<Unit>) -> Unit) {

    suspend operator fun invoke() {
        val lockId = LockMappers.toLockId(account)
        // Mapping and decoding run before the try, so a failure here reaches the caller of invoke
        // instead of the callback.
        val lockKey = HexUtils.decodeHex(key.hexValue)
        val keyBytes = KeyBytes(lockKey)
        Log.d("LockManager", "Try lock $lockId with $keyBytes")

        try {
            // Show the progress message before sending the command to the lock
            serviceHolder.lockService.progress.dialog.setMessage("Locking...")
            serviceHolder.lockService.client.sendCommand(lockId, LockCommand.LOCK, lockKey)
            Log.d("LockManager", "Locked with success (lock=${lockId}, key=${keyBytes})")
            request(Result.success(Unit))
        } catch (e: Exception) {
            Log.d("LockManager", "Failure on locking (lock=${lockId}, key=${keyBytes})")
            request(Result.failure(e))
        }
    }
}
