// Stand-in for Flutter's activity delegate: how the host gets its engine. Here the activity always
// creates its own engine, so the host never provides one.
package embedding;

public final class ActivityDelegate {
    public static final class EngineConfig {
        public boolean hostProvidesEngine;
    }

    public final EngineConfig engineConfig = new EngineConfig();
}
