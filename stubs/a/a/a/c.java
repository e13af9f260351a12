package a.a.a;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the event bus under the name the code uses; it hands on to EventBus 2.4.0.
 * Subscribers declare public void onEventMainThread(T event).
 */
public final class c {

    private static final c DEFAULT = new c(EventBus.getDefault());

    private final EventBus bus;

    private c(EventBus bus) {
        this.bus = bus;
    }

    /** The default bus. */
    public static c a() {
        return DEFAULT;
    }

    /** Registers a subscriber. */
    public void a(Object subscriber) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    /** Unregisters a subscriber. */
    public void b(Object subscriber) {
        bus.unregister(subscriber);
    }

    /** Posts an event to the subscribers. */
    public void post(Object event) {
        bus.post(event);
    }
}
