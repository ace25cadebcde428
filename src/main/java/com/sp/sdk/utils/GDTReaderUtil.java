/*
 * Parses the package file's zip comment as properties text and returns the value of one key.
 */
package com.sp.sdk.utils;

import android.content.Context;

import java.io.StringReader;
import java.util.Properties;
import java.util.zip.ZipFile;

/**
 * 读取写入安装包 zip 注释中的广点通渠道（gdt_channel=...），没有时为 null
 */
public class GDTReaderUtil {

    public static String getChannel(Context context) {
        // Any failure, such as an unreadable file or a null comment reaching StringReader, lands
        // in the catch block and yields null, the same as a missing key.
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Properties comment = new Properties();
            comment.load(new StringReader(apk.getComment()));
            return comment.getProperty("gdt_channel");
        } catch (Exception e) {
            return null;
        }
    }
}
