/*
 * Starts a StringBuilder holding the prefix followed by the suffix, so callers can keep appending
 * to it.
 */
package app.lock;

public abstract class StringUtils {
    public static StringBuilder concat(String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(suffix);
    }
}
