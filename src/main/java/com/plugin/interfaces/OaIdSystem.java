package com.plugin.interfaces;

import android.content.Context;

/**
 * OAID module contract: initJLibrary first, then init; getOaId gives "" until the listener is told.
 */
public interface OaIdSystem {

    void init(Context context, PluginListener pluginListener);

    String getOaId();

    boolean isJLibraryInit();

    void initJLibrary(Context context);
}
