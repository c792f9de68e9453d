package util.bytes;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Formats a number as two hex digits of its low byte, with a 0x prefix in prefixed (kind 0) and
 * none in plain.
 */
public final class HexFormatter extends Lambda implements Function1 {
    public static final HexFormatter prefixed = new HexFormatter(1, 0);
    public static final HexFormatter plain = new HexFormatter(1, 1);

    public final int kind;

    public HexFormatter(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                // byteValue keeps only the low 8 bits, and %x prints a negative byte unsigned, so
                // 255 and -1 both give 0xff.
                return String.format("0x%02x", ((Number) value).byteValue());
            }
            default: {
                return String.format("%02x", ((Number) value).byteValue());
            }
        }
    }
}
