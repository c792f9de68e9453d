/*
 * Supplies zero-filled byte arrays of a given length; a negative n throws
 * NegativeArraySizeException.
 */
package padding;

public final class Padding {

    /** n zero bytes. */
    public static byte[] zeros(int n) {
        return new byte[n];
    }
}
