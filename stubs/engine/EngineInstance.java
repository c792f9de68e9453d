// Stand-in for the Flutter engine (a renderer and Dart VM that is not rebuilt here): it keeps the
// in-process messenger that the Dart side and the plug-ins share, and the plug-in registry.
package engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import embedding.BaseFlutterActivity;

import messenger.BinaryMessenger;

import io.flutter.embedding.engine.FlutterEngineActivityPluginBinding;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;

public final class EngineInstance {
    /** The Dart executor; its messenger carries every channel of this engine. */
    public static final class DartExecutor {
        public final BinaryMessenger messenger = new BinaryMessenger();
    }

    public final DartExecutor executor = new DartExecutor();
    public final List<FlutterPlugin> plugins = new ArrayList<>();
    private final Context context;

    public EngineInstance(Context context) {
        this.context = context;
    }

    /** Registers a plug-in and attaches it to this engine. */
    public void add(FlutterPlugin plugin) {
        // Flutter skips a plug-in whose class is already registered and attaches it to a current
        // activity at once; here neither happens.
        plugins.add(plugin);
        plugin.onAttachedToEngine(new FlutterPluginBinding(context, executor.messenger));
    }

    public void attachToActivity(BaseFlutterActivity activity) {
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(new FlutterEngineActivityPluginBinding(activity));
            }
        }
    }

    /** Detaches every plug-in from the activity and from this engine. */
    public void destroy() {
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
            plugin.onDetachedFromEngine(new FlutterPluginBinding(context, executor.messenger));
        }
        plugins.clear();
    }
}
