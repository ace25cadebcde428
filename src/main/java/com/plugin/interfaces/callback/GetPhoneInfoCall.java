/*
 * Callback receiving the status and message of a phone-info lookup.
 */
package com.plugin.interfaces.callback;

public interface GetPhoneInfoCall {

    void getPhoneInfoStatus(int status ,String msg);

}
