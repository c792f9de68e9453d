/*
 * Bundles the activity, services, SDK configuration and background dispatcher that reading a tag
 * needs. As a lifecycle observer, it drops the configured tag when the activity is destroyed.
 */
package nfc

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import config.SdkConfig
import embedding.BaseFlutterActivity
import kotlinx.coroutines.CoroutineDispatcher
import services.ServiceHolder

/**
 * The activity's NFC observer: holds what reading a tag needs, and closes the connection to the
 * lock in range when the activity is destroyed.
 */
class NfcLifecycleHandler(
    @JvmField val activity: BaseFlutterActivity,
    @JvmField val services: ServiceHolder,
    @JvmField val config: SdkConfig,
    @JvmField val dispatcher: CoroutineDispatcher,
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        // Any failure from close is swallowed, so the line below still runs.
        runCatching { config.tag?.close() }
        // With the tag cleared, nothing keeps the closed connection as the lock in range.
        config.tag = null
    }
}
