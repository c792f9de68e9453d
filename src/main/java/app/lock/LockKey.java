/*
 * Wraps a lock key held as a hex string; equality and hashing both come from that string.
 */
package app.lock;

import kotlin.jvm.internal.Intrinsics;

public final class LockKey {
    public final String hexValue;

    public LockKey(String hexValue) {
        this.hexValue = hexValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LockKey)) return false;
        LockKey that = (LockKey) other;
        if (!Intrinsics.areEqual(this.hexValue, that.hexValue)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // hexValue must be non-null for hashing, because it is dereferenced here, although equals
        // accepts null.
        return this.hexValue.hashCode();
    }

    @Override
    public String toString() {
        return "LockKey(hexValue=" + this.hexValue + ")";
    }
}
