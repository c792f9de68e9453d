// Stand-in for Flutter's FlutterPluginBinding: the application context and the engine's messenger
// handed to a plug-in.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import messenger.BinaryMessenger;

public final class FlutterPluginBinding {
    public final Context applicationContext;
    public final BinaryMessenger binaryMessenger;

    public FlutterPluginBinding(Context context, BinaryMessenger messenger) {
        this.applicationContext = context;
        this.binaryMessenger = messenger;
    }
}
