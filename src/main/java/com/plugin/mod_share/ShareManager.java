/*
 * Sends a title, contents and an optional image in one of two ways: through the system share
 * chooser, or straight to one of two share screens of the app installed as WX_PACKAGE. Both routes
 * use the same ACTION_SEND intent built by shareIntent. The app route first checks that the
 * package is installed, then pins that intent to an explicit component.
 */
package com.plugin.mod_share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.plugin.interfaces.ShareSystem;

import org.json.JSONObject;

/**
 * 分享：系统分享面板，或微信好友 / 朋友圈分享页。参数 title、contents，可选图片 image（content Uri）
 */
public class ShareManager implements ShareSystem {

    private static final String WX_PACKAGE = "com.tencent.mm";

    /**
     * init only logs and keeps no state, so the other methods work without it.
     */
    @Override
    public void init(Context context, String wxAppId, String fbAppId) {
        Log.d("ShareManager", "init: " + wxAppId);
    }

    @Override
    public void wxShare(Context activity, JSONObject params, Callback callback) {
        toWx(activity, params, "com.tencent.mm.ui.tools.ShareImgUI", callback);
    }

    @Override
    public void pyqShare(Context activity, JSONObject params, Callback callback) {
        toWx(activity, params, "com.tencent.mm.ui.tools.ShareToTimeLineUI", callback);
    }

    @Override
    public void systemShare(Context activity, JSONObject params, Callback callback) {
        // The chooser is titled with the title param, and NEW_TASK lets a non-Activity Context
        // start it.
        Intent chooser = Intent.createChooser(shareIntent(params), params.optString("title"));
        activity.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        callback.onResult(1, "已打开系统分享");
    }

    private void toWx(Context activity, JSONObject params, String screen, Callback callback) {
        try {
            activity.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            callback.onResult(0, "未安装微信");
            return;
        }
        // An explicit ComponentName skips any chooser and opens the given screen directly.
        activity.startActivity(shareIntent(params).setComponent(new ComponentName(WX_PACKAGE, screen))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        callback.onResult(1, "已打开微信分享");
    }

    private static Intent shareIntent(JSONObject params) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_SUBJECT, params.optString("title"))
                .putExtra(Intent.EXTRA_TEXT, params.optString("contents"));
        String image = params.optString("image");
        if (image.isEmpty()) {
            return intent.setType("text/plain");
        }
        return intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(image))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
