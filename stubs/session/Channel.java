// Stand-in for Flutter's BasicMessageChannel: encodes messages with its codec, sends them through
// the messenger on its name, and decodes what comes back.
package session;

import io.flutter.plugin.common.BasicMessageHandler;

import messenger.BinaryMessenger;
import messenger.MessageCodec;
import messenger.Reply;

public final class Channel {
    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCodec codec;

    // The last argument is the engine's task queue; the in-process messenger runs every handler
    // on the sending thread, so it is not used.
    public Channel(BinaryMessenger messenger, String name, MessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setMessageHandler(BasicMessageHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        // An exception from the handler reaches the sender here, whereas Flutter's
        // BasicMessageChannel logs it and replies null.
        messenger.setMessageHandler(name, (message, reply) ->
                handler.onMessage(codec.decodeMessage(message), answer -> reply.reply(codec.encodeMessage(answer))));
    }

    public void send(Object message, Reply callback) {
        messenger.send(name, codec.encodeMessage(message),
                callback == null ? null : reply -> callback.reply(codec.decodeMessage(reply)));
    }
}
