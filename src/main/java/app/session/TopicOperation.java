/*
 * Holds one subscribe or unsubscribe request as two plain strings. TopicsSubscriber checks the
 * topic against the pattern before it joins the two into a queue entry.
 */
package app.session;

import java.util.regex.Pattern;

/**
 * One queued topic operation: the operation ("S" subscribe, "U" unsubscribe) and the topic, queued as the
 * two joined by '!'.
 */
public final class TopicOperation {
    // Allowed topic names; '!' and ',' are left out, so a queued entry stays two parts.
    public static final Pattern pattern = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");

    public final String operation;
    public final String topic;

    public TopicOperation(String operation, String topic) {
        this.operation = operation;
        this.topic = topic;
    }
}
