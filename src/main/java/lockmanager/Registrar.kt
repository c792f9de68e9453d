/*
 * Registers a client with one account's lock and hands the resulting key back, hex-encoded,
 * through the callback. Every step sits inside the try, so any Exception, including one from id
 * mapping, arrives as a failure result rather than being thrown.
 */
package lockmanager

import android.util.Log
import app.lock.Lock
import app.lock.LockKey
import mapping.LockMappers
import services.ServiceHolder
import util.HexUtils

class Registrar(private val account: Lock,
                private val clientName: String,
                private val clientType: String,
                private val clientKey: String,
                private val serviceHolder: ServiceHolder,
                private val request: (Result<LockKey?>) -> Unit) {
    suspend operator fun invoke() {
        try {
            Log.d("LockManager", "Trying to register $account with $clientName, $clientType, $clientKey")
            val lockId = LockMappers.toLockId(account)
            val clientKeyBytes = serviceHolder.lockService.register(
                lockId,
                clientName,
                System.currentTimeMillis() / 1000,
                clientKey,
                clientType)
            // A success result here always carries a non-null key, even though the result type
            // allows null.
            val lockKey = LockKey(HexUtils.encodeHex(clientKeyBytes.bytes))
            Log.d("LockManager", "Successfully register $account, lockKey is: $lockKey")
            request(Result.success(lockKey))
        } catch (e: java.lang.Exception) {
            Log.e("LockManager", "Error while registering lock $account", e)
            request(Result.failure(e))
        }
    }
}
