// Stand-in for the Walle channel reader (not served): reads "channel=..." from the installed APK's
// zip comment; the given default when there is none.
package com.meituan.android.walle;

import android.content.Context;

import java.io.StringReader;
import java.util.Properties;
import java.util.zip.ZipFile;

public class WalleChannelReader {

    public static String getChannel(Context context, String defaultChannel) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Properties comment = new Properties();
            comment.load(new StringReader(apk.getComment()));
            return comment.getProperty("channel", defaultChannel);
        } catch (Exception e) {
            return defaultChannel;
        }
    }
}
