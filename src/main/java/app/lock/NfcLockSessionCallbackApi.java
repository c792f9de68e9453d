package app.lock;

public final class NfcLockSessionCallbackApi {
    /**
     * A single codec is shared by all instances and calls.
     */
    public static final y4.g_2 codec = new y4.g_2(LockProvider.NO_ERROR);

    public final S3.f_2 binaryMessenger;

    public NfcLockSessionCallbackApi(S3.f_2 binaryMessenger) {
        J4.h_2.e(binaryMessenger, "binaryMessenger");
        this.binaryMessenger = binaryMessenger;
    }

    /**
     * Each call builds a new channel on the fixed onError name and passes callback, wrapped, along
     * with the message.
     */
    public final void sendError(LockError error, I4.a_2 callback) {
        S3.l_2 messageCodec = (S3.l_2) codec.a();
        String channelName = "dev.flutter.pigeon.nfc_lock_manager.NfcLockSessionCallbackApi.onError";
        S3.f_2 binaryMessenger = this.binaryMessenger;
        x2.t_2 channel = new x2.t_2(binaryMessenger, channelName, messageCodec, null);
        channel.F(e5.b_2.s(error), new A0.a_2(callback));
    }
}
