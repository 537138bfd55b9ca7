/*
 * Receives each event that EventBus.post delivers, on the thread that posted it.
 */
package rtk;

public interface EventListener {
    void onEvent(EventBase event);
}
