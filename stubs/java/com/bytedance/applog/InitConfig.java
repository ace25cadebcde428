// Stand-in for the ByteDance attribution SDK (not served): init settings, read by AppLog.
package com.bytedance.applog;

public class InitConfig {

    final String appId;
    final String channel;
    int uriConfig;
    ILogger logger;
    boolean enablePlay, abEnable, autoStart, imeiEnable, autoTrackEnabled, logEnable;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) { this.uriConfig = uriConfig; }

    public void setLogger(ILogger logger) { this.logger = logger; }

    public void setEnablePlay(boolean enable) { enablePlay = enable; }

    public void setAbEnable(boolean enable) { abEnable = enable; }

    public void setAutoStart(boolean autoStart) { this.autoStart = autoStart; }

    public void setImeiEnable(boolean enable) { imeiEnable = enable; }

    public void setAutoTrackEnabled(boolean enable) { autoTrackEnabled = enable; }

    public void setLogEnable(boolean enable) { logEnable = enable; }
}
