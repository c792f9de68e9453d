// Stand-in for Flutter's MethodChannel: a call arrives as the list [method, arguments] in the
// standard codec; the handler answers through the reply, and an answer of null means the method
// is not implemented.
package channels;

import io.flutter.plugin.common.StandardMessageCodec;

import java.util.List;

import messenger.BinaryMessenger;
import messenger.MessageCodec;
import messenger.Reply;

public final class Channel {
    public interface MethodCallHandler {
        void onMethodCall(String method, Object arguments, Reply result);
    }

    private static final MessageCodec CODEC = new StandardMessageCodec();
    public final BinaryMessenger messenger;
    public final String name;

    public Channel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setCallHandler(MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            List<?> call = (List<?>) CODEC.decodeMessage(message);
            // Unlike Flutter's StandardMethodCodec, the answer goes out bare, with no leading
            // success byte, and no error reply exists.
            handler.onMethodCall((String) call.get(0), call.get(1), answer -> reply.reply(CODEC.encodeMessage(answer)));
        });
    }
}
