/*
 * Sends lock errors from the native side to Dart on one fixed pigeon channel. The messages are
 * encoded with a codec that is built lazily once and shared by all instances.
 */
package app.lock;

import callbacks.ReplyCallback;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import messenger.BinaryMessenger;
import messenger.MessageCodec;

import session.Channel;

import static kotlin.collections.CollectionsKt.listOf;

public final class NfcLockSessionCallbackApi {
    /**
     * Built on the first sendError, then reused for every later message.
     */
    public static final Lazy codec = LazyKt.lazy(LockProvider.CALLBACK_CODEC);

    public final BinaryMessenger binaryMessenger;

    public NfcLockSessionCallbackApi(BinaryMessenger binaryMessenger) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        this.binaryMessenger = binaryMessenger;
    }

    public final void sendError(LockError error, Function0 callback) {
        MessageCodec messageCodec = (MessageCodec) codec.getValue();
        // A new Channel is made for each call. The error goes as a one-element list, and the
        // callback runs through ReplyCallback when Dart answers.
        new Channel(binaryMessenger, "dev.flutter.pigeon.nfc_lock_manager.NfcLockSessionCallbackApi.onError", messageCodec, null)
                .send(listOf(error), new ReplyCallback(callback));
    }
}
