/*
 * Builds prefix-plus-int labels; the value comes first in the argument list.
 */
package text;

public final class Strings {
    // The prefix followed by the value, e.g. "count 3".
    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
