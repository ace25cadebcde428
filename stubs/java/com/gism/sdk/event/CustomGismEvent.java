// Stand-in for the UC attribution SDK (not served): the custom event's builder.
package com.gism.sdk.event;

import com.gism.sdk.GismEventBuilder;

public class CustomGismEvent {

    public static class Builder extends GismEventBuilder {

        public Builder() { super(null); }

        public Builder action(String action) { this.action = action; return this; }
    }
}
