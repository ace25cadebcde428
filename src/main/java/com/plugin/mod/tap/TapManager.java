/*
 * Shares a post to the app installed as TAP_PACKAGE, after checking that the package exists, by
 * handing it a multi-item send intent built from the JSON data. init only stores the client id,
 * which tapShare later puts into that intent. The callback gets 0 when the package is missing and
 * 1 once the activity has been started.
 */
package com.plugin.mod.tap;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.plugin.interfaces.TapSystem;
import com.plugin.interfaces.callback.TapShareCall;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * TapTap 分享：把标题、内容、hashtag_ids、group_label_id 与 footer_image_urls 中的图片交给 TapTap 客户端
 */
public class TapManager implements TapSystem {

    private static final String TAP_PACKAGE = "com.taptap";
    private String clientId;

    @Override
    public void init(Context context, String clientId, String clientToken) {
        this.clientId = clientId;
        Log.d("TapManager", "init: " + clientId);
    }

    @Override
    public void tapShare(Context activity, JSONObject data, TapShareCall callback) {
        try {
            activity.getPackageManager().getPackageInfo(TAP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            callback.onResult(0, "未安装TapTap客户端");
            return;
        }
        ArrayList<Uri> images = new ArrayList<>();
        JSONArray urls = data.optJSONArray("footer_image_urls");
        // A missing or non-array footer_image_urls gives no images, and each entry is converted to
        // text and parsed as a Uri.
        for (int i = 0; urls != null && i < urls.length(); i++) {
            images.add(Uri.parse(String.valueOf(urls.opt(i))));
        }
        // The contents are sent as a one-element list because ACTION_SEND_MULTIPLE reads
        // EXTRA_TEXT as a list. Any missing key becomes an empty string through optString.
        ArrayList<CharSequence> text = new ArrayList<>(Collections.singletonList(data.optString("contents")));
        // The read-grant flag lets the target open the content Uris in EXTRA_STREAM, and NEW_TASK
        // allows a non-Activity Context.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setPackage(TAP_PACKAGE).setType("image/*")
                .putExtra(Intent.EXTRA_TITLE, data.optString("title"))
                .putCharSequenceArrayListExtra(Intent.EXTRA_TEXT, text)
                .putExtra("hashtag_ids", data.optString("hashtag_ids"))
                .putExtra("group_label_id", data.optString("group_label_id"))
                .putExtra("client_id", clientId)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, images)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // A result of 1 only means the share screen was launched, not that anything was posted.
        callback.onResult(1, "已打开TapTap分享");
    }
}
