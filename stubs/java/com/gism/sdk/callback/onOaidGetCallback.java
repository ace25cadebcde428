// Stand-in for the UC attribution SDK (not served): receives the device's OAID.
package com.gism.sdk.callback;

public interface onOaidGetCallback {

    void onOaidGet(String oaid);
}
