// Stand-in for the UC attribution SDK (not served): builds an event as "ev_ac=<action>&key=value...";
// an event with an invalid value builds as null.
package com.gism.sdk;

import com.gism.sdk.event.CustomGismEvent;
import com.gism.sdk.event.PayGismEvent;

public class GismEventBuilder {

    protected String action;
    protected boolean valid = true;
    private final StringBuilder params = new StringBuilder();

    protected GismEventBuilder(String action) {
        this.action = action;
    }

    public static PayGismEvent.Builder onPayEvent() { return new PayGismEvent.Builder(); }

    public static Register onRegisterEvent() { return new Register(); }

    public static CustomGismEvent.Builder onCustomEvent() { return new CustomGismEvent.Builder(); }

    public static Upgrade onUpgradeEvent() { return new Upgrade(); }

    public GismEventBuilder putKeyValue(String key, String value) {
        params.append('&').append(key).append('=').append(value);
        return this;
    }

    public String build() {
        return valid && action != null && !action.isEmpty() ? "ev_ac=" + action + params : null;
    }

    public static class Register extends GismEventBuilder {

        Register() { super("register"); }

        public Register isRegisterSuccess(boolean ok) { putKeyValue("registered", String.valueOf(ok)); return this; }

        public Register registerType(String type) { valid &= type != null && !type.isEmpty(); putKeyValue("type", type); return this; }
    }

    public static class Upgrade extends GismEventBuilder {

        Upgrade() { super("upgrade"); }

        public Upgrade level(int level) { valid &= level > 0; putKeyValue("level", String.valueOf(level)); return this; }
    }
}
