/*
 * Quick-login contract: init, phone-info lookup and login authorization each report their outcome
 * to their own callback interface as a status code and message.
 */
package com.plugin.interfaces;

import android.content.Context;

import com.plugin.interfaces.callback.GetPhoneInfoCall;
import com.plugin.interfaces.callback.QuickInitCall;
import com.plugin.interfaces.callback.QuickLoginCall;

public interface QuickLogin {

    void init(Context context,String scriptHost ,QuickInitCall quickInitCall);

    void getPhoneInfo(Context context, GetPhoneInfoCall getPhoneInfoCall);

    void openLoginAuth(final Context context, QuickLoginCall quickLoginCall, String type, String accountId) ;

}
