package app.session;

import F1.j_2;

import java.util.function.Function;

/**
 * Subscribes (kind 1) or unsubscribes (kind 0) a topic through the topic subscriber a task yields.
 */
public final class m_2 implements Function<Object, j_2> {
    public final String topic;
    public final int kind;

    public m_2(String topic, int kind) {
        this.topic = topic;
        this.kind = kind;
    }

    @Override
    public final j_2 apply(Object subscriber) {
        return ((SessionSubscriber) subscriber).schedule(new LockRequest(kind == 1 ? "S" : "U", topic));
    }
}
