// Stand-in for the Flutter engine's binary messenger: an in-process router. A message sent on a
// channel name reaches the handler set for that name, and its reply comes back to the sender.
package messenger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class BinaryMessenger {
    /** Receives an encoded message; the answer goes back through reply. */
    public interface BinaryHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    /** Receives an encoded reply, or null when nobody handles the channel. */
    public interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    private final Map<String, BinaryHandler> handlers = new HashMap<>();

    public synchronized void setMessageHandler(String channel, BinaryHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** The names of the channels that have a handler. */
    public synchronized Set<String> channels() {
        return new TreeSet<>(handlers.keySet());
    }

    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        BinaryReply reply = callback != null ? callback : ignored -> { };
        if (handler == null) {
            reply.reply(null);
        } else {
            // Calls the handler on the sending thread, so the reply can arrive before send
            // returns; in Flutter the reply arrives asynchronously.
            handler.onMessage(message, reply);
        }
    }
}
