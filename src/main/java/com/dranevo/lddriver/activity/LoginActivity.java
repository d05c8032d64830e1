/*
 * Handles driver login with a phone number and a four-digit verification code. Tapping tv_code
 * runs GetCodeTask, and when that succeeds a 60-second CountDownTask keeps the button disabled.
 * The login button runs LoginTask, and on success it saves account data, opens MainActivity and
 * finishes this screen. initData registers a connectivity receiver that shows a toast when the
 * network drops, and another button shows the device identifier from the first source that returns
 * one. The countDownTask field is shared by the start and stop helpers, the timer callbacks and
 * teardown, and the login button's enabled state blocks a second submission while a request is
 * running.
 */
package com.dranevo.lddriver.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.model.driver.Code;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver.port.LoginBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.driver.port.LoginNet;
import com.dranevo.api.sdk.net.passeger.conn.CodeNet;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.BaiduTTSUtil;
import com.dranevo.lddriver.util.IntentUtil;
import com.dranevo.lddriver.util.LoginUtil;
import com.dranevo.lddriver.util.OrderOperateUtil;
import com.dranevo.lddriver.util.StringUtil;
import com.dranevo.lddriver.util.Util;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;
import com.umeng.analytics.MobclickAgent;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LoginActivity extends BaseActivity {

    @InjectView(R.id.et_usernum)
    EditText et_usernum;

    @InjectView(R.id.et_userpwd)
    EditText et_code;

    @InjectView(R.id.login_tx_btn)
    TextView login_tx_btn;


    @InjectView(R.id.tv_code)
    TextView tv_code;

    @InjectView(R.id.mLinearSearchIMEI)
    LinearLayout mLinearSearchIMEI;

    @InjectView(R.id.driverAdd)
    TextView driverAdd;

    @InjectView(R.id.forgetPwd)
    TextView forgetPwd;

    @InjectView(R.id.login_agreement)
    TextView login_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBar.setTranslucentStatus(this, false, 0);
        // The layout is set before super.onCreate, so anything the base class does during creation
        // already sees this screen's views.
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        isMainActivity = true;
    }

    @Override
    protected void initView() {
        tx_title.setText(getResources().getString(R.string.login_welcome));

        tx_mine.setVisibility(View.GONE);
        tx_more.setVisibility(View.GONE);

        // Fills the phone field with the number saved after an earlier code request or login, and
        // places the cursor at its end.
        String shaPhone = OrderListManager.getInstance(mContext).getPhoneMessage();
        et_usernum.setText(shaPhone);
        et_usernum.setSelection(et_usernum.getText().toString().length());
    }

    @Override
    protected void initData() {
        // The receiver only acts on connectivity changes, and it warns only when the network
        // status check reports no connection.
        receiver = new BaseBroadcast(this){
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String action = intent.getAction();
                if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
                    if(!SystemUtil.getNetworkStatus(context)){
                        ToastUtil.showToast(context, LoginActivity.this.getResources().getString(R.string.no_network));
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is kept in the inherited receiver field, which is the reference the base
        // class holds for it.
        registerReceiver(receiver, filter);
    }

    @Override
    @OnClick({R.id.login_tx_btn, R.id.tv_code, R.id.driverAdd, R.id.forgetPwd, R.id.login_agreement, R.id.mLinearSearchIMEI})
    public void onClick(View view) {
        // Each listed id is handled here first, and super.onClick then runs for every view,
        // including driverAdd, forgetPwd and login_agreement, which hit the default branch.
        switch (view.getId()) {
            case R.id.tv_code:
                // The countdown disables tv_code, so a tap during those 60 seconds does not send a
                // second code request.
                if (tv_code.isEnabled()) {
                    startVerifyTask();
                }
                break;
            case R.id.login_tx_btn:
                startLoginTask();
                break;
            case R.id.mLinearSearchIMEI:
                try {
                    // 依次尝试各种方式获取设备号
                    String imei = SystemUtil.getMac(mContext);
                    if (TextUtils.isEmpty(imei)) {
                        imei = SystemUtil.getMac();
                        if (TextUtils.isEmpty(imei)) {
                            imei = SystemUtil.getLocalMacAddress();
                            if (TextUtils.isEmpty(imei)) {
                                imei = Util.getWifiManager(mContext);
                                if (TextUtils.isEmpty(imei)) {
                                    // Turns a null result from the last source into an empty
                                    // string, so the check below takes the failure branch.
                                    imei = "";
                                }
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(imei)) {
                        OrderOperateUtil.createIMEIDialog(mContext, "当前设备号", imei);
                    } else {
                        ToastUtil.showToast(mContext, "获取当前设备号失败，请检查相关权限是否开通！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(mContext, "获取当前设备号失败，请检查相关权限是否开通！");
                }
                break;
            default:
                break;
        }
        super.onClick(view);
    }

    private void startVerifyTask() {
        String phone = et_usernum.getText().toString();
        // The phone number must be 11 digits starting with 1. For example, 13800000000 passes,
        // while 23800000000 or a 10-digit number stops here and no request is sent.
        if (StringUtil.isRule(mContext, "1\\d{10}", phone, R.string.err_phone)) {
            if (SystemUtil.getNetworkStatus(mContext)) {
                new GetCodeTask(mContext, phone).start();
            } else {
                BaiduTTSUtil.play(mContext, R.string.get_verify_fail);
                ToastUtil.showToast(mContext, R.string.get_verify_fail);
            }
        }
    }

    private void startLoginTask() {
        // The button is disabled before validation. Every path that does not start LoginTask
        // enables it again, and once the task starts it stays disabled until LoginTask.onFailed
        // restores it.
        login_tx_btn.setEnabled(false);
        String phone = et_usernum.getText().toString();
        String verify = et_code.getText().toString();
        if (StringUtil.isRule(mContext, "1\\d{10}", phone, R.string.err_phone)
                && StringUtil.isRule(mContext, "\\d{4}", verify, R.string.err_verify)) {
            if (SystemUtil.getNetworkStatus(mContext)) {
                new LoginTask(mContext, phone, verify).start();
            } else {
                BaiduTTSUtil.play(mContext, R.string.no_network);
                ToastUtil.showToast(mContext, R.string.no_network);
                login_tx_btn.setEnabled(true);
            }
        } else {
            login_tx_btn.setEnabled(true);
        }

    }

    private CountDownTask countDownTask;

    private void startCountTask() {
        // Cancels any running timer before starting a new one, so two timers never write to
        // tv_code at the same time.
        if (countDownTask != null) {
            stopCountTask();
        }
        countDownTask = new CountDownTask();
        countDownTask.start();
    }

    private void stopCountTask() {
        try {
            if (countDownTask != null) {
                countDownTask.cancel();
                countDownTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block restores the button's colour, background, text and enabled state
            // even if cancelling throws. This matches the state onFinish leaves it in.
            tv_code.setTextColor(getResources().getColor(R.color.maincolor));
            tv_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_getcode_shape));
            tv_code.setText(R.string.get_verify);
            tv_code.setEnabled(true);
        }
    }

    /**
     * 60秒倒计时，期间禁用获取验证码按钮
     */
    private class CountDownTask extends CountDownTimer {
        public CountDownTask() {
            // Counts down 60000 ms with a tick every 1000 ms. Disabling the button in the
            // constructor means it is blocked from the moment the timer is created.
            super(60 * 1000, 1000);
            tv_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tv_code.setTextColor(getResources().getColor(R.color.maincolor));
            tv_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_getcode_shape));
            tv_code.setText(R.string.get_verify);
            tv_code.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setTextColor(getResources().getColor(R.color.white));
            tv_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_getcode_shape_pre));
            // Integer division drops the fraction, so 59999 ms left shows as 59 and 999 ms would
            // show as 0.
            int times = (int) (millisUntilFinished / 1000);
            tv_code.setText(times + "秒");
        }

    }

    /**
     * 请求验证码
     */
    public class GetCodeTask extends BaseBBXTask {
        public String phone;

        public GetCodeTask(Context context, String phone) {
            super(context);
            this.phone = phone;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Builds the code request model from the phone number and a fixed app_version, then
            // serialises it to JSON.
            Code code = new Code(context);
            code.phone = phone;
            code.app_version = "2.0";
            String json = new JsonBuild().setModel(code).getJson();
            Log.e("", "json  :" + json.toString());
            // Returns the CodeNet request object for BaseBBXTask to process before it calls
            // onSuccess or onFailed.
            return new CodeNet(context, json);
        }

        @Override
        public void onSuccess(Object object) {
            // Saves the phone number so initView can fill it in next time, then announces the sent
            // code and starts the 60-second lockout.
            OrderListManager.getInstance(LoginActivity.this.mContext).insert(phone);
            BaiduTTSUtil.play(context, R.string.get_verify);
            ToastUtil.showToast(context, R.string.get_verify);
            startCountTask();
        }

        @Override
        public void onFailed(int status, String msg, Object object) {
            // A non-empty message from the request is spoken and shown. Otherwise a generic
            // failure text is used, and in both cases the button is restored through
            // stopCountTask.
            if (!TextUtils.isEmpty(msg)) {
                BaiduTTSUtil.play(context, msg);
                ToastUtil.showToast(context, msg);
            } else {
                BaiduTTSUtil.play(context, R.string.get_verify_fail);
                ToastUtil.showToast(context, R.string.get_verify_fail);
            }
            stopCountTask();
        }
    }

    public class LoginTask extends BaseBBXTask {
        String code, phone;

        public LoginTask(Context context, String phone, String code) {
            super(context);
            this.code = code;
            this.phone = phone;
        }

        @Override
        protected Object doInBackground(Object... params) {
            LoginBuild login = new LoginBuild(context);
            login.phone = phone;
            login.code = code;
            // Both imei and device_code are read from the same stored "imei" value, with a fixed
            // fallback when none is stored. The city also falls back to a fixed default.
            login.type = Config.getInstance().APP_ACCOUNT_DRIVER;

            login.imei = SharedPreUtil.getStringValue(context, "imei", "00:00:00:00:00:00");
            login.device_code = SharedPreUtil.getStringValue(context, "imei", "00:00:00:00:00:00");
            login.city = SharedPreUtil.getStringValue(context, "last_city", "厦门市");

            String json = new JsonBuild().setModel(login).getJson();
            return new LoginNet(context, json);
        }

        @Override
        public void onSuccess(Object object) {
            login_tx_btn.setEnabled(false);
            // Only a Login result is acted on, and any other object leaves the screen as it is.
            if (object != null && object instanceof Login) {
                Login logins = (Login) object;
                if (logins != null) {
                    OrderListManager.getInstance(LoginActivity.this.mContext).insert(phone);

                    String shaPhone = SharedPreUtil.getStringValue(context, "sha_phone_c", "");
                    // If the same account logs in again, its stored number is kept. If the account
                    // is different, the per-account keys are reset before the new number is
                    // stored, so the previous driver's reason, offline id, line ids, service phone
                    // and payment mode are not carried over.
                    if (phone.equals(shaPhone)) {
                        SharedPreUtil.putStringValue(context, "sha_phone_c", phone);
                    } else {
                        // 换了账号登录，清除上一个账号的缓存数据
                        SharedPreUtil.putStringValue(context, "reason", "");
                        SharedPreUtil.putLongValue(context, "offline_id", 0L);

                        SharedPreUtil.putStringValue(context, "sha_phone_c", phone);
                        SharedPreUtil.putStringValue(context, "line_ID_bbx", "");
                        SharedPreUtil.putStringValue(context, "line_ID_bbx_up", "");
                        SharedPreUtil.putStringValue(context, "line_ID_bbx_service_phone", "");
                        SharedPreUtil.putBooleanValue(LoginActivity.this.mContext, "last_mode_payment", true);
                    }
                    // Stores the uid and access token from the response for later authenticated
                    // calls.
                    OrderListManager.getInstance(LoginActivity.this.mContext).insert(logins.uid, logins.access_token);

                    IntentUtil.toActivity(context, MainActivity.class);

                    // After MainActivity is started, the application observer is added only when
                    // the application instance exists. The login success helper then runs, and
                    // this activity finishes so that Back does not return to the login screen.
                    if (BaseApplication.mInstance != null) BaseApplication.mInstance.addAppObserve();
                    LoginUtil.loginSuccess(context);

                    LoginActivity.this.finish();
                }
            }
        }

        @Override
        public void onFailed(int status, String msg, Object object) {
            // Enables the login button again so the user can retry after any failure.
            login_tx_btn.setEnabled(true);
            // Status -500 means the number is not authorised. The user gets a one-button dialog
            // and a spoken message, while every other status speaks and shows the message returned
            // by the request.
            if (status == -500) {
                final MyAlertDailog dialog = new MyAlertDailog(context);
                dialog.setTitle(LoginActivity.this.getString(R.string.mydailog_title));
                dialog.setContent("您的手机号尚未被授权，请联系您的车辆服务商开通服务!");
                dialog.setSingle("确定");

                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {

                    @Override
                    public void onClickSingle() {
                        dialog.dismiss();
                    }
                });
                BaiduTTSUtil.play(context, "您的手机号尚未被授权，请联系您的车辆服务商开通服务!");
            } else {
                BaiduTTSUtil.play(context, msg);
                ToastUtil.showToast(context, msg);
            }
        }

    }

    /*******************************************************************************************************************************
     * 其他方法
     *******************************************************************************************************************************/

    @Override
    protected void desotryItems() {
        // Stops the timer before the base teardown, so no further ticks update tv_code on a closed
        // screen.
        stopCountTask();
        super.desotryItems();
    }

    @Override
    protected void onAppExit() {
        super.onAppExit();
        Log.e("lbb", "-----------onAppExit-----------");
        // Passes app exit on to the application instance after the base handling, and this call
        // assumes mInstance is set.
        BaseApplication.mInstance.onAppExit();
    }

    @Override
    protected void onPause() {
        // Page tracking for this screen is ended in onPause and started in onResume using the same
        // page name, so each visit is recorded as one page view.
        MobclickAgent.onPageEnd("LoginActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("LoginActivity");
        super.onResume();
    }
}
