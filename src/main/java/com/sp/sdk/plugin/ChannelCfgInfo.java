package com.sp.sdk.plugin;

/**
 * One ad channel: its plug-in class, the logcat tag its SDK logs under, and the config key names
 * of its app id and key.
 */
public class ChannelCfgInfo {

    private String className, logcatTag, appId, appKey;

    public ChannelCfgInfo setClassName(String className) { this.className = className; return this; }

    public ChannelCfgInfo setLogcatTag(String logcatTag) { this.logcatTag = logcatTag; return this; }

    public ChannelCfgInfo setAppId(String appId) { this.appId = appId; return this; }

    public ChannelCfgInfo setAppKey(String appKey) { this.appKey = appKey; return this; }

    public String getClassName() {
        return className;
    }

    public String getLogcatTag() {
        return logcatTag;
    }
}
