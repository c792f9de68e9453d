// Stand-in for the Google Play services task (Task / TaskCompletionSource): completes synchronously on
// the calling thread and keeps its outcome in public fields.
package com.google.android.gms.tasks;

import java.util.function.Function;

public final class Task {
    public Object result;
    public Exception exception;

    // Completes the task with a result.
    public final void setResult(Object value) {
        this.result = value;
    }

    // Completes the task with a failure.
    public final void setException(Exception e) {
        this.exception = e;
    }

    // Continues with the task the continuation returns for this result; a failure of this task or
    // an exception in the continuation gives a failed task.
    public final Task onSuccessTask(Function<Object, Task> continuation) {
        // A task not yet completed runs the continuation at once with a null result; Play services
        // waits for completion.
        if (exception == null) {
            try {
                return continuation.apply(result);
            } catch (Exception e) {
                Task failed = new Task();
                failed.setException(e);
                return failed;
            }
        }
        Task failed = new Task();
        failed.setException(exception);
        return failed;
    }
}
