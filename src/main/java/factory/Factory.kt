/*
 * Its use is picked by kind. Kind 8 hands out the shared repository's lock service, and for any
 * other kind that getter fails with an IllegalStateException.
 */
package factory

import app.lock.LockModule
import logging.LogHolder
import service.Service
import services.ServiceHolder

/**
 * Kind 8: the SDK's service holder, the shared lock client's service. Kinds 22 and 23: the
 * protocol's log holder for a Provider.
 */
class Factory(val kind: Int) : ServiceHolder {
    override val lockService: Service
        get() {
            check(kind == 8) { "Factory kind $kind holds no service." }
            return LockModule.repository.lockService
        }

    /**
     * Each call gives a new holder for the same tag.
     */
    fun log(): LogHolder = LogHolder("SmackSession")
}
