// Stand-in for androidx.lifecycle-runtime's LifecycleRegistry (served as an AAR, which Maven puts
// on no compile class path): holds the host activity's state and hands each event to the
// observers; a late observer is brought up to the current state.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        LifecycleEventObserver adapter = Lifecycling.lifecycleEventObserver(observer);
        synchronized (observers) {
            if (observers.putIfAbsent(observer, adapter) != null) {
                return;
            }
        }
        for (State reached = State.INITIALIZED; state != State.DESTROYED && reached.compareTo(state) < 0; ) {
            Event event = Event.upFrom(reached);
            adapter.onStateChanged(owner, event);
            reached = event.getTargetState();
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event event) {
        // Dispatches every event, even a repeat of the current state, and checks no thread.
        // androidx's registry ignores a repeated state and requires the main thread.
        state = event.getTargetState();
        LifecycleEventObserver[] current;
        synchronized (observers) {
            current = observers.values().toArray(new LifecycleEventObserver[0]);
        }
        for (LifecycleEventObserver adapter : current) {
            adapter.onStateChanged(owner, event);
        }
    }
}
