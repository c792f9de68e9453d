// Stand-in for Flutter's basic message channel handler: answers one decoded message through reply.
package io.flutter.plugin.common;

import messenger.Reply;

public interface BasicMessageHandler {
    void onMessage(Object message, Reply reply);
}
