/*
 * Reads the NFC tag extra with the typed getParcelableExtra overload, which exists only from API
 * 33.
 */
package intents;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

public final class IntentHelper {

    /** The discovered tag an NFC intent carries, or null. */
    public static Object getTagExtra(Intent intent) {
        return intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag.class);
    }
}
