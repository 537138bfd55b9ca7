package rtk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's own event bus: post hands an event to each registered listener on the posting thread.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();
    /**
     * Copy-on-write, so a listener may register or unregister during post without breaking the
     * loop.
     */
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static EventBus getInstance() {
        return instance;
    }

    public void register(EventListener listener) {
        // A listener registered twice still gets each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void post(EventBase event) {
        for (EventListener listener : listeners) {
            // An exception thrown by a listener stops delivery to the listeners after it.
            listener.onEvent(event);
        }
    }
}
