/*
 * Reports personal-center results as a state code and a message string.
 */
package com.sp.sdk.core.callback;

public interface PersonalCallback {
    void onResult(int state, String msg);
}
