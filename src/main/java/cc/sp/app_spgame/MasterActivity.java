/*
 * Demo screen that drives a game SDK through its singleton controller: it initializes the SDK in
 * onCreate, registers logout listeners, and routes every wired button through one onClick switch
 * that calls the matching SDK feature (login, pay, role data, real-name checks, ads, sharing,
 * re-init, web pages). The username field is the only login state kept here: login success sets
 * it, both logout listeners clear it, and login and pay check it before acting. Sharing runs from
 * a button to saveBitmap, then shareRunnable on the UI thread, then saveBitmapToCache, then an SDK
 * extension call carrying the image URI. findViews must run before the SDK init callback, because
 * that callback writes into the EditText fields. Each lifecycle override forwards to the
 * controller.
 */
package cc.sp.app_spgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sp.sdk.activity.MainDialog;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.SPGameController;
import com.sp.sdk.core.callback.AccLogoutCallback;
import com.sp.sdk.core.callback.CertificationCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.PersonalCallback;
import com.sp.sdk.core.callback.QuestionCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.core.callback.SPCommonCallback;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.GameRoleData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.master.StatusCode;
import com.sp.sdk.utils.ToastUtils;
import com.sp.sdk.utils.XCommUtil;
import com.sp.sdkmake.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for the views wired in findViews. Apart from the view fields,
 * it only holds username and the last captured share bitmap and path.
 */
public class MasterActivity extends Activity implements View.OnClickListener {

    /**
     * All view fields are assigned in findViews and stay null until onCreate has called it.
     */
    private Button login, logout, certification, pay, init, updateGamedate,valid_user;
    /**
     * 个人信息
     */
    private Button personal_center;
    /**
     * A clickable TextView; a click clears the app's Web Storage data.
     */
    private TextView refresh;
    private Button certificationInfo;
    /**
     * name, serverid, serveridName, partyName and level are filled by a successful init and read
     * by the role-data case; price is read by the pay case.
     */
    private EditText name, level, serverid, serveridName, partyName, price;
    private EditText guide_key, sid, roleId;
    /**
     * edt_url overrides the trading page URL when not empty. gameidInput starts with the
     * configured GAME_ID and supplies the id for re-initialization.
     */
    private EditText edt_url, gameidInput;
    private Button btn_transaction;
    /**
     * An empty string means logged out. Login refuses to run while it is non-empty, and pay
     * refuses while it is empty. TextUtils.isEmpty also treats null as empty, so a null username
     * from the SDK counts as logged out.
     */
    private String username = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViews, because findViewById only searches the
        // content view set here.
        setContentView(R.layout.activity_main);
        // Hides the status bar. The next flag keeps the screen on while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The init callback below dereferences name, serverid and the other role fields, so they
        // must be assigned before the SDK is started.
        findViews();

        // The config value is cast to CharSequence, so a value of another type throws
        // ClassCastException here. A null is shown by setText as an empty field.
        gameidInput.setText((CharSequence) MainSDK.getGameConfig().get("GAME_ID"));
        LogcatHelper.getInstance(this).start();
        // SUCCESS means init succeeded. Only then are the role fields filled with sample values,
        // which the role-data button later sends.
        SPGameController.getInstance().onCreate(this, savedInstanceState, 1, new InitCallback() {
            @Override
            public void onResult(int status, String msg) {
                Log.i("init", "  :" + msg);

                if (status == StatusCode.SUCCESS) {
                    name.setText("恶魔猎人");
                    serverid.setText("1");
                    serveridName.setText("沙城1服");
                    partyName.setText("1");
                    level.setText("1");
                }
            }
        });

        // The SDK logout call in onClick does not clear username itself. The state is reset only
        // when this listener fires, and only then does login become possible again.
        SPGameController.getInstance().setLogoutListener(new LogoutCallback() {
            @Override
            public void onResult() {
                ToastUtils.toastLong(MasterActivity.this, "登出成功");
                username = "";

            }
        });
        // When the account is cancelled, username is reset in the same way as on logout, so the
        // demo returns to the logged-out state.
        SPGameController.getInstance().setAccLogoutListener(new AccLogoutCallback() {
            @Override
            public void onResult(int i, String s) {
                ToastUtils.toastLong(MasterActivity.this, "账号已注销");
                username = "";
            }
        });
    }

    /**
     * bm keeps the last captured bitmap. path keeps the last saved file path, or an empty string
     * when saving failed.
     */
    private Bitmap bm;
    private String path = "";

    /**
     * runOnUiThread runs the task at once when already on the UI thread, as it is when called from
     * onClick. From any other thread, it posts the task to the UI thread.
     */
    private void saveBitmap() {
        runOnUiThread(shareRunnable);
    }


    /**
     * Runs on the UI thread because it reads the view's size and draws it. If shareView has not been
     * laid out yet, its width or height is 0 and Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    private Runnable shareRunnable = new Runnable() {
        @Override
        public void run() {
            //1\把view转成bitmap
            bm = Bitmap.createBitmap(shareView.getWidth(), shareView.getHeight(), Bitmap.Config.ARGB_8888);

            // The canvas draws straight into bm, so after draw the bitmap holds the view's current
            // appearance at its own size.
            Canvas canvas = new Canvas(bm);
            shareView.draw(canvas);
            //2\把bitmap存成本地文件,并获取本地路径
            //path本地路径,保存用户开始分享好的本地路径path

            path = saveBitmapToCache(MasterActivity.this, bm);
            // saveBitmapToCache returns an empty string on any IOException, so this check decides
            // between sharing and logging the failure.
            if (!TextUtils.isEmpty(path)) {

                //保存图片成功后进行提示分享
                Log.e("SPSDK", "保存图片成功");
                Uri imageUri;
                // From API 24, a FileProvider content URI is used instead of a file URI. The
                // authority built here must match a provider declared with packageName +
                // ".fileprovider", and the file's folder must be covered by that provider's paths,
                // or getUriForFile throws IllegalArgumentException.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(MasterActivity.this, getPackageName() + ".fileprovider", new File(path));
                } else {
                    imageUri = Uri.fromFile(new File(path));
                }
                Log.e("share", "uri:" + path);

                try {
                    // The title, contents, hashtag and label fields are fixed sample strings. Only
                    // the image entry depends on the capture.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("title", "标题");
                    jsonObject.put("contents", "内容");
                    jsonObject.put("hashtag_ids", "活动和hashtag");
                    jsonObject.put("group_label_id", "论坛标签Id");
                    JSONArray jsonArray = new JSONArray();
                    // The Uri object itself is stored in the array. When the JSON is serialized,
                    // it appears as the URI's string form.
                    jsonArray.put(imageUri);
                    jsonObject.put("footer_image_urls", jsonArray);
                    // The extension is chosen by the method name string. The callback ignores both
                    // code and extra, so the outcome of the share is not reported here.
                    SPGameController.getInstance().extendMethod(MasterActivity.this, "TapTapShare", jsonObject, new ExtendCallback() {
                        @Override
                        public void onResult(int code, String extra) {

                        }
                    });
                } catch (JSONException e) {
                    // On a JSON error the share call is skipped, and only a stack trace is
                    // printed.
                    e.printStackTrace();
                }

            } else {
                // Reached when the bitmap could not be written. Nothing is shared, and bm still
                // holds the capture.
                Log.e("SPSDK", "保存图片失败");
            }
        }
    };

    //此方法是保存图片到本地
    public static String saveBitmapToCache(Context context, Bitmap bitmap) {
        // 首先保存图片
        String fileName = System.currentTimeMillis() + ".jpg";
        // Writes into the app-specific external files directory under DCIM and Camera. The doubled
        // slash in the built string is collapsed by File, giving for example <files
        // dir>/DCIM/Camera/<millis>.jpg. The name comes from the current time in milliseconds, so
        // two saves in the same millisecond write to the same file.
        String savePath = context.getExternalFilesDir(null).toString() + "/" + "DCIM/" + "/Camera/";
        File appDir = new File(savePath);
        // The result of mkdirs is not checked. If the directory still does not exist, opening the
        // stream throws FileNotFoundException, which is an IOException, and the method returns an
        // empty string.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(savePath + fileName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 50 on the 0 to 100 scale, written through the buffered stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // The empty string is the failure signal that shareRunnable tests with
            // TextUtils.isEmpty.
            return "";
        }
        // Returns the path in the form it was built from the external files directory.
        return file.getPath();
    }

    /**
     * 查找UI
     */
    private void findViews() {
        // Resource ids are used as they stand. The onClick switch matches on these same ids to
        // decide what a click does.
        login = findViewById(R.id.sp_ll_prize_pool);
        btn_banner = findViewById(R.id.btn_login_phone);
        btn_rewardvideo = findViewById(R.id.collapseActionView);
        btn_unifiedAD = findViewById(R.id.contentPanel);
        logout = findViewById(R.id.sp_red_pack_close);
        valid_user = findViewById(R.id.valid_user);
        certification = findViewById(R.id.end);
        certificationInfo = findViewById(R.id.et_account);
        btn_transaction = findViewById(R.id.btn_transaction);
        // price is an input only. It gets no click listener and is read when paying.
        price = findViewById(R.id.tag_unhandled_key_listeners);
        pay = findViewById(R.id.submenuarrow);

        // These EditTexts supply the GameData sent by the role-data button and are prefilled by a
        // successful init.
        name = findViewById(R.id.sp_tv_msg_desc);
        serverid = findViewById(R.id.viewfinderView);
        serveridName = findViewById(R.id.withText);
        partyName = findViewById(R.id.src_over);
        guide_key = findViewById(R.id.ll_tencent_login_module);
        level = findViewById(R.id.search_voice_btn);
        edt_url = findViewById(R.id.img_user_close);
        // Read by the re-init case, which refuses to run while this field is empty.
        gameidInput = findViewById(R.id.ll_float_red_packet);
        sid = findViewById(R.id.btn_verification);
        roleId = findViewById(R.id.txt_rl_identity_verification_next);
        refresh = findViewById(R.id.tv_copy_account);

        // The updateGamedate button has the id R.id.guide_key, which is the role-data case in
        // onClick. The guide_key field is a different view with another id.
        updateGamedate = findViewById(R.id.guide_key);
        mTapShare = findViewById(R.id.btn_share);

        personal_center = findViewById(R.id.surfaceView);
        init = findViewById(R.id.off);
        wecom = findViewById(R.id.wecom);
        // shareView is the layout that shareRunnable renders into a bitmap for sharing.
        shareView = findViewById(R.id.sp_ll_my_red_pack);


        //设置点击事件
        login.setOnClickListener(this);
        // From here on, every listed view sends its clicks to onClick, which dispatches on
        // v.getId().
        logout.setOnClickListener(this);
        valid_user.setOnClickListener(this);
        certification.setOnClickListener(this);
        btn_transaction.setOnClickListener(this);
        certificationInfo.setOnClickListener(this);
        pay.setOnClickListener(this);
        updateGamedate.setOnClickListener(this);
        personal_center.setOnClickListener(this);
        refresh.setOnClickListener(this);
        init.setOnClickListener(this);
        wecom.setOnClickListener(this);

        guide_key.setOnClickListener(this);
        sid.setOnClickListener(this);
        roleId.setOnClickListener(this);
        btn_rewardvideo.setOnClickListener(this);
        btn_banner.setOnClickListener(this);
        btn_unifiedAD.setOnClickListener(this);
        mTapShare.setOnClickListener(this);
    }

    /**
     * Declared after findViews, which is allowed for fields. They are still assigned only when
     * findViews runs.
     */
    private Button btn_banner, btn_rewardvideo, btn_unifiedAD, wecom, mTapShare;
    private LinearLayout shareView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sp_ll_prize_pool:
                // Blocks a second login while a username is held. The user must log out first,
                // which clears username through the logout listener.
                if (!TextUtils.isEmpty(username)) {
                    ToastUtils.toastLong(this, "您已经登录,请先登出再登录");
                    return;
                }
                SPGameController.getInstance().login(new LoginCallback() {
                    @Override
                    public void onResult(LoginResult response) {
                        // The thread that delivers the login result is not known here, so the
                        // handler moves to the UI thread before it writes username and shows
                        // toasts.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only SUCCESS and FAIL (shown to the user) are handled.
                                // Any other status leaves the login state unchanged.
                                switch (response.getStatus()) {
                                    case StatusCode.SUCCESS:
                                        username = response.getUsername();
                                        String sessionId = response.getSessionId();
                                        String timestamp = response.getTimestamp() + "";
                                        String token = response.getToken();
                                        ToastUtils.toastLong(MasterActivity.this, "登录成功");
                                        break;
                                    case StatusCode.FAIL:
                                        ToastUtils.toastLong(MasterActivity.this
                                                , response.getMsg());
                                        break;

                                }
                            }
                        });
                    }
                });
                break;
            case R.id.btn_login_phone:
                SPGameController.getInstance().getBanner(100);
                break;

            case R.id.collapseActionView:
                // Each of the three callbacks only shows a fixed toast. The error code and message
                // passed in are not used.
                SPGameController.getInstance().getRewardVideo(new RewardVideoCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        ToastUtils.toastLong(MasterActivity.this, "播放失败");
                    }

                    @Override
                    public void onAdClose(String msg) {
                        ToastUtils.toastLong(MasterActivity.this, "广告页面关闭");
                    }

                    @Override
                    public void onResult(int errorCode, String msg) {
                        ToastUtils.toastLong(MasterActivity.this, "视频观看完成");

                    }
                });

                break;
            case R.id.contentPanel:
                SPGameController.getInstance().getUnifiedAD();
                break;
            case R.id.sp_red_pack_close:
                // Only asks the SDK to log out. username stays set until the registered
                // LogoutCallback runs.
                SPGameController.getInstance().logout();
                break;

            case R.id.submenuarrow:
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.toastLong(this, "请先登录再进行支付");
                    return;
                }

                // Checks run in this order: login first, then the price default, then the
                // review-mode block. For example, an empty price field becomes "0.1", and if
                // isReview is true nothing is sent even after that.
                String p = price.getText().toString();
                if (TextUtils.isEmpty(p)) p = "0.1";
                //申请审核模式下不能进行支付
                if (MainSDK.isReview) {
                    ToastUtils.toastLong(this, "需要根据实名状态去限制支付服务");
                    return;
                }
                final String cportProductId = "sp_test_pay";
                // The first argument is the current time in milliseconds as a string, so each tap
                // sends a new value unless two taps land in the same millisecond. The price is
                // passed as text, unparsed.
                SPGameController.getInstance().pay(String.valueOf(System.currentTimeMillis()), cportProductId, "商品名字(例如:元宝)", p, new PayCallback() {
                    @Override
                    public void onResult(PayOrder order) {
                        // SUCCESS only logs the order. FAIL shows the code and message.
                        // Other statuses are ignored.
                        switch (order.getStatus()) {
                            case StatusCode.SUCCESS:
                                String orderStr = order.toString();
                                Log.i("pay", order.getStatus() + "  " + orderStr);

                                break;
                            case StatusCode.FAIL:
                                ToastUtils.toastLong(MasterActivity.this, "STATUS: " + order.getStatus()
                                        + "MSG: " + order.getMsg());
                                break;

                        }
                    }
                });
                break;
            case R.id.guide_key:
                // This local shadows the field of the same name, so this.name is needed to reach
                // the EditText.
                String name = this.name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.toastLong(this, "请填写角色名");
                    return;
                }
                // The role name is required. Server id, server name and level are copied as typed,
                // even when empty.
                GameData gameData = new GameData();

                gameData.setRoleName(name);
                gameData.setServerid(serverid.getText().toString());
                gameData.setServerName(serveridName.getText().toString());
                gameData.setLevel(level.getText().toString());
                // The init callback fills the party field with "1" only when init succeeds.
                int type;
                try {
                    // For example, "1" gives type 1, while an empty or non-numeric text ends the
                    // click with a toast before any data is sent.
                    type = Integer.parseInt(partyName.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.toastLong(this, "请填写数据类型");
                    return;
                }
                // The game data is sent before the question listener is set. Each click registers
                // a new empty listener in place of the previous one.
                SPGameController.getInstance().setGameData(gameData, type);


                SPGameController.getInstance().setQuestionListener(new QuestionCallback() {

                    @Override
                    public void onResult(int status, String msg) {

                    }
                });

                break;
            // WebStorage.deleteAllData clears the data stored through the JavaScript storage APIs
            // for all origins in this app's WebViews.
            case R.id.tv_copy_account:
                //清空App全局缓存
                WebStorage.getInstance().deleteAllData();
                ToastUtils.toastLong(MasterActivity.this,"清空APP H5 缓存");
                break;

            case R.id.btn_transaction:
                // When the field is empty, the fallback URL has Constant.sessionId appended as is,
                // without URL encoding.
                String url = edt_url.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    url = "https://shop-web.example?session_id=" + Constant.sessionId;
                }
                XCommUtil.startWebViewActivity(this, "交易系统"
                        , url, "spsdk", false, null, false);

                break;
            case R.id.end:
                // A new dialog is built on each click. It is declared final so the inner listeners
                // can close it or change it later.
                final MainDialog dialog = new MainDialog(this);
                // The reward layout is chosen from the shared isRealAuth flag, which the
                // certification and certification-info callbacks keep up to date.
                if (MasterAPI.getInstance().isRealAuth) {
                    dialog.setCancelIsGone(true);
                    dialog.setOhterIsGone(true);
                    dialog.setTitleText("认证有奖");
                    dialog.setTipText("您已实名认证,可以领取奖励了\n元宝:999999");
                    dialog.setConfimText("领取奖励");
                    dialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.toastLong(MasterActivity.this, "领取成功");
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnOhterListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                } else {
                    // Unverified branch: confirm starts the SDK certification flow, and the other
                    // button only closes the dialog.
                    dialog.setCancelIsGone(true);
                    dialog.setTitleText("认证有奖");
                    dialog.setTipText("元宝:999999\n您未实名认证,请先实名认证");
                    dialog.setConfimText("实名认证");
                    dialog.setOtherText("稍后认证");
                    dialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SPGameController.getInstance().showCertification(new CertificationCallback() {
                                @Override
                                public void onResult(int status, String msg) {
                                    // On success the open dialog is switched in place to its
                                    // reward form and the flag is set, so the next open goes
                                    // straight to the reward branch. On FAIL the dialog just
                                    // closes.
                                    switch (status) {
                                        case StatusCode.SUCCESS:
                                            dialog.setTipText("您已实名认证,可以领取奖励了\n元宝:999999");
                                            dialog.setConfimText("领取奖励");
                                            dialog.setOhterIsGone(true);
                                            dialog.setOnConfirmListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ToastUtils.toastLong(MasterActivity.this, "领取成功");
                                                    dialog.dismiss();
                                                }
                                            });
                                            MasterAPI.getInstance().isRealAuth = true;
                                            break;
                                        case StatusCode.FAIL:
                                            dialog.dismiss();
                                            break;

                                    }
                                }
                            });
                        }
                    });
                    // Closes the dialog without certifying, so isRealAuth keeps its value.
                    dialog.setOnOhterListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }


                break;

            case R.id.et_account:
                // The toast shows the message, the raw state code and the age exactly as the SDK
                // returns them.
                SPGameController.getInstance().getCertificationInfo(new CertificationInfoCallback() {
                    @Override
                    public void onResult(int state, int age, String msg) {
                        ToastUtils.toastShort(MasterActivity.this, msg + "   是否成年: " + state + "年龄 :" +
                                age);
                        // NOT_CERTIFICATION clears the real-name flag and the two adult states set
                        // it. Any other state leaves the flag as it was.
                        switch (state) {
                            case StatusCode.NOT_CERTIFICATION:
                                MasterAPI.getInstance().isRealAuth = false;
                                break;
                            case StatusCode.HAS_NOT_ADULT:
                            case StatusCode.HAS_ADULT:
                                MasterAPI.getInstance().isRealAuth = true;
                                break;
                        }
                    }
                });
                break;
            case R.id.surfaceView:
                // Sample profile values sent with the personal-center request.
                GameRoleData data = new GameRoleData();
                data.setFaceImage("https://img.example/face.png");
                data.setNickName("测试");
                data.setRoleId("123");
                SPGameController.getInstance().getPersonalCenter(data, new PersonalCallback() {
                    @Override
                    public void onResult(int state, String msg) {
                        // A state of 0 finishes the activity and ends the process. Any other state
                        // leaves the app running.
                        switch (state) {
                            case 0:
                                finish();
                                System.exit(0);
                                break;
                        }
                    }
                });


                break;
            case R.id.btn_share:
                //保存截屏后,进行提示并分享图片

                saveBitmap();


                break;
            case R.id.valid_user:
                // Sends fixed sample arguments. No result is handled here.
                SPGameController.getInstance().validUser("1", 1);
                break;
            case R.id.wecom:
                try {
                    // Calls the startUserManifest extension with type "1". As with sharing, the
                    // result callback ignores its arguments.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "1");
                    SPGameController.getInstance().extendMethod(this, "startUserManifest", jsonObject, new ExtendCallback() {
                        @Override
                        public void onResult(int code, String extra) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.off:
                // The entered id is captured by the callback. It is applied to the game params
                // only after init reports SUCCESS, so a failed init leaves the old id in place.
                String s = gameidInput.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.toastLong(this, "您还没输入GameID");
                    return;
                }
                // Re-runs the same init entry point as onCreate, with no saved state.
                SPGameController.getInstance().onCreate(this, null, 1, new InitCallback() {
                    @Override
                    public void onResult(int status, String msg) {
                        Log.i("init", "  :" + msg);
                        if (status == StatusCode.SUCCESS) {
                            ToastUtils.toastLong(MasterActivity.this, "重新初始化成功,GameID为 " + s);
                            MasterAPI.getInstance().getGameParams().setGameId(s);
                        }

                    }
                });
                break;


        }

    }

    /**
     * Compares dotted numeric versions segment by segment, stopping at the first segment that
     * differs. Returns true only when vIntro is higher there. For example, "1.2.3" against "1.3"
     * gives true, while "1.2.5" against "1.2" gives false because every compared segment is equal.
     * Segments are counted up to vIntro's length, a segment missing from vUpdatename counts as 0,
     * and a non-numeric segment makes Integer.valueOf throw NumberFormatException.
     */
    public static boolean isShow(String vUpdatename, String vIntro) {
        if (vUpdatename == null || vIntro == null) return false;

        String split1[] = vUpdatename.split("\\.");
        String split2[] = vIntro.split("\\.");
        for (int i = 0; i < split2.length; i++) {
            Integer v1 = i < split1.length ? Integer.valueOf(split1[i]) : 0;
            Integer v2 = Integer.valueOf(split2[i]);
            if (v2 > v1) {
                return true;
            } else if (v2 < v1) {
                return false;
            } else {
                continue;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The SDK sees the activity result before the framework's default handling.
        SPGameController.getInstance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Unlike the other forwards, super is called first here and the SDK second.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SPGameController.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        // Each lifecycle hook notifies the SDK before calling the superclass.
        SPGameController.getInstance().onStart(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        SPGameController.getInstance().onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {

        SPGameController.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {

        SPGameController.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        SPGameController.getInstance().onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent before the SDK and the superclass handle
        // it.
        setIntent(intent);
        SPGameController.getInstance().onNewIntent(this, intent);
        super.onNewIntent(intent);

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called, so Back does not close the activity by itself.
        // Closing depends on the exit callback below.
        SPGameController.getInstance().onBackPressed(this);
        // The activity and process end only when the SDK reports exit SUCCESS. Any other status
        // keeps the app open.
        SPGameController.getInstance().exit(new ExitListener() {
            @Override
            public void onExit(int status, String msg) {
                if (status == StatusCode.SUCCESS) {
                    finish();
                    System.exit(0);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {

        // The SDK is told of destruction before the activity is torn down.
        SPGameController.getInstance().onDestroy(this);
        super.onDestroy();
    }

    /**
     * Its public void signature with a View parameter is the form a layout android:onClick
     * attribute requires. No code in this class calls it, and both callbacks are empty.
     */
    public void onClickMalls(View view) {
        SPGameController.getInstance().startSurroundingMalls(this, new SPCommonCallback() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onError(String msg) {

            }


        });

    }


}
