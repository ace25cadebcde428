/*
 * Robolectric tests for the demo's ad flows: a floating banner window, reward videos, and feed,
 * full-screen and draw-feed ads placed over the game content. Each test starts the demo through
 * the base class, triggers an ad with a demo button or a controller call, then waits for views,
 * toasts or log lines. Failure cases answer init with an empty ad config from a local server and
 * stop that server in finally.
 */
package cc.sp.app_spgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.gm.view.BannerFloatManager;
import com.sp.sdk.gm.view.GMBanner;
import com.sp.sdkmake.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest extends SdkTestBase {

    /**
     * The banner is a separate window rather than part of the content view, so it is found among
     * views added through the shadow window manager; the test fails if none was added.
     */
    private GMBanner banner() {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(WindowManager.class));
        for (View view : windows.getViews()) {
            if (view instanceof GMBanner) {
                return (GMBanner) view;
            }
        }
        throw new AssertionError("no banner window");
    }

    /** The view an ad put last over the demo's content. */
    private View adView() {
        // Yields null on an empty content root, since getChildAt returns null for index -1; the
        // instanceof check in the early-close test guards against that.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private boolean toastShown(String text) {
        return ShadowToast.showedToast(text);
    }

    /**
     * Matches a substring in any message logged under the tag that buglyEvent reads.
     */
    private boolean buglyEvent(String text) {
        return ShadowLog.getLogsForTag("BuglyManager").stream().anyMatch(l -> l.msg.contains(text));
    }

    /** Starts the demo with an init answer whose ad config is empty, so every ad load fails. */
    private HttpServer startWithEmptyAdConfig() throws Exception {
        // The answer is registered before start so that the init request sees it; callers must
        // stop the returned server in finally.
        HttpServer platform = answerWith("/init", "{\"status\":1,\"msg\":\"ok\",\"ad_config\":{}}");
        start();
        return platform;
    }

    @Test
    public void bannerWindowShowsTheLoadedAd() throws Exception {
        start();
        // Cleans the shared banner manager before the login click that is expected to show a
        // banner.
        BannerFloatManager.getInstance(activity).clean();
        click(R.id.btn_login_phone);
        GMBanner banner = banner();
        // The ad loads asynchronously after login, so the test waits for the title text first.
        waitFor(() -> ((TextView) banner.findViewById(R.id.tv_native_ad_title)).length() > 0);
        assertEquals("横幅广告 banner_1001", ((TextView) banner.findViewById(R.id.tv_native_ad_title)).getText().toString());
        assertEquals("来自广告位 banner_1001 的横幅广告",
                ((TextView) banner.findViewById(R.id.tv_native_ad_desc)).getText().toString());
        // The window's y offset equals the screen height in pixels, the same value
        // CommonUtil.getHeightMetrics returns.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels,
                ((WindowManager.LayoutParams) banner.getLayoutParams()).y);
    }

    @Test
    public void bannerLoadErrorEmptiesTheContainer() throws Exception {
        HttpServer platform = startWithEmptyAdConfig();
        try {
            BannerFloatManager.getInstance(activity).clean();
            activity.findViewById(R.id.btn_login_phone).performClick();
            // A dummy child is added so that the load error's emptying of the container becomes
            // observable.
            ViewGroup container = banner().findViewById(R.id.bannerContainer);
            container.addView(new View(activity));
            waitFor(() -> container.getChildCount() == 0);
            assertEquals("", ((TextView) banner().findViewById(R.id.tv_native_ad_title)).getText().toString());
        } finally {
            platform.stop(0);
        }
    }

    @Test
    public void rewardVideoPlaysToTheRewardThenCloses() throws Exception {
        start();
        click(R.id.collapseActionView);
        waitFor(() -> ((TextView) adView()).getText().toString().startsWith("激励视频 reward_video_1001"));
        // Advances the main looper by the video's play time so that playback completes and the
        // reward fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTRewardVideoAd.PLAY_MILLIS));
        assertEquals("视频观看完成", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("TTRewardVideo").stream().anyMatch(l -> l.msg.contains("奖励名称：reward_video_1001奖励")));
        // Clicking the ad view closes it, and the latest toast then reports the page closing.
        adView().performClick();
        assertEquals("广告页面关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardVideoClosedEarlyIsNotRewarded() throws Exception {
        start();
        click(R.id.collapseActionView);
        waitFor(() -> adView() instanceof TextView && ((TextView) adView()).getText().toString().startsWith("激励视频"));
        // Closes the ad before the play time passes, so no completion toast may appear afterwards.
        adView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTRewardVideoAd.PLAY_MILLIS));
        assertTrue(toastShown("播放失败"));
        assertTrue(!toastShown("视频观看完成"));
        assertEquals("广告页面关闭", ShadowToast.getTextOfLatestToast());
        // The early close is logged with a 125 code and a reward-check failure message.
        assertTrue(buglyEvent("125:java.lang.Throwable: 奖励校验失败"));
    }

    @Test
    public void rewardVideoLoadErrorToastsAndReportsToBugly() throws Exception {
        HttpServer platform = startWithEmptyAdConfig();
        try {
            click(R.id.collapseActionView);
            waitForToast("播放失败");
            // With the ad config empty, the failure is logged with error code 40006.
            assertTrue(buglyEvent("errCode: 40006"));
        } finally {
            platform.stop(0);
        }
    }

    @Test
    public void feedFullScreenAndDrawFeedAdsShowOverTheGame() throws Exception {
        start();
        click(R.id.contentPanel);
        // Each new ad becomes the top content view, identified by its title prefix and unit id.
        waitFor(() -> ((TextView) adView()).getText().toString().startsWith("信息流广告 unified_1001"));
        SPGameController.getInstance().getFullScreenVideo();
        waitFor(() -> ((TextView) adView()).getText().toString().startsWith("插屏广告 full_screen_video_1001"));
        SPGameController.getInstance().getDrawFeed();
        waitFor(() -> ((TextView) adView()).getText().toString().startsWith("推荐广告 draw_feed_1001"));
        // Clicking the draw-feed ad removes it, leaving the full-screen ad on top again.
        adView().performClick();
        assertTrue(((TextView) adView()).getText().toString().startsWith("插屏广告"));
    }
}
