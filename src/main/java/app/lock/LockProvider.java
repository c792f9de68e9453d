/*
 * No-argument suppliers chosen by index. Index 0 yields the manager message codec, indexes 1 to 3
 * yield Unit, and 4 or above yields the callback codec.
 */
package app.lock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LockProvider extends Lambda implements Function0 {
    /**
     * MANAGER_CODEC backs the lazy codec in NfcLockManagerApi, so that codec is obtained only when
     * it is first used.
     */
    public static final LockProvider MANAGER_CODEC = new LockProvider(0, 0);
    public static final LockProvider COLLECT_ERROR = new LockProvider(0, 1);
    public static final LockProvider PARENT_JOB = new LockProvider(0, 2);
    public static final LockProvider SLOT_3 = new LockProvider(0, 3);
    public static final LockProvider CALLBACK_CODEC = new LockProvider(0, 4);
    public final int index;

    public LockProvider(int arity, int index) {
        super(arity);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Any index above 3 falls into the default branch and returns the callback codec.
        return switch (this.index) {
            case 0 -> LockMessageCodec.INSTANCE;
            case 1 -> Unit.INSTANCE;
            case 2 -> Unit.INSTANCE;
            case 3 -> Unit.INSTANCE;
            default -> LockCallbackCodec.INSTANCE;
        };
    }
}
