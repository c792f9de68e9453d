// Stand-in for Flutter's ActivityPluginBinding; io.flutter.embedding.engine.FlutterEngineActivityPluginBinding
// is the engine's binding with the activity.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityPluginBinding {
}
