/*
 * Fluent configuration object: each setter returns this so that an entry can be built in one
 * chained expression, while only the class name and logcat tag have getters.
 */
package com.sp.sdk.plugin;

/**
 * 广告渠道信息：插件实现类名、SDK 日志的 logcat 标签，以及 app id / app key 的配置键名
 */
public class ChannelCfgInfo {

    /**
     * Null until setClassName is called; getClassName returns it exactly as stored.
     */
    private String className;
    private String logcatTag;
    private String appId;
    private String appKey;

    public ChannelCfgInfo setClassName(String className) {
        this.className = className;
        return this;
    }

    public ChannelCfgInfo setLogcatTag(String logcatTag) {
        this.logcatTag = logcatTag;
        return this;
    }

    public ChannelCfgInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public ChannelCfgInfo setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getClassName() {
        return className;
    }

    public String getLogcatTag() {
        return logcatTag;
    }
}
