/*
 * Delivers certification info as a state, the user's age and a message.
 */
package com.sp.sdk.core.callback;

public interface CertificationInfoCallback {
    void onResult(int state, int age, String msg);
}
