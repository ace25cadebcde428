package com.plugin.utils;

import com.plugin.interfaces.Event;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {

    /**
     * The first argument becomes the type and the second the msg, for example
     * ("upGameData","uplevel").
     */
    public static void postEventBus(String response ,String type) {

        Event event = new Event() ;

        event.setType(response);
        event.setMsg(type);

        EventBus.getDefault().post(event);
    }

}
