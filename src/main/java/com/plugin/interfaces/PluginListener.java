package com.plugin.interfaces;

/**
 * Told once the OAID module has its result.
 */
public interface PluginListener {

    void onOaIdInitResult(String msg);
}
