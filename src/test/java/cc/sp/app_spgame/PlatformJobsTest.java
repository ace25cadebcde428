/*
 * Robolectric tests that drive the demo activity's buttons and the SDK's own dialogs against the
 * local PlatformServer, covering init, login and logout, account deletion, pay, real-name
 * certification, user validation and exit. Each test calls start() from SdkTestBase first, which
 * launches the activity and waits for init, and most then log in a fresh newUser() so accounts
 * never collide between tests. Answers arrive on SDK request threads and are posted to the main
 * looper, so results are read either from the latest toast or dialog, or from one-element arrays
 * written by callbacks, usually after waitFor. SDK singletons and Constant.sessionId are
 * process-wide, which is why tests reset or restore them.
 */
package cc.sp.app_spgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.plugin.utils.CommonUtils;
import com.sp.platform.PlatformServer;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.master.StatusCode;
import com.sp.sdkmake.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;

@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest extends SdkTestBase {

    /**
     * Reads the "register_times" counter from the activity's preferences, falling back to 0 when
     * no registration has been counted yet.
     */
    private int registerTimes() {
        return (int) CommonUtils.getPreference(activity, "register_times", 0);
    }

    @Test
    public void initButtonNeedsGameIdAndKeepsTheReinitOne() throws Exception {
        start();
        // An empty GameID is refused before any request, so its toast is checked straight after
        // the click without waiting.
        type(R.id.ll_float_red_packet, "");
        click(R.id.off);
        assertEquals("您还没输入GameID", ShadowToast.getTextOfLatestToast());
        type(R.id.ll_float_red_packet, "2002");
        click(R.id.off);
        // Re-initialising goes through the platform, so this toast must be awaited; the GameParams
        // check below proves the typed ID was stored.
        waitForToast("重新初始化成功,GameID为 2002");
        assertEquals("2002", MasterAPI.getInstance().getGameParams().getGameId());
    }

    @Test
    public void initReportsEmptyOrRefusedGameId() throws Exception {
        start();
        // One-element arrays let the lambdas store results, since locals captured by a lambda must
        // be effectively final.
        int[] status = {-9};
        String[] msg = {null};
        MasterAPI.getInstance().getGameParams().setGameId("");
        SPGameController.getInstance().onCreate(activity, null, 1, (s, m) -> status[0] = s);
        // Checked without waitFor, so the empty-ID error has to reach the callback before onCreate
        // returns.
        assertEquals(StatusCode.ERROR, status[0]);
        MasterAPI.getInstance().getGameParams().setGameId("abc");
        SPGameController.getInstance().onCreate(activity, null, 1, (s, m) -> msg[0] = m);
        // A non-empty ID is sent to the platform, so the refusal only arrives after the main
        // looper has run the posted answer.
        waitFor(() -> msg[0] != null);
        assertEquals("游戏不存在: abc", msg[0]);
    }

    @Test
    public void loginLogoutAndWrongPassword() throws Exception {
        start();
        String user = newUser();
        login(user, "pw1");
        waitForToast("登录成功");
        assertFalse(Constant.sessionId.isEmpty());
        // A new name is registered on its first login, which counts one registration.
        assertEquals(1, registerTimes());
        assertTrue(CommonUtils.getPreference(activity, Constant.IS_AGREE_LOGIN_SCHEME, false));
        click(R.id.sp_ll_prize_pool);
        // A second login while a session is open is refused at once, without a dialog.
        assertEquals("您已经登录,请先登出再登录", ShadowToast.getTextOfLatestToast());

        click(R.id.sp_red_pack_close);
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", Constant.sessionId);
        login(user, "wrong");
        waitForToast("密码错误");
        login(user, "pw1");
        waitForToast("登录成功");
        // The user already exists, so logging in again with the right password must not raise the
        // counter from 1.
        assertEquals("a known account registers nothing", 1, registerTimes());
    }

    @Test
    public void loginDialogTellsEmptyFieldsAndCloseCancels() throws Exception {
        start();
        LoginResult[] result = {null};
        // login() opens the SDK login dialog; the callback only fires on success or cancel, so
        // result stays null until then.
        SPGameController.getInstance().login(r -> result[0] = r);
        Dialog dialog = ShadowDialog.getLatestDialog();
        fill(dialog, R.id.sp_login_account, newUser());
        dialog.findViewById(R.id.sp_login_submit).performClick();
        // Only the account was filled, so submit is refused locally and the dialog stays open.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.sp_login_close).performClick();
        assertEquals(StatusCode.CANCEL, result[0].getStatus());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void accountLogoutDeletesTheAccount() throws Exception {
        start();
        String user = newUser();
        login(user, "pw1");
        waitForToast("登录成功");
        // accountLogout deletes the account on the platform, so the same name later logs in with a
        // different password and is registered a second time, raising the counter to 2.
        SPGameController.getInstance().accountLogout();
        waitForToast("账号已注销");
        assertEquals("", Constant.sessionId);
        login(user, "another");
        waitForToast("登录成功");
        assertEquals("the name registers anew", 2, registerTimes());
    }

    @Test
    public void payNeedsLoginAndBillingAnswersUnpaid() throws Exception {
        start();
        // Clicking R.id.submenuarrow starts a pay; without a session it is refused before any
        // request.
        click(R.id.submenuarrow);
        assertEquals("请先登录再进行支付", ShadowToast.getTextOfLatestToast());
        login(newUser(), "pw");
        waitForToast("登录成功");
        click(R.id.submenuarrow);
        waitForToast("STATUS: 404MSG: 支付服务未开通,订单未支付");
        // A non-numeric price typed into this field makes the platform reject the order with a
        // price error instead of the unpaid answer.
        type(R.id.tag_unhandled_key_listeners, "six");
        click(R.id.submenuarrow);
        waitForToast("STATUS: 404MSG: 商品价格错误");
        // REVIEW_GAMES is static server state; the finally block removes the game again so later
        // tests see the normal pay flow.
        PlatformServer.REVIEW_GAMES.add("1001");
        try {
            click(R.id.off);
            waitForToast("重新初始化成功,GameID为 1001");
        } finally {
            PlatformServer.REVIEW_GAMES.remove("1001");
        }
        click(R.id.submenuarrow);
        // Once game 1001 is re-initialised as a review game, pay is refused locally with this
        // toast, so no waitFor is needed.
        assertEquals("需要根据实名状态去限制支付服务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidAnswerGivesSuccessAndReportsThePurchase() throws Exception {
        start();
        login(newUser(), "pw");
        waitForToast("登录成功");
        // answerWith points PLATFORM_URL at a throwaway server that answers /pay with status 1,
        // and the finally block stops it with no delay.
        HttpServer paid = answerWith("/pay", "{\"status\":1,\"msg\":\"支付成功\"}");
        try {
            int[] status = {0};
            SPGameController.getInstance().pay("order1", "sp_test_pay", "元宝", "6", order -> status[0] = order.getStatus());
            // The status starts at 0 and only changes when the pay callback fires.
            waitFor(() -> status[0] != 0);
            assertEquals(StatusCode.SUCCESS, status[0]);
            // A successful pay adds one to "purchase_times".
            assertEquals(1, (int) CommonUtils.getPreference(activity, "purchase_times", 0));
        } finally {
            paid.stop(0);
        }
    }

    @Test
    public void certificationChecksTheIdNumberAndSwitchesTheDialog() throws Exception {
        start();
        login(newUser(), "pw");
        waitForToast("登录成功");
        click(R.id.et_account);
        // Clicking R.id.et_account queries the certification state; before certification the toast
        // carries the 9 status shown here.
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("是否成年: 9"));

        click(R.id.end);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.sp_dialog_confirm).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.sp_cert_submit).performClick();
        assertEquals("请输入姓名和身份证号", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.sp_cert_name, "张三");
        // This number and the one below differ only in their last character; the platform rejects
        // this one and keeps the form open.
        fill(form, R.id.sp_cert_id_number, "110105194912310021");
        form.findViewById(R.id.sp_cert_submit).performClick();
        waitForToast("身份证号校验失败");
        assertTrue(form.isShowing());
        fill(form, R.id.sp_cert_id_number, "11010519491231002X");
        form.findViewById(R.id.sp_cert_submit).performClick();
        // isRealAuth is set from the platform's answer, so it is polled rather than read at once.
        waitFor(() -> MasterAPI.getInstance().isRealAuth);
        // The offer dialog stays the same object after certification; only its confirm button's
        // text changes.
        assertEquals("领取奖励", ((TextView) offer.findViewById(R.id.sp_dialog_confirm)).getText().toString());

        // The year, month and day given here match digits 7 to 14 of the accepted ID number, so
        // the toast's age is computed the same way.
        int age = Period.between(LocalDate.of(1949, 12, 31), LocalDate.now()).getYears();
        click(R.id.et_account);
        waitFor(() -> ShadowToast.getTextOfLatestToast().endsWith("是否成年: 11年龄 :" + age));
    }

    @Test
    public void certificationOfMinorAndClosing() throws Exception {
        start();
        login(newUser(), "pw");
        waitForToast("登录成功");
        int[] closed = {0};
        SPGameController.getInstance().showCertification((s, m) -> closed[0] = s);
        Dialog form = ShadowDialog.getLatestDialog();
        fill(form, R.id.sp_cert_name, "李四");
        // This ID number carries a 2015 birth year, so certification succeeds but the stored state
        // is not-adult.
        fill(form, R.id.sp_cert_id_number, "110105201501010017");
        form.findViewById(R.id.sp_cert_submit).performClick();
        waitFor(() -> closed[0] == StatusCode.SUCCESS);
        int[] state = {0};
        SPGameController.getInstance().getCertificationInfo((s, age, m) -> state[0] = s);
        waitFor(() -> state[0] == StatusCode.HAS_NOT_ADULT);

        SPGameController.getInstance().showCertification((s, m) -> closed[0] = s);
        ShadowDialog.getLatestDialog().findViewById(R.id.sp_cert_close).performClick();
        // Closing the form reports FAIL synchronously.
        assertEquals(StatusCode.FAIL, closed[0]);
        // Clearing the session alone is enough for getCertificationInfo to answer NOT_LOGIN at
        // once, without a request.
        Constant.sessionId = "";
        SPGameController.getInstance().getCertificationInfo((s, age, m) -> state[0] = s);
        assertEquals(StatusCode.NOT_LOGIN, state[0]);
    }

    @Test
    public void validUserToastsThePlatformAnswer() throws Exception {
        start();
        click(R.id.valid_user);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The demo's own button validates a preset user whose presence depends on the server's
        // data, so both answers are accepted.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("用户有效|用户不存在"));
        SPGameController.getInstance().validUser("999999", 1);
        waitForToast("用户不存在");
    }

    @Test
    public void backAsksToExitAndCancelKeepsTheApp() throws Exception {
        start();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出游戏吗?", ((TextView) dialog.findViewById(R.id.sp_dialog_tip)).getText().toString());
        // The other button cancels the exit dialog and leaves the activity running.
        dialog.findViewById(R.id.sp_dialog_other).performClick();
        assertFalse(activity.isFinishing());

        int[] status = {0};
        SPGameController.getInstance().exit((s, m) -> status[0] = s);
        // Confirming the exit dialog opened by exit() reports SUCCESS to its callback
        // synchronously.
        ShadowDialog.getLatestDialog().findViewById(R.id.sp_dialog_confirm).performClick();
        assertEquals(StatusCode.SUCCESS, status[0]);
    }
}
