/*
 * Robolectric tests for the web pages the SDK opens and for its share and work-app entry points.
 * Most tests trigger an action, take the next started intent from the activity shadow, build
 * WebViewActivity from it and assert the URL its WebView last loaded, usually with session_id
 * taken from Constant.sessionId. Share tests instead fake installed apps through the package
 * manager shadow and inspect the outgoing intent.
 */
package cc.sp.app_spgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.plugin.mod_share.ShareManager;
import com.sp.sdk.activity.WebViewActivity;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.callback.SPCommonCallback;
import com.sp.sdk.entity.GameRoleData;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.master.StatusCode;
import com.sp.sdkmake.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PagesShareTest extends SdkTestBase {

    /**
     * Pops the oldest started intent not yet read, so each call consumes one; it returns null when
     * nothing was started.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the web page that the intent asks for and returns it. */
    private WebViewActivity page(Intent intent) {
        // Fails early if the intent targets another activity, then runs the page through its full
        // create, start and resume setup.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String loadedUrl(WebViewActivity page) {
        // Reads what the shadow WebView last loaded, query string included.
        return shadowOf((WebView) page.findViewById(R.id.sp_web_view)).getLastLoadedUrl();
    }

    private void install(String packageName) {
        // Registers a bare PackageInfo so that package lookups by that name succeed and the app
        // looks installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void transactionOpensTheShopWithTheSessionOrTheTypedAddress() throws Exception {
        start();
        // Set directly before the click so the shop URL carries it as session_id.
        Constant.sessionId = "s1";
        click(R.id.btn_transaction);
        WebViewActivity page = page(nextStarted());
        assertEquals("https://shop-web.example?session_id=s1", loadedUrl(page));
        assertEquals("交易系统", ((TextView) page.findViewById(R.id.sp_web_title)).getText().toString());
        // An address typed into that field makes the next click open it instead of the default
        // shop page.
        type(R.id.img_user_close, "http://127.0.0.1:18090/page/trade");
        click(R.id.btn_transaction);
        assertEquals("http://127.0.0.1:18090/page/trade", loadedUrl(page(nextStarted())));
    }

    @Test
    public void userManifestAndUnknownExtendName() throws Exception {
        start();
        click(R.id.wecom);
        // Here session_id is empty, yet the parameter is still present before type=1.
        assertEquals("http://127.0.0.1:18090/page/manifest?session_id=&type=1", loadedUrl(page(nextStarted())));
        int[] code = {0};
        // An unknown extend name answers through the callback with StatusCode.ERROR_ACTION.
        SPGameController.getInstance().extendMethod(activity, "noSuchMethod", new JSONObject(), (c, m) -> code[0] = c);
        assertEquals(StatusCode.ERROR_ACTION, code[0]);
    }

    @Test
    public void centersCarrySessionAndRoleAndTheBridgeAnswers() throws Exception {
        start();
        Constant.sessionId = "s2";
        // The service and package centers append the current session id in the same way.
        SPGameController.getInstance().getServiceCenter();
        assertEquals("http://127.0.0.1:18090/page/service?session_id=s2", loadedUrl(page(nextStarted())));
        SPGameController.getInstance().getPackageCenter();
        assertEquals("http://127.0.0.1:18090/page/package?session_id=s2", loadedUrl(page(nextStarted())));

        // The personal page URL carries the role's nick name, role id and face image as query
        // parameters.
        click(R.id.surfaceView);
        Uri personal = Uri.parse(loadedUrl(page(nextStarted())));
        assertEquals("测试", personal.getQueryParameter("nick_name"));
        assertEquals("123", personal.getQueryParameter("role_id"));
        assertEquals("https://img.example/face.png", personal.getQueryParameter("face_image"));

        int[] personalState = {-1};
        String[] question = {null};
        GameRoleData role = new GameRoleData();
        role.setFaceImage("f");
        role.setNickName("n");
        role.setRoleId("r");
        SPGameController.getInstance().getPersonalCenter(role, (state, msg) -> personalState[0] = state);
        SPGameController.getInstance().setQuestionListener((status, msg) -> question[0] = msg);
        WebViewActivity page = page(nextStarted());
        // Fetches the object registered as the page's spsdk JavaScript interface and calls it the
        // way page script would.
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge)
                shadowOf((WebView) page.findViewById(R.id.sp_web_view)).getJavascriptInterface("spsdk");
        bridge.personalCenter(StatusCode.SWITCH_ACCOUNT, "切换账号");
        bridge.questionResult(1, "问卷完成");
        // The question answer is awaited before both recorded results are checked.
        waitFor(() -> question[0] != null);
        assertEquals(StatusCode.SWITCH_ACCOUNT, personalState[0]);
        assertEquals("问卷完成", question[0]);
    }

    @Test
    public void mallsNeedALogin() throws Exception {
        start();
        String[] answer = {null};
        SPCommonCallback callback = new SPCommonCallback() {
            public void onSuccess(String msg) {
                answer[0] = "ok";
            }

            public void onError(String msg) {
                answer[0] = "error";
            }
        };
        // Before sessionId is set here, the malls call answers onError and starts no activity.
        SPGameController.getInstance().startSurroundingMalls(activity, callback);
        assertEquals("error", answer[0]);
        assertNull(nextStarted());
        Constant.sessionId = "s3";
        ((MasterActivity) activity).onClickMalls(null);
        assertEquals("http://127.0.0.1:18090/page/malls?session_id=s3", loadedUrl(page(nextStarted())));
    }

    @Test
    public void clearH5Cache() throws Exception {
        start();
        click(R.id.tv_copy_account);
        // Only the confirmation toast text is checked.
        assertEquals("清空APP H5 缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenshotShareHandsTheImageToTapTap() throws Exception {
        start();
        int[] code = {-9};
        // Without the target app installed, this share name answers StatusCode.ERROR.
        SPGameController.getInstance().extendMethod(activity, "TapTapShare", new JSONObject(), (c, m) -> code[0] = c);
        assertEquals("no TapTap app", StatusCode.ERROR, code[0]);

        install("com.taptap");
        // After the package is installed, the share intent targets it and carries the title, text,
        // two tag extras and one image.
        click(R.id.btn_share);
        Intent share = nextStarted();
        assertEquals("com.taptap", share.getPackage());
        assertEquals("标题", share.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("内容", share.getCharSequenceArrayListExtra(Intent.EXTRA_TEXT).get(0).toString());
        assertEquals("活动和hashtag", share.getStringExtra("hashtag_ids"));
        assertEquals("论坛标签Id", share.getStringExtra("group_label_id"));
        ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI from the app's file provider and must be readable
        // through the content resolver.
        assertEquals("com.sp.sdkmake.fileprovider", images.get(0).getAuthority());
        assertTrue(activity.getContentResolver().openInputStream(images.get(0)).read() >= 0);
    }

    @Test
    public void systemAndWeChatShares() throws Exception {
        start();
        // The system share wraps a send intent in a chooser, and the inner intent carries the
        // contents text.
        SPGameController.getInstance().extendMethod(activity, "systemShare",
                new JSONObject().put("title", "分享标题").put("contents", "内容"), (c, m) -> { });
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("内容", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        ShareManager share = new ShareManager();
        int[] code = {-9};
        // With the messaging app absent the share reports 0; once it is installed, the timeline
        // share reports 1 and starts its share screen.
        share.wxShare(activity, new JSONObject(), (c, m) -> code[0] = c);
        assertEquals(0, code[0]);
        install("com.tencent.mm");
        share.pyqShare(activity, new JSONObject(), (c, m) -> code[0] = c);
        assertEquals(1, code[0]);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", nextStarted().getComponent().getClassName());
    }

    @Test
    public void workWechatOpensWeComOrReportsItMissing() throws Exception {
        start();
        int[] code = {-9};
        // Before the work app is registered, the call reports StatusCode.ERROR.
        SPGameController.getInstance().startWorkWechat(activity, "corp", "agent", "user", (c, m) -> code[0] = c);
        assertEquals(StatusCode.ERROR, code[0]);

        ComponentName wecom = new ComponentName("com.tencent.wework", "com.tencent.wework.LaunchSplashActivity");
        // Registers the launcher activity with a MAIN and LAUNCHER filter so a launch intent for
        // the package can be resolved.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(wecom);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(wecom, launcher);
        SPGameController.getInstance().startWorkWechat(activity, "corp", "agent", "user", (c, m) -> code[0] = c);
        assertEquals(StatusCode.SUCCESS, code[0]);
        Intent started = nextStarted();
        assertEquals("com.tencent.wework", started.getComponent().getPackageName());
        // The corp id reaches the launched activity as an extra.
        assertEquals("corp", started.getStringExtra("corpId"));
    }
}
