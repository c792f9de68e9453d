/*
 * Keeps the state shared by tag reads and lock calls. Both fields are volatile, so a value set on
 * one thread is seen by the others without locking.
 */
package provider

import android.nfc.tech.NfcA
import config.SdkConfig
import factory.Factory
import logging.LogHolder

/**
 * The SDK configuration in use: the tag of the lock in range and the id that lock reported.
 */
class Provider(factory: Factory) : SdkConfig {
    val logger: LogHolder = factory.log()
    @Volatile
    override var tag: NfcA? = null
    @Volatile
    var lockId: Long? = null
}
