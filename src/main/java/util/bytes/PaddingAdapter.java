package util.bytes;

import I4.p_2;

import J4.h_2;
import J4.i_2;

import padding.Padding;

import y4.l_2;

import z4.f_2;

public final class PaddingAdapter extends i_2 implements p_2 {

    public final i_2 delegate;

    // 0 pads blocks to 16 bytes, any other value pads words to 4 bytes
    public final int kind;

    public PaddingAdapter(p_2 delegate, int kind) {
        super(2);
        this.kind = kind;
        this.delegate = (i_2) delegate;
    }

    @Override
    public final Object h(Object o, Object o2) {
        switch (kind) {
            case 0: {
                int intValue = ((Number) o).intValue();
                byte[] bArr = (byte[]) o2;
                h_2.e(bArr, "block");
                // A block shorter than 16 bytes gets 16 minus its length padding bytes appended,
                // so a 10-byte block gains 6; blocks of 16 bytes or more pass through as they are.
                byte[] padded = bArr.length < 16 ? f_2.I(bArr, Padding.zeros(16 - bArr.length)) : bArr;
                ((p_2) delegate).h(intValue, padded);
                return l_2.a;
            }
            default: {
                int intValue = ((Number) o).intValue();
                byte[] bArr = (byte[]) o2;
                h_2.e(bArr, "word");
                // Same rule for 4-byte words: a 1-byte final word gains 3 bytes.
                byte[] padded = bArr.length < 4 ? f_2.I(bArr, Padding.zeros(4 - bArr.length)) : bArr;
                ((p_2) delegate).h(intValue, padded);
                return l_2.a;
            }
        }
    }
}
