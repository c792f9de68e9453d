/*
 * Turns a task's result into a topic request: the result is taken as the TopicsSubscriber, the
 * operation is built from kind and topic, and the task that schedule gives back is returned.
 */
package app.session;

import com.google.android.gms.tasks.Task;

import java.util.function.Function;

/**
 * Subscribes (kind 1) or unsubscribes (kind 0) a topic through the topic subscriber a task yields.
 */
public final class TopicOperationContinuation implements Function<Object, Task> {
    public final String topic;
    public final int kind;

    public TopicOperationContinuation(String topic, int kind) {
        this.topic = topic;
        this.kind = kind;
    }

    @Override
    public final Task apply(Object subscriber) {
        // Any kind other than 1, not only 0, gives an unsubscribe "U".
        return ((TopicsSubscriber) subscriber).schedule(new TopicOperation(kind == 1 ? "S" : "U", topic));
    }
}
