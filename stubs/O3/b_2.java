// Stand-in for Flutter's FlutterPluginBinding: the application context (a) and the engine's
// messenger (b) handed to a plug-in.
package O3;

import android.content.Context;

import messenger.BinaryMessenger;

public final class b_2 {
    public final Context a;
    public final BinaryMessenger b;

    public b_2(Context context, BinaryMessenger messenger) {
        this.a = context;
        this.b = messenger;
    }
}
