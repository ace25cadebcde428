/*
 * Reports a questionnaire result to the game as a status code and message.
 */
package com.sp.sdk.core.callback;

public interface QuestionCallback {
    void onResult(int status, String msg);
}
