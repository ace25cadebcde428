/*
 * Receives each stage of a login flow (init, cancel, error, login) as a status and message.
 */
package com.plugin.interfaces.callback;

public interface QuickLoginCall {

    void init(int status, String msg);

    void onCancel(int status,String msg);

    void onError(int status,String msg);

    void onLogin(int status,String msg);
}
