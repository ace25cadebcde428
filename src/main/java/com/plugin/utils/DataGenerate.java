/*
 * Builds a JSON request body reporting one user action from a response holding ip, user agent,
 * package, game, account, action set, channel and optionally amount; getHttpParams serializes it.
 */
package com.plugin.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class DataGenerate {

    private static String CUSTOM = "CUSTOM" ;

    private JSONObject data ;

    public DataGenerate(JSONObject data,String action_type,boolean isCustom){
        initParams(data,action_type,isCustom);
    }

    public void initParams(JSONObject response,String action_type,boolean isCustom) {

        try {

            // Values are copied with getString/getInt, which throw on a missing key. The catch
            // then leaves data holding only what was put before the failure, so a missing
            // game_name gives "{}" while a missing channel drops only that key.
            this.data = new JSONObject();

            JSONObject user_id = new JSONObject();
            JSONObject action_param = new JSONObject();

            user_id.put("ip",response.getString("ip"));
            user_id.put("user_agent",response.getString("user_agent"));

            action_param.put("package_name",response.getString("package_name"));

            action_param.put("game_name",response.getString("game_name"));

            put("account_id",response.getInt("account_id"));
            put("action_set_id",response.getInt("user_action_set_id"));
            // Epoch seconds as int: 1700000000123 ms becomes 1700000000.
            put("action_time",(int) (System.currentTimeMillis() / 1000));

            // Custom actions go out as CUSTOM with the name in custom_action; only a non-custom
            // PURCHASE adds the amount as value.
            if (isCustom){
                put("action_type",CUSTOM);
                put("custom_action",action_type);
            }else {
                put("action_type",action_type);
                if (action_type.equals("PURCHASE")){
                    action_param.put("value",response.getString("amount"));
                }
            }

            // Both nested objects are stored as serialized strings, not as JSON objects.
            put("user_id",user_id.toString());
            put("action_param",action_param.toString());

            put("channel",response.getString("channel"));

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void put(String key,String value){
            try {
                this.data.put(key, value);
            }catch (JSONException e){
                e.printStackTrace();
            }
    }

    public void put(String key,int value){
        try {
            this.data.put(key, value);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public String getHttpParams(){

        return this.data.toString();
    }

}
