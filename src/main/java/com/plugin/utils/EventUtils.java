/*
 * Wraps a type and message in an Event and posts it on the default EventBus to any subscriber.
 */
package com.plugin.utils;

import com.plugin.interfaces.Event;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {

    public static void postEventBus(String type ,String msg) {

        Event event = new Event() ;

        event.setType(type);
        event.setMsg(msg);

        EventBus.getDefault().post(event);
    }

}
