// Stand-in for the Flutter engine (a renderer and Dart VM that is not rebuilt here): it keeps the
// in-process messenger that the Dart side and the plug-ins share, and the plug-in registry.
package engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import embedding.BaseFlutterActivity;

import messenger.BinaryMessenger;

import n.u1_2;

public final class EngineInstance {
    /** The Dart executor; its messenger carries every channel of this engine. */
    public static final class DartExecutor {
        public final BinaryMessenger messenger = new BinaryMessenger();
    }

    public final DartExecutor executor = new DartExecutor();
    public final List<O3.c_2> plugins = new ArrayList<>();
    private final Context context;

    public EngineInstance(Context context) {
        this.context = context;
    }

    /** Registers a plug-in and attaches it to this engine. */
    public void add(O3.c_2 plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(new O3.b_2(context, executor.messenger));
    }

    public void attachToActivity(BaseFlutterActivity activity) {
        for (O3.c_2 plugin : plugins) {
            if (plugin instanceof P3.a_2) {
                ((P3.a_2) plugin).onAttachedToActivity(new u1_2(activity));
            }
        }
    }

    /** Detaches every plug-in from the activity and from this engine. */
    public void destroy() {
        for (O3.c_2 plugin : plugins) {
            if (plugin instanceof P3.a_2) {
                ((P3.a_2) plugin).onDetachedFromActivity();
            }
            plugin.onDetachedFromEngine(new O3.b_2(context, executor.messenger));
        }
        plugins.clear();
    }
}
