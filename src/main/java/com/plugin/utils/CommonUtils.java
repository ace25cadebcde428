/*
 * Static helpers shared across the plugins. It reads a properties file from assets into a string
 * map and has typed read/write helpers for the private "share_date" SharedPreferences file. That
 * file also holds the counters saveTimes keeps. It also does the HMS advertising ID lookup.
 */
package com.plugin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class CommonUtils {

    private static final String FILE_NAME = "share_date";

    /**
     * Keys and values are trimmed. If two keys become equal after trimming, the one the unordered
     * iteration reaches first is kept. Any failure, such as a missing asset, returns null instead
     * of a map.
     */
    public static Map<String,String> getAssetPropConfig(Context context, String config_name){

        try (BufferedReader bf = new BufferedReader(new InputStreamReader(context.getAssets().open(config_name)))) {

            Properties properties = new  Properties();

            properties.load(bf);

            Map<String,String> settings = new HashMap<>();
            Iterator<Map.Entry<Object, Object>> it = properties.entrySet().iterator();

            while (it.hasNext()) {

                Map.Entry<Object, Object> entry = it.next();

                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();

                if (!settings.containsKey(key)) {
                    settings.put(key, value);
                }
            }

            return settings ;

        }catch (Exception e){
            e.printStackTrace();
        }

        return null ;
    }

    /**
     * Reads the counter with an Integer default of 0 and writes it back plus one, so a missing key
     * becomes 1 and the next call makes it 2. The key must hold an int.
     */
    public static void saveTimes(String key, Context context) {
        int count = (int) getPreference(context,key,0);
        savePreference(context,key,count+1);
    }

    /**
     * Writes only Integer, Long, Float, Boolean or String values. Any other type, including null,
     * returns without writing. commit writes synchronously.
     */
    public static void savePreference(Context context ,String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof String) {
            editor.putString(key, String.valueOf(object));
        } else {
            return;
        }

        editor.commit();
    }

    /**
     * A boolean argument binds to this overload rather than the Object one, so flags such as those
     * set in handleLogAction skip the type checks.
     */
    public static void savePreference(Context context ,String key, boolean value) {

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getPreference(Context context, String key, boolean defaultVal){

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        return  sp.getBoolean(key, defaultVal);

    }

    /**
     * The default's runtime type picks the getter, so the stored value must have that type. Any
     * other default type throws IllegalArgumentException.
     */
    public static Object getPreference(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);

        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);

        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);

        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);

        } else if (defaultObject instanceof String) {
            return sp.getString(key, String.valueOf(defaultObject));

        } else {
            throw new IllegalArgumentException("不能得到这种类型");
        }
    }

    /**
     * Returns an empty string when no info is available, when the user limits ad tracking, or when
     * the call throws; otherwise it returns the HMS ID.
     */
    public static String getHuaweiOaId(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info == null) {
                return "";
            }
            if (info.isLimitAdTrackingEnabled()){
                return "";
            }
            return info.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
