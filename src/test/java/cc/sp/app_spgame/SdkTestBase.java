package cc.sp.app_spgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sp.platform.PlatformServer;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.logic.Constant;
import com.sp.sdkmake.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Starts the platform stand-in, resets the SDK's process-wide state, and drives the demo: launch, clicks, and
 * waiting for answers that come back on the main looper from the SDK's request threads.
 */
public abstract class SdkTestBase {

    protected Activity activity;

    @Before
    public void startPlatform() {
        PlatformServer.start();
        Constant.sessionId = "";
        MainSDK.isReview = false;
        MasterAPI.getInstance().isRealAuth = false;
        MasterAPI.getInstance().getGameParams().setGameId(null);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the app's launcher activity from its launcher intent, as the system does. */
    public static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Launches the demo and waits until its init callback has filled the role fields. */
    protected void start() throws Exception {
        activity = launch();
        waitFor(() -> text(R.id.sp_tv_msg_desc).length() > 0);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void fill(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Logs in through the demo's login button and the SDK's login dialog; returns the dialog. */
    protected Dialog login(String user, String password) {
        click(R.id.sp_ll_prize_pool);
        Dialog dialog = ShadowDialog.getLatestDialog();
        fill(dialog, R.id.sp_login_account, user);
        fill(dialog, R.id.sp_login_password, password);
        dialog.findViewById(R.id.sp_login_submit).performClick();
        return dialog;
    }

    /**
     * Points the SDK at a platform made by the test alone, which answers `path` with `json`, so a test can give
     * answers the platform stand-in never gives (a paid order, an empty ad config). Stop it after use.
     */
    protected static HttpServer answerWith(String path, String json) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        MainSDK.getSdkBaseConfig().setProperty("PLATFORM_URL", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    protected static String newUser() {
        return "user" + System.nanoTime();
    }
}
