/*
 * Carries a Kotlin result over to Java: of stores either the value or a Failure built from the
 * error, and exceptionOrNull reads that error back.
 */
package core;

import kotlin.ResultKt;

/**
 * A result as the Java handlers take it: value is the success value or a kotlin.Result.Failure.
 */
public final class Result {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }

    public static Throwable exceptionOrNull(Object value) {
        return value instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) value).exception : null;
    }

    /** Boxes what a Kotlin result holds, its value or its error, for the Java handlers. */
    public static Result of(Object value, Throwable error) {
        // A non-null error wins even when a value is given as well.
        return new Result(error != null ? ResultKt.createFailure(error) : value);
    }
}
