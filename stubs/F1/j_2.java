// Stand-in for the Google Play services task (Task / TaskCompletionSource): completes synchronously on
// the calling thread and keeps its outcome in public fields.
package F1;

import java.util.function.Function;

public final class j_2 {
    public Object result;
    public Exception exception;

    // Completes the task with a result.
    public final void b(Object value) {
        this.result = value;
    }

    // Completes the task with a failure.
    public final void a(Exception e) {
        this.exception = e;
    }

    // Continues with the task the continuation returns for this result; a failure of this task or
    // an exception in the continuation gives a failed task.
    public final j_2 l(Function<Object, j_2> continuation) {
        if (exception == null) {
            try {
                return continuation.apply(result);
            } catch (Exception e) {
                j_2 failed = new j_2();
                failed.a(e);
                return failed;
            }
        }
        j_2 failed = new j_2();
        failed.a(exception);
        return failed;
    }
}
