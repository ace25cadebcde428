/*
 * Robolectric tests for the ad-channel plugins behind AdSystem, plus OAID lookup, the
 * log-to-preference counters, report JSON building, Baidu permission forwarding and the logcat
 * file helper. Channels are chosen by initChannel, which sets SP_CHANNEL and reruns AdSystem's
 * channel lookup and init, so AdSystem.channel and the plugin in use change mid-test. Each
 * plugin's effect is checked through the shared ShadowLog (logged) or through int counters and
 * boolean flags in the application's preferences (times, flag). Some tests start the demo first,
 * others call the plugin classes directly without any activity.
 */
package cc.sp.app_spgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.util.Log;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.plugin.adstm.BdAD;
import com.plugin.adstm.GdtAD;
import com.plugin.adstm.JrttAD;
import com.plugin.adstm.KsAd;
import com.plugin.adstm.UCAD;
import com.plugin.interfaces.IAdSystem;
import com.plugin.oaid.manager.OaIdManager;
import com.plugin.utils.CommonUtils;
import com.plugin.utils.DataGenerate;
import com.sp.platform.PlatformServer;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.plugin.AdSystem;
import com.sp.sdk.plugin.OaIdApi;
import com.sp.sdkmake.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest extends SdkTestBase {

    /**
     * The Robolectric application, shared by the helpers below and by all preference reads in this
     * class.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads an int counter from the application's preferences, 0 when absent.
     */
    private int times(String key) {
        return (int) CommonUtils.getPreference(app, key, 0);
    }

    private boolean flag(String key) {
        return CommonUtils.getPreference(app, key, false);
    }

    /**
     * True when any logged line under the tag contains the text as a substring, so longer SDK
     * lines still match.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    /** Starts AdSystem again as MainSDK does, with SP_CHANNEL naming the channel. */
    private void initChannel(String spChannel) {
        MainSDK.getGameConfig().setProperty("SP_CHANNEL", spChannel);
        // Resolves AdSystem.channel from the new property before init, so init runs for the
        // channel just chosen.
        AdSystem.getInstance().getAdChannel(app);
        AdSystem.getInstance().init(app);
    }

    @Test
    public void startupStartsEveryPlugin() throws Exception {
        start();
        // The default config resolves to the jrtt channel, and startup counts one activation.
        assertEquals(AdSystem.jrtt, AdSystem.channel);
        assertEquals("upActive counted at start", 1, times("active_times"));
        assertTrue(logged("BuglyManager", "initSDK"));
        assertFalse(OaIdApi.getInstance().getOAID().isEmpty());
        assertTrue(logged("TapManager", "init: tap_client_1001"));
        assertTrue(logged("ShareManager", "init: tap_client_1001"));
    }

    @Test
    public void eachChannelRunsThroughItsSdkAndTheLogSyncCountsIt() throws Exception {
        // Each row holds the SP_CHANNEL value, the channel it must resolve to, the SDK's log tag
        // and the text its purchase report logs; values such as "gdt_01" or "kuaishou_2" still
        // resolve to their channel.
        String[][] channels = {
                {"sp_jrtt", AdSystem.jrtt, "Tea_log", "event:purchase"},
                {"gdt_01", AdSystem.gdt, "gdt_action", "LogAction success: PURCHASE"},
                {"baidu", AdSystem.baidu, "baidu_action", "PURCHASE 行为上报成功"},
                {"kuaishou_2", AdSystem.kuaishou, "[KS_LOG_1.0.15]", "report log success EVENT_PAY"},
                {"uc", AdSystem.uc, "GISM-LOGGER", "ev_ac=pay"}};
        for (String[] c : channels) {
            // Clearing share_date before each channel keeps the previous channel's register and
            // purchase flags from satisfying the waitFor below.
            app.getSharedPreferences("share_date", Context.MODE_PRIVATE).edit().clear().commit();
            initChannel(c[0]);
            assertEquals(c[1], AdSystem.channel);
            AdSystem.getInstance().upRegister("account", "u1", true);
            AdSystem.getInstance().upPay(6, new JSONObject().put("order_id", "o1").put("amount", "6"));
            assertTrue(c[1], logged(c[2], c[3]));
            // The log sync sets these flags later and on its own schedule, so they are polled
            // rather than asserted once.
            waitFor(() -> flag("register") && flag("purchase"));
        }
    }

    @Test
    public void payWithoutAnAmountFieldReportsTheAmountArgument() throws Exception {
        initChannel("uc");
        // The JSON has no "amount", so UCAD logs the int argument 6 as the double 6.0.
        new UCAD("uc").upPay(6, new JSONObject().put("order_id", "o2"));
        assertTrue(logged("GISM-LOGGER", "amount=6.0"));
        initChannel("jrtt");
        new JrttAD().upPay(6, new JSONObject().put("order_id", "o3").put("isUpMkt", false));
        // The trailing space makes the match require exactly "6", not "6.0" or "60".
        assertTrue(logged("Tea_log", "amount=6 "));
    }

    @Test
    public void channelReadersInTheApkComeBeforeSpChannel() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            // The entry is only there so the zip is valid; the channel lines live in the archive
            // comment, which the channel readers parse.
            zip.setComment("gdt_channel=gdt_77\nks_channel=ks_88\n");
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        initChannel("uc");
        // SP_CHANNEL says "uc", yet the gdt line in the apk wins, and getSpChannel returns the ks
        // value from the same comment.
        assertEquals("gdt reader first", AdSystem.gdt, AdSystem.channel);
        assertEquals("ks_88", AdSystem.getInstance().getSpChannel(app));
        Files.delete(apk.toPath());
    }

    @Test
    public void handleLogActionMatchesOnlyItsSdkSuccessLines() {
        // Its own preferences, away from the running app's log sync.
        Context context = new ContextWrapper(app) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                // Every name gains a prefix, so "share_date" becomes "unit_share_date" and these
                // counters never touch the app's.
                return super.getSharedPreferences("unit_" + name, mode);
            }
        };
        // Each row holds a plugin, a log line and the single counter that line must raise to 1;
        // null means a failure line that must raise none.
        Object[][] cases = {
                {new GdtAD(), "LogAction success REGISTER", "register_times"},
                {new GdtAD(), "LogAction failed REGISTER", null},
                {new BdAD(), "ACTIVATE_APP 行为上报成功", "active_times"},
                {new BdAD(), "ACTIVATE_APP 行为上报失败", null},
                {new KsAd("ks"), "report log success EVENT_PAY", "purchase_times"},
                {new KsAd("ks"), "report log fail EVENT_PAY", null},
                {new UCAD("uc"), "ev_ac=register success=1", "register_times"},
                {new UCAD("uc"), "ev_ac=pay success=0", null},
                {new JrttAD(), "sender worked:success.", "jrtt_data_times"}};
        for (Object[] c : cases) {
            // Clearing before each case means the four counters can be checked for exactly 1 on
            // the expected key and 0 on all others.
            context.getSharedPreferences("share_date", Context.MODE_PRIVATE).edit().clear().commit();
            ((IAdSystem) c[0]).handleLogAction(context, (String) c[1]);
            for (String key : new String[]{"active_times", "register_times", "purchase_times", "jrtt_data_times"}) {
                assertEquals(c[1] + " " + key, key.equals(c[2]) ? 1 : 0, (int) CommonUtils.getPreference(context, key, 0));
            }
        }
        new JrttAD().handleLogAction(context, "sender worked:false");
        assertEquals(0, (int) CommonUtils.getPreference(context, "jrtt_data_times", 0));
    }

    @Test
    public void getJsonCarriesTheMktConfig() throws Exception {
        initChannel("jrtt");
        // The amount argument 6 comes back as 6.0, next to the mkt values taken from the game
        // config for the jrtt channel.
        JSONObject json = AdSystem.getInstance().getJson(new JSONObject(), 6);
        assertEquals("com.sp.sdkmake", json.getString("package_name"));
        assertEquals("SP游戏SDK", json.getString("game_name"));
        assertEquals("10001", json.getString("account_id"));
        assertEquals("20001", json.getString("user_action_set_id"));
        assertTrue(json.getBoolean("isUpMkt"));
        assertEquals(6.0, json.getDouble("amount"), 0);
    }

    @Test
    public void roleDataReachesTheTrackingAddressAsPlainJson() throws Exception {
        start();
        // An empty role name is refused before the data type is even checked.
        type(R.id.sp_tv_msg_desc, "");
        click(R.id.guide_key);
        assertEquals("请填写角色名", ShadowToast.getTextOfLatestToast());
        // The size is taken before the valid submit so the new entry is found at index before,
        // whatever earlier tests added.
        int before = PlatformServer.CONVERSIONS.size();
        type(R.id.sp_tv_msg_desc, "恶魔猎人");
        type(R.id.src_over, "");
        click(R.id.guide_key);
        assertEquals("请填写数据类型", ShadowToast.getTextOfLatestToast());
        type(R.id.src_over, "1");
        click(R.id.guide_key);
        waitFor(() -> PlatformServer.CONVERSIONS.size() > before);
        JSONObject action = new JSONObject(PlatformServer.CONVERSIONS.get(before)).getJSONArray("actions").getJSONObject(0);
        assertEquals("ACTIVE_USER", action.getString("custom_action"));
        assertEquals("SP游戏SDK", action.getJSONObject("action_param").getString("game_name"));
        // action_time is in seconds; a 60-second tolerance allows for slow runs.
        assertEquals(System.currentTimeMillis() / 1000, action.getLong("action_time"), 60);
    }

    @Test
    public void dataGenerateBuildsStandardAndCustomActions() throws Exception {
        JSONObject report = new JSONObject().put("ip", "1.2.3.4").put("user_agent", "ua").put("package_name", "p")
                .put("game_name", "g").put("account_id", "1").put("user_action_set_id", "2").put("channel", "c")
                .put("amount", "6.0");
        // With the flag false, PURCHASE stays the action_type and the report's amount "6.0"
        // becomes the param's "value".
        JSONObject pay = new JSONObject(new DataGenerate(report, "PURCHASE", false).getHttpParams());
        assertEquals("PURCHASE", pay.getString("action_type"));
        assertEquals("{\"package_name\":\"p\",\"game_name\":\"g\",\"value\":\"6.0\"}", pay.getString("action_param"));
        // The action set ID arrives as the string "2" and comes out as the int 2.
        assertEquals(2, pay.getInt("action_set_id"));
        // With the flag true, the action becomes CUSTOM, the name moves to custom_action and no
        // value is added.
        JSONObject custom = new JSONObject(new DataGenerate(report, "UNINSTALL", true).getHttpParams());
        assertEquals("CUSTOM", custom.getString("action_type"));
        assertEquals("UNINSTALL", custom.getString("custom_action"));
        assertFalse(custom.getString("action_param").contains("value"));
    }

    @Test
    public void oaidComesFromHmsOnHuaweiAndFromMsaElsewhere() throws Exception {
        String[] result = {null};
        // OaIdManager picks its provider from Build.MANUFACTURER, so setting it before init
        // selects HMS here and MSA below.
        ShadowBuild.setManufacturer("HUAWEI");
        OaIdManager huawei = new OaIdManager();
        huawei.init(app, msg -> result[0] = msg);
        waitFor(() -> result[0] != null);
        // The HMS path must return the same ID that AdvertisingIdClient reports for the app.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).getId(), huawei.getOaId());

        result[0] = null;
        ShadowBuild.setManufacturer("Xiaomi");
        OaIdManager msa = new OaIdManager();
        msa.init(app, msg -> result[0] = msg);
        waitFor(() -> result[0] != null);
        assertFalse(msa.getOaId().isEmpty());
        assertFalse(msa.getOaId().equals(huawei.getOaId()));
    }

    @Test
    public void permissionsReachBaiduOnlyWhenEnabled() throws Exception {
        start();
        // Request code 1 with empty arrays; with BAIDU_STATUS unset nothing is forwarded to the
        // Baidu plugin.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertFalse(logged("baidu_action", "onRequestPermissionsResult"));
        MainSDK.getGameConfig().setProperty("BAIDU_STATUS", "1");
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(logged("baidu_action", "onRequestPermissionsResult"));
    }

    @Test
    public void logcatHelperWritesTheAppLogToAFile() throws Exception {
        start();
        Log.i("probe", "logcat-helper-probe");
        File file = new File(app.getFilesDir(), "logcat.txt");
        // The helper copies the log to the file in the background, so the probe line is polled for
        // until it appears.
        waitFor(() -> file.exists() && new String(readAll(file)).contains("logcat-helper-probe"));
    }

    /**
     * Any read error, such as a file not yet created, yields no bytes, so waitFor keeps polling
     * instead of failing.
     */
    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
