/*
 * Called on exit with a status code and a message describing the outcome.
 */
package com.sp.sdk.core.callback;

public interface ExitListener {
    void onExit(int status, String msg);
}
