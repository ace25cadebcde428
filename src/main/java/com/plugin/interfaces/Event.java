package com.plugin.interfaces;

/**
 * EventBus message posted by the ad plug-ins: type names the report, msg adds detail.
 */
public class Event {

    private String type;
    private String msg;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
