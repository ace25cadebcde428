/*
 * Callback receiving the status and message of quick-login initialization.
 */
package com.plugin.interfaces.callback;

public interface QuickInitCall {

    void initStatus(int status ,String msg);

}
