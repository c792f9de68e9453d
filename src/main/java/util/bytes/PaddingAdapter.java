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
    public final Object invoke(Object o, Object o2) {
        switch (kind) {
            case 0: {
                int intValue = ((Number) o).intValue();
                byte[] bArr = (byte[]) o2;
                Intrinsics.checkNotNullParameter(bArr, "block");
                // A block shorter than 16 bytes gets 16 minus its length padding bytes appended,
                // so a 10-byte block gains 6; blocks of 16 bytes or more pass through as they are.
                byte[] padded = bArr.length < 16 ? ArraysKt.plus(bArr, Padding.zeros(16 - bArr.length)) : bArr;
                delegate.invoke(intValue, padded);
                return Unit.INSTANCE;
            }
            default: {
                int intValue = ((Number) o).intValue();
                byte[] bArr = (byte[]) o2;
                Intrinsics.checkNotNullParameter(bArr, "word");
                // Same rule for 4-byte words: a 1-byte final word gains 3 bytes.
                byte[] padded = bArr.length < 4 ? ArraysKt.plus(bArr, Padding.zeros(4 - bArr.length)) : bArr;
                delegate.invoke(intValue, padded);
                return Unit.INSTANCE;
            }
        }
    }
}
