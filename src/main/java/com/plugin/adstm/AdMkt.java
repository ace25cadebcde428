/*
 * Sends marketing conversion events as a JSON POST to a tracking endpoint. Each public upload
 * method logs its action type and passes the caller's JSON to mktPost with a fixed action name and
 * a custom-action flag. Activation and purchase pass false; game data and uninstall pass true.
 * mktPost wraps the single action built by DataGenerate in an "actions" array and passes the text
 * through StringAcceptUtil.replaceAll. It then posts the result asynchronously to URL.
 */
package com.plugin.adstm;

import android.util.Log;

import com.plugin.utils.DataGenerate;
import com.plugin.utils.HttpUtils;
import com.plugin.utils.StringAcceptUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMkt {

    /**
     * Package-visible and non-final, because JrttAD.init replaces it with the MKT_URL config value
     * when that key exists. Posts made before that init go to this default.
     */
    static String URL = "http://tracking.e.qq.com/conv";
    private static String PURCHASE = "PURCHASE";
    private static String ACTIVATE_APP = "ACTIVATE_APP";
    private static String ACTIVE_USER = "ACTIVE_USER";
    private static String UNINSTALL = "UNINSTALL";

    /**
     * 上传激活
     */
    public static void upActive(final JSONObject activeAppData) throws Exception{
        Log.d("SPSDK", "MKT:" + ACTIVATE_APP);
        mktPost(activeAppData, ACTIVATE_APP, false);
    }

    /**
     * 上传角色数据
     * 角色创建、升级、进入游戏
     */
    public static void upGameData(final JSONObject activeData) throws Exception{
        Log.d("SPSDK", "MKT:" + ACTIVE_USER);
        mktPost(activeData, ACTIVE_USER,true);
    }

    /**
     * 上传卸载
     */
    public static void upUnInstall(final JSONObject unInstallData) throws Exception{
        Log.d("SPSDK", "MKT:" + UNINSTALL);
        mktPost(unInstallData, UNINSTALL,true);
    }

    /**
     * 上传支付
     */
    public static void upPay(final JSONObject payData) throws Exception{
        Log.d("SPSDK", "MKT:" + PURCHASE);
        mktPost(payData, PURCHASE,false);
    }



    /**公共方法，请求服务器*/
    private static void mktPost(JSONObject object, String action_type, boolean isCustomAction) {
        try {
            DataGenerate dataGenerate = new DataGenerate(object, action_type, isCustomAction);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(dataGenerate.getHttpParams());
            JSONObject param = new JSONObject();
            // accumulate on a fresh object has no earlier "actions" value to merge with, so it
            // stores the array as is. The body is {"actions":[ ... ]} with exactly one action.
            param.accumulate("actions", jsonArray);
            String data = StringAcceptUtil.replaceAll(param.toString());
            Log.d("SPSDK", "MKT:" + data);
            // The server reply is only logged and never inspected, so a rejected upload shows up
            // only in the log.
            HttpUtils.doPostAsyn(URL, data, new HttpUtils.CallBack() {
                @Override
                public void onRequestComplete(String result) {
                    Log.d("SPSDK", "MKT:" + "  result:" + result);
                }
            });
        } catch (Exception e) {
            // Failures while building or sending are caught and printed here, so they do not reach
            // the public upload methods' callers.
            e.printStackTrace();
        }
    }
}
