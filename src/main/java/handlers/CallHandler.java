/*
 * Replies null to every call on the channel, whatever its method or arguments; the kind and
 * activity fields are only stored.
 */
package handlers;

import android.app.Activity;

import channels.Channel;

import messenger.Reply;

/**
 * Answers calls on MainActivity's "method_channel". The app names no method for it, so every call
 * is answered as not implemented.
 */
public final class CallHandler implements Channel.MethodCallHandler {
    public final int kind;
    public final Activity activity;

    public CallHandler(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onMethodCall(String method, Object arguments, Reply result) {
        result.reply(null);
    }
}
