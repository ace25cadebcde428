/*
 * Implements BuglySystem on Bugly's CrashReport. initSDK builds a strategy naming the package and
 * version and enables upload only for the main process. pushEvent files custom messages as caught
 * exceptions.
 */
package com.plugin.mod_bugly;

import android.content.Context;
import android.util.Log;

import com.plugin.interfaces.BuglySystem;
import com.plugin.utils.XDevicesUtil;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyManager implements BuglySystem {

    @Override
    public void initSDK(Context context, String bugly_id) {

        String packageName = context.getPackageName();
        String processName = XDevicesUtil.getAppProcessName(context);

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppPackageName(packageName);
        strategy.setAppVersion(XDevicesUtil.getVersionName(context));
        // When the process name can't be determined (null), the process is also treated as the
        // main one.
        boolean uploadProcess = (processName == null || processName.equals(packageName));
        // 只在主进程上报
        strategy.setUploadProcess(uploadProcess);

        CrashReport.initCrashReport(context, bugly_id, false, strategy);

        Log.d("BuglyManager", "initSDK: "+uploadProcess) ;
    }

    @Override
    public void pushEvent(String tag, String message) {
        // Tag "pay" with message "timeout" yields an exception reading pay:timeout.
        CrashReport.postCatchedException(new Exception(tag+":"+message));
        Log.d("BuglyManager", "pushEvent: "+tag+":"+message) ;
    }

}
