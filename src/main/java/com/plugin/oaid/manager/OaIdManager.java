/*
 * Looks up the device OAID at init and caches it in a field. getOaId reads that field and returns
 * an empty string until a lookup stores a non-empty value. Both lookup paths call the listener's
 * onOaIdInitResult once their lookup completes. The JLibrary flag is separate state: initJLibrary
 * only sets it, and isJLibraryInit reads it.
 */
package com.plugin.oaid.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.plugin.interfaces.OaIdSystem;
import com.plugin.interfaces.PluginListener;
import com.plugin.utils.CommonUtils;
import com.plugin.utils.OAIDRom;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 获取设备OAID：华为设备通过HMS广告标识获取，其他设备通过MdidSdk获取
 */
public class OaIdManager implements OaIdSystem {

    private boolean isJLibraryInit = false ;
    private String oaid ;

    @Override
    public void init(Context context, PluginListener pluginListener) {

        if (OAIDRom.isHuawei()) {

            // The HMS ID lookup blocks, so it runs off the calling thread. The executor is shut
            // down once the lookup is handed over, so its thread ends with the task.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // getHuaweiOaId yields an empty string on failure or limited ad tracking, and
                    // the listener is still told init succeeded.
                    oaid = CommonUtils.getHuaweiOaId(context) ;
                    Log.d("SPSDK", "huawei OID= "+oaid) ;
                    pluginListener.onOaIdInitResult("初始化成功");
                }
            });
            executor.shutdown();

        } else {

            MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    // The listener is called only when the SDK reports support and supplies an
                    // IdSupplier. Otherwise it is never called and oaid stays unset.
                    if (idSupplier != null && b) {

                        oaid = idSupplier.getOAID();

                        Log.d("SPSDK", "OID= "+oaid) ;
                        pluginListener.onOaIdInitResult("初始化成功");
                    }
                }
            });

        }

    }

    @Override
    public String getOaId() {
        if (!TextUtils.isEmpty(oaid)){
            return oaid;
        }
        return "";
    }

    @Override
    public boolean isJLibraryInit() {
        return isJLibraryInit;
    }

    @Override
    public void initJLibrary(Context context) {
        isJLibraryInit = true ;
    }
}
