/*
 * Sharing contract: init takes two app IDs, and each share method reports through Callback with a
 * status and message; TO_WX and TO_PYQ are the fixed target strings.
 */
package com.plugin.interfaces;

import android.content.Context;

import org.json.JSONObject;

public interface ShareSystem {

    String TO_WX = "wx" ;
    String TO_PYQ = "pyq" ;

    interface Callback {

        void onResult(int status , String msg) ;
    }

    void init(Context context ,String wxAppId, String fbAppId) ;

    void wxShare(Context activity,JSONObject params,Callback callback) ;

    void pyqShare(Context activity,JSONObject params,Callback callback) ;

    void systemShare(Context activity,JSONObject params,Callback callback) ;

}
