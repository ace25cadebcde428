// Stand-in for the Kuaishou attribution SDK (not served): game server kinds.
package com.kwai.monitor.log;

public enum ServerType {
    DedicatedServer
}
