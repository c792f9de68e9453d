// Stand-in for the engine's activity binding: hands the host activity to activity-aware plug-ins.
package io.flutter.embedding.engine;

import embedding.BaseFlutterActivity;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public final class FlutterEngineActivityPluginBinding implements ActivityPluginBinding {
    public final BaseFlutterActivity activity;

    public FlutterEngineActivityPluginBinding(BaseFlutterActivity activity) {
        this.activity = activity;
    }
}
