/*
 * Holds the current NfcA tag; the value is null while no tag is held.
 */
package config

import android.nfc.tech.NfcA

/** The lock SDK's configuration: the NfcA tag of the lock in range, which the transport talks to. */
interface SdkConfig {
    var tag: NfcA?
}
