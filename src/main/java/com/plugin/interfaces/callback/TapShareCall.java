/*
 * Callback receiving the status and message of a tapShare call.
 */
package com.plugin.interfaces.callback;

public interface TapShareCall {

    void onResult(int status, String msg) ;
}
