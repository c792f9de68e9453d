/*
 * Wraps a two-argument callback so that each chunk it receives is first extended to a fixed size
 * by appending Padding.zeros, then passed on with its index. Chunks already at or over the target
 * length go through unchanged; the delegate's return value is dropped and Unit is returned.
 */
package util.bytes;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import padding.Padding;

import kotlin.Unit;

import kotlin.collections.ArraysKt;

public final class PaddingAdapter extends Lambda implements Function2 {

    public final Function2 delegate;

    // 0 pads blocks to 16 bytes, any other value pads words to 4 bytes
    public final int kind;

    public PaddingAdapter(Function2 delegate, int kind) {
        super(2);
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object index, Object chunk) {
        switch (kind) {
            case 0: {
                int position = ((Number) index).intValue();
                byte[] bytes = (byte[]) chunk;
                Intrinsics.checkNotNullParameter(bytes, "block");
                // A 10-byte block gets Padding.zeros(6) appended; a null chunk throws at the check
                // above, before any padding.
                byte[] padded = bytes.length < 16 ? ArraysKt.plus(bytes, Padding.zeros(16 - bytes.length)) : bytes;
                delegate.invoke(position, padded);
                return Unit.INSTANCE;
            }
            default: {
                int position = ((Number) index).intValue();
                byte[] bytes = (byte[]) chunk;
                Intrinsics.checkNotNullParameter(bytes, "word");
                byte[] padded = bytes.length < 4 ? ArraysKt.plus(bytes, Padding.zeros(4 - bytes.length)) : bytes;
                delegate.invoke(position, padded);
                return Unit.INSTANCE;
            }
        }
    }
}
