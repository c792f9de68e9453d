// Stand-in for Flutter's FlutterActivity: the host activity. It is a LifecycleOwner whose lifecycle
// follows the activity; while it is created it makes its engine, lets the subclass configure it
// (configureFlutterEngine) and attaches the engine's plug-ins to itself.
package embedding;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import engine.EngineInstance;

public class BaseFlutterActivity extends Activity implements LifecycleOwner {
    public ActivityDelegate delegate;
    public EngineInstance engine;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Flutter's version registers the generated plug-ins; this one registers none.
     */
    public void configureFlutterEngine(EngineInstance flutterEngine) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = new ActivityDelegate();
        engine = new EngineInstance(getApplicationContext());
        configureFlutterEngine(engine);
        engine.attachToActivity(this);
        Log.i("FlutterActivity", "Engine started with " + engine.plugins.size() + " plug-in(s)");
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // Flutter detaches only for the config change while the activity is recreated; here
        // plug-ins are always fully detached.
        engine.destroy();
        super.onDestroy();
    }
}
