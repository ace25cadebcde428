// Stand-in for the Kuaishou channel reader (not served): reads "ks_channel=..." from the installed
// APK's zip comment; null when there is none.
package com.kwai.monitor.payload;

import android.content.Context;

import java.io.StringReader;
import java.util.Properties;
import java.util.zip.ZipFile;

public class TurboHelper {

    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Properties comment = new Properties();
            comment.load(new StringReader(apk.getComment()));
            return comment.getProperty("ks_channel");
        } catch (Exception e) {
            return null;
        }
    }
}
