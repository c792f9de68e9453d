/*
 * Pairs an error kind, held as an int code, with an optional message, and gives the pair value
 * equality and a readable form.
 */
package app.lock;

import enums.EnumChecks;
import kotlin.jvm.internal.Intrinsics;
import ordinals.Ordinals;

public final class LockError {
    public final int type;
    public final String message;

    public LockError(int type, String message) {
        EnumChecks.checkNotNull(type, "type");
        this.type = type;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LockError)) return false;
        LockError that = (LockError) other;
        if (this.type != that.type) return false;
        if (!Intrinsics.areEqual(this.message, that.message)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the ordinal from Ordinals.ordinal of the code times 31, plus the message
        // hash, or plus 0 when the message is null.
        int ordinal = Ordinals.ordinal(this.type);
        int result = ordinal * 31;
        return result + (this.message == null ? 0 : this.message.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder().append("LockError(type=");
        // Codes 1 to 6 map to named kinds, and any other code prints as "null". For example, type
        // 4 with message "x" prints LockError(type=WRONGKEY, message=x).
        String typeName = switch (this.type) {
            case 1 -> "SESSIONTIMEOUT";
            case 2 -> "SYSTEMISBUSY";
            case 3 -> "USERCANCELED";
            case 4 -> "WRONGKEY";
            case 5 -> "NOTINITIALIZED";
            case 6 -> "UNKNOWN";
            default -> "null";
        };
        return sb.append(typeName).append(", message=").append(this.message).append(')').toString();
    }
}
