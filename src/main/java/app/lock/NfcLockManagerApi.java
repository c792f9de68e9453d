/*
 * Wires the nine lock manager operations to named host message channels. setUp opens one channel
 * per operation, all sharing one lazily created codec, and attaches a handler that forwards calls
 * to the given plugin. Passing null instead detaches every handler, so calling setUp with the
 * plugin and later with null first registers and then removes the bindings. Every handler is the
 * same MessageHandler class, told apart by an index from 0 to 8 that follows the order in which
 * the channels are set up.
 */
package app.lock;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import messenger.BinaryMessenger;
import messenger.MessageCodec;
import session.Channel;

public final class NfcLockManagerApi {
    public static final NfcLockManagerApi INSTANCE = new NfcLockManagerApi();
    /**
     * Created on first access through LockProvider index 0, then reused by every channel.
     */
    public static final Lazy codec = LazyKt.lazy(LockProvider.MANAGER_CODEC);

    public static MessageCodec codecInstance() {
        // Each call returns the same cached codec instance.
        return (MessageCodec) codec.getValue();
    }

    // Registers a handler per API method, or clears it when no plugin is given.
    public static void setUp(BinaryMessenger binaryMessenger, LockManagerPlugin lockManagerPlugin) {
        // binaryMessenger must not be null, while the plugin may be null to detach the handlers.
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        Channel isAvailableChannel = new Channel(binaryMessenger, "dev.flutter.pigeon.nfc_lock_manager.NfcLockManagerApi.isAvailable", codecInstance(), null);
        if (lockManagerPlugin != null) {
            // The index is the only difference between these handlers, so it must stay paired with
            // this channel name; isAvailable uses 0.
            isAvailableChannel.setMessageHandler(new MessageHandler(lockManagerPlugin, 0));
        } else {
            // Setting a null handler stops this channel from answering calls on this messenger.
            isAvailableChannel.setMessageHandler(null);
        }
        Channel startSessionChannel = new Channel(binaryMessenger, "dev.flutter.pigeon.nfc_lock_manager.NfcLockManagerApi.startSession", codecInstance(), null);
        if (lockManagerPlugin != null) {
            // startSession uses index 1, and the channels that follow continue from 2 to 8 in
            // order.
            startSessionChannel.setMessageHandler(new MessageHandler(lockManagerPlugin, 1));
        } else {
            startSessionChannel.setMessageHandler(null);
        }
        Channel stopSessionChannel = new Channel(binaryMessenger, "dev.flutter.pigeon.nfc_lock_manager.NfcLockManagerApi.stopSession", codecInstance(), null);
        if (lockManagerPlugin != null) {
            stopSessionChannel.setMessageHandler(new MessageHandler(lockManagerPlugin, 2));
        } else {
            stopSessionChannel.setMessageHandler(null);
        }
        Channel registerLockChannel = new Channel(binaryMessenger, "dev.flutter.pigeon.nfc_lock_manager.NfcLockManagerApi.registerLock", codecInstance(), null);
        if (lockManagerPlugin != null) {
            registerLockChannel.setMessageHandler(new MessageHandler(lockManagerPlugin, 3));
        } else {
            registerLockChannel.setMessageHandler(null);
        }
        Channel lockChannel = new Channel(binaryMessenger, "dev.flutter.pigeon.nfc_lock_manager.NfcLockManagerApi.lock", codecInstance(), null);
        if (lockManagerPlugin != null) {
            lockChannel.setMessageHandler(new MessageHandler(lockManagerPlugin, 4));
        } else {
            lockChannel.setMessageHandler(null);
        }
        Channel unlockChannel = new Channel(binaryMessenger, "dev.flutter.pigeon.nfc_lock_manager.NfcLockManagerApi.unlock", codecInstance(), null);
        if (lockManagerPlugin != null) {
            unlockChannel.setMessageHandler(new MessageHandler(lockManagerPlugin, 5));
        } else {
            unlockChannel.setMessageHandler(null);
        }
        Channel getLockChannel = new Channel(binaryMessenger, "dev.flutter.pigeon.nfc_lock_manager.NfcLockManagerApi.getLock", codecInstance(), null);
        if (lockManagerPlugin != null) {
            getLockChannel.setMessageHandler(new MessageHandler(lockManagerPlugin, 6));
        } else {
            getLockChannel.setMessageHandler(null);
        }
        Channel disconnectChannel = new Channel(binaryMessenger, "dev.flutter.pigeon.nfc_lock_manager.NfcLockManagerApi.disconnect", codecInstance(), null);
        if (lockManagerPlugin != null) {
            disconnectChannel.setMessageHandler(new MessageHandler(lockManagerPlugin, 7));
        } else {
            disconnectChannel.setMessageHandler(null);
        }
        Channel setLockKeyChannel = new Channel(binaryMessenger, "dev.flutter.pigeon.nfc_lock_manager.NfcLockManagerApi.setLockKey", codecInstance(), null);
        if (lockManagerPlugin != null) {
            // setLockKey comes last with index 8, which completes the nine channels.
            setLockKeyChannel.setMessageHandler(new MessageHandler(lockManagerPlugin, 8));
        } else {
            setLockKeyChannel.setMessageHandler(null);
        }
    }
}
