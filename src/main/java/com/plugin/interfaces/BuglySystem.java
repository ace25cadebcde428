/*
 * Crash-reporting contract: initSDK takes an app ID, and pushEvent files custom messages.
 */
package com.plugin.interfaces;

import android.content.Context;

public interface BuglySystem {

    void initSDK(Context context, String bugly_id);

    void pushEvent(String tag,String message) ;

}
