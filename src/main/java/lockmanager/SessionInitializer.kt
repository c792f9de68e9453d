/*
 * Opens a session on one account's lock as a user-type client, using the account's hex key and the
 * given session name. There is no callback and no try, so any exception propagates to the caller
 * of invoke.
 */
package lockmanager

import android.util.Log
import app.lock.Lock
import app.lock.LockKey
import keys.KeyBytes
import mapping.LockMappers
import protocol.ClientType
import services.ServiceHolder
import util.HexUtils

class SessionInitializer(private val account: Lock,
                         private val key: LockKey,
                         private val sessionName: String,
                         private val serviceHolder: ServiceHolder) {
    suspend operator fun invoke() {
        val lockId = LockMappers.toLockId(account)
        val lockKey = HexUtils.decodeHex(key.hexValue)
        val keyBytes = KeyBytes(lockKey)
        Log.d("LockManager", "Initializing $lockId session with $sessionName, $keyBytes")
        serviceHolder.lockService.client.initSession(
            lockId,
            sessionName,
            System.currentTimeMillis() / 1000,
            lockKey,
            ClientType.USER)
    }
}
