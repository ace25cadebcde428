/*
 * Share-module contract initialized with a client ID and token; tapShare reports its outcome
 * through TapShareCall.
 */
package com.plugin.interfaces;

import android.content.Context;

import com.plugin.interfaces.callback.TapShareCall;

import org.json.JSONObject;

public interface TapSystem {

    void init(Context context,String clientId,String clientToken);

    void tapShare(Context activity,JSONObject data, TapShareCall callback) ;
}
