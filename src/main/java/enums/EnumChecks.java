/*
 * Rejects an int enum value of 0 with the same message Kotlin gives for a null non-null parameter.
 */
package enums;

/**
 * Checks for enum values kept as ints, where 0 stands for null.
 */
public abstract class EnumChecks {
    public static void checkNotNull(int value, String name) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
