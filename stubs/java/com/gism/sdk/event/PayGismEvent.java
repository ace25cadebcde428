// Stand-in for the UC attribution SDK (not served): the pay event's builder.
package com.gism.sdk.event;

import com.gism.sdk.GismEventBuilder;

public class PayGismEvent {

    public static class Builder extends GismEventBuilder {

        public Builder() { super("pay"); }

        public Builder isPaySuccess(boolean ok) { putKeyValue("paid", String.valueOf(ok)); return this; }

        public Builder payAmount(float amount) { valid &= amount > 0; putKeyValue("amount", String.valueOf(amount)); return this; }

        public Builder payChannelName(String name) { putKeyValue("pay_channel", name); return this; }

        public Builder moneyType(String type) { putKeyValue("money_type", type); return this; }
    }
}
