// Stand-in for the ByteDance channel reader (not served): reads "hume_channel=..." from the
// installed APK's zip comment; null when there is none.
package com.bytedance.hume.readapk;

import android.content.Context;

import java.io.StringReader;
import java.util.Properties;
import java.util.zip.ZipFile;

public class HumeSDK {

    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Properties comment = new Properties();
            comment.load(new StringReader(apk.getComment()));
            return comment.getProperty("hume_channel");
        } catch (Exception e) {
            return null;
        }
    }
}
