package dispatch;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event dispatcher: posts an event to the subscribers of the default EventBus.
 */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
