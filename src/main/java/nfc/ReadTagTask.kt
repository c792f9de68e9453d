/*
 * Runs as the coroutine body for one discovered tag. It reads the lock through the lock service's
 * reader, which also hands the result on to tags(). It then logs the lock, or the failure, under
 * the NFC tag. A read failure is caught here, so it does not fail the coroutine.
 */
package nfc

import android.nfc.tech.NfcA
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Reads the lock on a discovered tag through the tag reader, which hands it, or the failure, on to
 * its tags(); a failed read is also logged here.
 */
class ReadTagTask(val handler: NfcLifecycleHandler, val tag: NfcA, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val lock = handler.services.lockService.reader.read(tag)
            Log.i("NFC", "Read $lock")
        } catch (e: Exception) {
            Log.e("NFC", "Couldn't read the lock on the tag.", e)
        }
    }
}
