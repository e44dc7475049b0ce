package com.dorvevo.infrastructure.infrastructure.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Everything goes through the default bus, so posts made straight to EventBus.getDefault() reach
 * subscribers registered here too.
 */
public class EventAgent {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
