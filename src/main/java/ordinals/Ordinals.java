/*
 * Turns a one-based stored value back into a zero-based ordinal, so 3 gives 2; 0 has no entry, and
 * throw null raises a NullPointerException for it.
 */
package ordinals;

/**
 * Ordinals of enum values kept as ints: value n is the entry at ordinal n - 1, and 0 is null.
 */
public abstract class Ordinals {
    public static int ordinal(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }
}
