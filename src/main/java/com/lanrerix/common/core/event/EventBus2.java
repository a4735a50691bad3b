package com.lanrerix.common.core.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: a subscriber receives every Event in its @Subscribe method.
 */
public final class EventBus2 {

    private EventBus2() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Event<?> event) {
        EventBus.getDefault().post(event);
    }
}
