/*
 * Lets a driver bind a bank card: the form takes a space-grouped card number, a bank picked on a
 * list screen, the cached driver name and an SMS verification code, checks them, and hands them to
 * a confirmation dialog. Asynchronous results come in as broadcasts: the receiver built in
 * initData records the chosen bank, reloads cached driver and bank data through setName,
 * re-enables submit after a failed binding, and opens the success, waiting or failure screen
 * according to the bank info's validFlag. The get-code button is enabled only while the card text
 * is long enough, a bank is chosen and no countdown runs. startVerifyTask requests a code, keeps
 * it with its send time, and starts a 60-second CountDownTask that locks the card field. When the
 * isRemodify extra is true, the form is pre-filled from cached bank info, and leaving the screen
 * also closes MineAddCardFailActivity.
 */
package com.dranevo.lddriver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.order.DriverDetail;
import com.dranevo.api.sdk.model.driver.returns.CommCode;
import com.dranevo.api.sdk.model.driver_account.BankInfoBuild;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.model.CardModel;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.BankInfoTak;
import com.dranevo.lddriver.net.task.BankListInfoTask;
import com.dranevo.lddriver.net.task.CommCodeTask;
import com.dranevo.lddriver.net.task.GetDriverInfoTask;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.BaiduTTSUtil;
import com.dranevo.lddriver.util.OrderOperateUtil;
import com.dranevo.lddriver.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MineAddCardActivity extends BaseActivity {


    @InjectView(R.id.et_cardnum)
    EditText et_cardnum;
    @InjectView(R.id.et_name)
    EditText et_name;
    @InjectView(R.id.mSelsctCord)
    ImageView mSelsctCord;
    @InjectView(R.id.mTVtAG)
    TextView mTVtAG;
    @InjectView(R.id.mTVtag)
    TextView mTVtag;
    @InjectView(R.id.mIcon)
    ImageView mIcon;
    /**
     * Code of the chosen bank; it stays null until a bank is picked or matched in setName, and
     * submit refuses while it is empty.
     */
    String bankCode = null;
    @InjectView(R.id.mName)
    TextView mName;
    @InjectView(R.id.et_code)
    EditText et_code;
    @InjectView(R.id.mGetCode)
    TextView mGetCode;
    @InjectView(R.id.mineG)
    TextView mineG;
    /**
     * mcode holds the code returned by the request and codeTime the time of the successful
     * request. Both are cleared on a new request or a failure, and submit needs both.
     */
    String mcode = null;
    String codeTime = null;
    /**
     * isHavedCode means a bank is chosen, isHavedNo means the card text is long enough, and
     * isStartTask means a countdown is running; together they decide the get-code button's state.
     */
    boolean isHavedCode = false;
    boolean isHavedNo = false;
    boolean isStartTask = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBar.setTranslucentStatus(this, true, R.color.white);
        setContentView(R.layout.activity_add_card);
        super.onCreate(savedInstanceState);
        // The bank list is fetched only when the cached list is empty, because both bank selection
        // and the pre-fill in setName read Util.getCardList.
        if (Util.getCardList().size() <= 0) {
            new BankListInfoTask(mContext, 1).start();
        }


    }

    @Override
    protected void initView() {
        mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(
                R.color.white));
        top_left_back.setVisibility(View.VISIBLE);
        tx_mine.setVisibility(View.GONE);
        top_logo.setVisibility(View.GONE);
        tx_more.setText("帮助");
        tx_more.setTextColor(getResources().getColor(R.color.maincolor));
        tx_more.setVisibility(View.VISIBLE);
        tx_title.setVisibility(View.VISIBLE);
        tx_title.setTextColor(getResources().getColor(R.color.contentcolor));
        tx_title.setText("绑定银行卡");
        mTVtAG.requestFocus();
        // The name field is read-only; setName fills it from the cached driver details.
        et_name.setEnabled(false);
        et_name.setFocusableInTouchMode(false);
        et_name.setFocusable(false);


        // 卡号每四位插入一个空格
        et_cardnum.addTextChangedListener(new TextWatcher() {

            private char[] tempChar;

            int beforeTextLength = 0;

            int onTextLength = 0;

            // isChanged marks an edit that needs reformatting, and it stops the reformat from
            // running again when setText re-enters this watcher.
            boolean isChanged = false;

            int location = 0;// 记录光标的位置。

            // buffer holds a copy of the new text, made in onTextChanged and rebuilt with spaces
            // in afterTextChanged.
            private StringBuffer buffer = new StringBuffer();

            int konggeNumberB = 0;

            // An edit is flagged only when the length changed, the text is longer than 3, and no
            // reformat is in progress. During the nested change caused by setText, isChanged is
            // still true, so the else branch clears it and the nested afterTextChanged skips
            // reformatting.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                onTextLength = s.length();


                buffer.append(s.toString());


                if (onTextLength != beforeTextLength && onTextLength > 3
                        && !isChanged) {

                    isChanged = true;
                } else {
                    isChanged = false;
                }

            }

            // Clears the buffer and counts the spaces before the edit (konggeNumberB), so
            // afterTextChanged can tell how many spaces the reformat adds.
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        konggeNumberB++;
                }
            }

            public void afterTextChanged(Editable s) {
                if (isChanged) {

                    location = et_cardnum.getSelectionEnd();

                    int index = 0;

                    // Removes every space; index advances only when nothing was deleted, because a
                    // deletion shifts the next character into the current slot.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ')
                            buffer.deleteCharAt(index);
                        else
                            index++;
                    }
                    index = 0;

                    int konggeNumberC = 0;

                    // Because index also moves past each inserted space, positions 4, 9, 14 and 19
                    // give groups of four: "123456789" becomes "1234 5678 9". Only four spaces are
                    // ever inserted, so digits after the sixteenth stay in one group.
                    while (index < buffer.length()) {
                        if ((index == 4) || (index == 9) || (index == 14)
                                || (index == 19)) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;

                    }

                    // Typing a fifth digit after "1234" gives konggeNumberC 1 and konggeNumberB 0,
                    // so the cursor moves from 5 to 6, past the new space. When the space count
                    // does not grow, as on deletion, the cursor is left where it was.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);

                    String str = buffer.toString();

                    // Clamps the cursor into the new text so setSelection gets a valid offset.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText re-enters this watcher. isChanged is reset only after this point,
                    // which is what makes the nested call skip reformatting.
                    et_cardnum.setText(str);
                    Editable etable = et_cardnum.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
                // The length counts spaces, so "1234 5678 90" (12 characters, 10 digits) already
                // sets isHavedNo; the submit check in onClick still requires 12 digits.
                if (s != null && s.length() >= 12) {
                    isHavedNo = true;
                } else {
                    isHavedNo = false;
                }
                // Skipped while a countdown runs, so typing cannot re-enable a button the timer
                // has disabled.
                if (!isStartTask) {
                    if (isHavedNo && isHavedCode) {
                        mGetCode.setEnabled(true);
                        mGetCode.setTextColor(getResources().getColor(R.color.white));
                        mGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.togetcode_btn_shape));
                    } else {
                        mGetCode.setEnabled(false);
                        mGetCode.setTextColor(getResources().getColor(R.color.maincolor));
                        mGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_getcode_shape_nor));
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A single receiver handles network changes, bank selection, the arrival of driver and
        // bank data, and the outcome of a binding.
        receiver = new BaseBroadcast(this) {

            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    // 如果是网络连接
                    boolean status = SystemUtil.getNetworkStatus(context);
                    if (!status) {
                        ToastUtil.showToast(context,
                                getResources().getString(R.string.no_network));
                    }
                } else if ("action_MineAddCardActivity".equals(action)) {
                    // The chosen list position is read from the shared application map and used as
                    // an index into the cached card list.
                    int pos = (Integer) BaseApplication.mInstance.get("key_mineAddCardactivity");

                    CardModel m = Util.getCardList().get(pos);
                    if (m != null) {
                        bankCode = m.bankCode;
                        isHavedCode = true;
                        if (isHavedNo && isHavedCode) {
                            mGetCode.setEnabled(true);
                            mGetCode.setTextColor(getResources().getColor(R.color.white));
                            mGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.togetcode_btn_shape));
                        } else {
                            mGetCode.setEnabled(false);
                            mGetCode.setTextColor(getResources().getColor(R.color.maincolor));
                            mGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_getcode_shape_nor));
                        }
                        // Choosing a bank hides the placeholder tag; the icon is shown only when
                        // the model has a drawable id other than -1.
                        mTVtag.setVisibility(View.GONE);
                        if (m.mIcon != -1) {
                            mIcon.setVisibility(View.VISIBLE);
                            mIcon.setImageDrawable(getResources().getDrawable(m.mIcon));
                        } else {
                            mIcon.setVisibility(View.INVISIBLE);
                        }
                        mName.setText(m.bankName);
                        mName.setVisibility(View.VISIBLE);
                    } else {
                        // A null entry clears the choice, so the get-code button always ends up
                        // disabled here.
                        bankCode = null;
                        isHavedCode = false;
                        if (isHavedNo && isHavedCode) {
                            mGetCode.setEnabled(true);
                            mGetCode.setTextColor(getResources().getColor(R.color.white));
                            mGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.togetcode_btn_shape));
                        } else {
                            mGetCode.setEnabled(false);
                            mGetCode.setTextColor(getResources().getColor(R.color.maincolor));
                            mGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_getcode_shape_nor));
                        }
                    }

                } else if ("action_get_info".equals(action)) {

                    setName();

                } else if ("action_mine_AddCard_fail".equals(action)) {
                    // Re-enables submit, which onClick leaves disabled after passing all checks,
                    // and moves focus back to the end of the code field.
                    mineG.setEnabled(true);
                    et_cardnum.setEnabled(true);
                    et_cardnum.setFocusableInTouchMode(true);
                    et_cardnum.setFocusable(true);
                    et_cardnum.requestFocus();
                    et_code.requestFocus();
                    et_code.setSelection(et_code.getText().length());
                } else if ("action_bank_info2".equals(action)) {//绑定银行卡返回
                    // validFlag "0" opens the balance screen unless it is already running, "1"
                    // opens the waiting screen and "2" the failure screen. Each path finishes this
                    // activity and, for a re-edit, MineAddCardFailActivity too; an empty or
                    // missing flag changes nothing.
                    BankInfoBuild mBankInfoBuild = (BankInfoBuild) BaseApplication.mInstance.get("key_bank_info");
                    if (mBankInfoBuild != null && !TextUtils.isEmpty(mBankInfoBuild.validFlag)) {
                        if (mBankInfoBuild.validFlag.equals("0")) {//已通过
                            if (!SystemUtil.isActRunning(context, MineGetBalanceActivity.class.getName())) {
                                ToastUtil.showToast(context, "银行卡绑定成功");
                                BaiduTTSUtil.play(context, "银行卡绑定成功！");
                                boolean isRemodify = getIntent().getBooleanExtra("isRemodify", false);
                                if (isRemodify) {
                                    MineAddCardActivity.finishSingleActivityByClass(MineAddCardFailActivity.class, null);
                                }
                                ((BaseActivity) context).finish();
                                ((BaseActivity) context).startActivity(MineGetBalanceActivity.class);
                                ((BaseActivity) context).sendBroadcast(new Intent("action_mine_GetBalance"));
                            }
                        } else if (mBankInfoBuild.validFlag.equals("1")) {//待审核
                            boolean isRemodify = getIntent().getBooleanExtra("isRemodify", false);
                            if (isRemodify) {
                                MineAddCardActivity.finishSingleActivityByClass(MineAddCardFailActivity.class, null);
                            }
                            ((BaseActivity) context).finish();
                            ((BaseActivity) context).startActivity(MineAddCardWaitingActivity.class);
                        } else if (mBankInfoBuild.validFlag.equals("2")) {//审核失败
                            boolean isRemodify = getIntent().getBooleanExtra("isRemodify", false);
                            if (isRemodify) {
                                MineAddCardActivity.finishSingleActivityByClass(MineAddCardFailActivity.class, null);
                            }
                            ((BaseActivity) context).finish();
                            ((BaseActivity) context).startActivity(MineAddCardFailActivity.class);
                        }
                    }


                } else if ("action_banks_list".equals(action)) {
                    setName();
                } else if ("action_bank_info".equals(action)) {//银行卡信息返回
                    setName();
                }
            }
        };
        // Registers for all seven actions handled above. setName then runs once at once with
        // whatever is already cached.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("action_MineAddCardActivity");
        filter.addAction("action_get_info");
        filter.addAction("action_mine_AddCard_fail");
        filter.addAction("action_bank_info2");
        filter.addAction("action_banks_list");
        filter.addAction("action_bank_info");
        registerReceiver(receiver, filter);
        setName();
    }

    /**
     * Fills the form from cached data and requests whatever is missing. Without driver details it
     * starts GetDriverInfoTask; an empty driver name leaves the form untouched. For a re-edit it
     * fills the card number and bank from cached bank info, or starts BankInfoTak when none is
     * cached. The receiver calls this method again on action_get_info, action_banks_list and
     * action_bank_info, so the form can be completed from the cache once those arrive.
     */
    public void setName() {
        DriverDetail detail = (DriverDetail) BaseApplication.mInstance
                .get("key_info");

        if (detail != null) {
            if (!TextUtils.isEmpty(detail.driver_name)) {

                et_name.setText(detail.driver_name + "");
                boolean isRemodify = getIntent().getBooleanExtra("isRemodify", false);
                if (isRemodify) {
                    BankInfoBuild mBankInfoBuild = (BankInfoBuild) BaseApplication.mInstance.get("key_bank_info");

                    if (mBankInfoBuild != null) {
                        if (!TextUtils.isEmpty(mBankInfoBuild.bankNo)) {
                            et_cardnum.setText(mBankInfoBuild.bankNo + "");
                        }
                        if (!TextUtils.isEmpty(mBankInfoBuild.instName)) {
                            mTVtag.setVisibility(View.GONE);
                            mIcon.setVisibility(View.INVISIBLE);
                            List<CardModel> mList = Util.getCardList();
                            // The first bank whose name equals instName supplies bankCode. If none
                            // matches, the earlier bankCode and isHavedCode are kept, the icon
                            // stays invisible, and instName is still shown as the bank name.
                            for (CardModel m : mList) {
                                if (!TextUtils.isEmpty(m.bankName) && m.bankName.equals(mBankInfoBuild.instName)) {

                                    bankCode = m.bankCode;
                                    isHavedCode = true;
                                    mTVtag.setVisibility(View.GONE);
                                    if (m.mIcon != -1) {
                                        mIcon.setVisibility(View.VISIBLE);
                                        mIcon.setImageDrawable(getResources().getDrawable(m.mIcon));
                                    } else {
                                        mIcon.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                }
                            }
                            mName.setText(mBankInfoBuild.instName);
                            mName.setVisibility(View.VISIBLE);
                            if (isHavedNo && isHavedCode) {
                                mGetCode.setEnabled(true);
                                mGetCode.setTextColor(getResources().getColor(R.color.white));
                                mGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.togetcode_btn_shape));
                            } else {
                                mGetCode.setEnabled(false);
                                mGetCode.setTextColor(getResources().getColor(R.color.maincolor));
                                mGetCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_getcode_shape_nor));

                            }

                        }
                    } else {
                        // No bank info is cached yet. When action_bank_info arrives, the receiver
                        // calls setName again.
                        new BankInfoTak(mContext, false, 1).start();
                    }


                }

            }
        } else {
            new GetDriverInfoTask(mContext, 0).start();

        }
    }

    @Override
    @OnClick({R.id.top_right, R.id.top_left_layout, R.id.mSelsctCord, R.id.mGetCode, R.id.mineG})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.mSelsctCord:
                startActivity(MineCardListActivity.class);
                break;
            case R.id.mGetCode:

                // Guards against clicks while the button is disabled by the countdown or by
                // missing input.
                if (mGetCode.isEnabled()) {
                    startVerifyTask();
                }
                break;
            case R.id.mineG:
                // Submit is disabled before validating to block double submission. Each rejecting
                // branch re-enables it; a request that passes leaves it disabled until
                // action_mine_AddCard_fail arrives.
                mineG.setEnabled(false);

                if (TextUtils.isEmpty(bankCode)) {
                    ToastUtil.showToast(mContext, "请选择银行");
                    BaiduTTSUtil.play(mContext, "请选择银行！");
                    mineG.setEnabled(true);
                    break;
                } else {
                    // Strips the display spaces so the check digit and length checks see only
                    // digits.
                    String bankNo = getCardNum(et_cardnum.getText().toString());

                    // checkBankCard rejects any number whose last digit is not the Luhn check
                    // digit of the rest.
                    if (TextUtils.isEmpty(et_cardnum.getText().toString())
                            || !checkBankCard(bankNo)) {
                        ToastUtil.showToast(mContext, "请输入正确的银行卡号");
                        BaiduTTSUtil.play(mContext, "请输入正确的银行卡号！");
                        et_cardnum.setEnabled(true);
                        et_cardnum.setFocusableInTouchMode(true);
                        et_cardnum.setFocusable(true);
                        et_cardnum.requestFocus();
                        et_code.requestFocus();
                        et_code.setSelection(et_code.getText().length());
                        mineG.setEnabled(true);
                        break;
                    } else {
                        // Enforces at least 12 digits. "1234 5678 90" enables get-code by its 12
                        // characters but has only 10 digits, so it is rejected here.
                        if(!TextUtils.isEmpty(bankNo)&& bankNo.length()<12){
                            ToastUtil.showToast(mContext, "请输入正确的银行卡号");
                            BaiduTTSUtil.play(mContext, "请输入正确的银行卡号！");
                            et_cardnum.setEnabled(true);
                            et_cardnum.setFocusableInTouchMode(true);
                            et_cardnum.setFocusable(true);
                            et_cardnum.requestFocus();
                            et_code.requestFocus();
                            et_code.setSelection(et_code.getText().length());
                            mineG.setEnabled(true);
                            break;
                        }
                        String acctName = et_name.getText().toString();

                        if (TextUtils.isEmpty(acctName)) {
                            ToastUtil.showToast(mContext, "请输入开户姓名");
                            BaiduTTSUtil.play(mContext, "请输入开户姓名！");
                            mineG.setEnabled(true);
                            break;
                        }
                        String code = et_code.getText().toString();

                        if (TextUtils.isEmpty(code)) {
                            ToastUtil.showToast(mContext, "请输入验证码");
                            BaiduTTSUtil.play(mContext, "请输入验证码！");
                            mineG.setEnabled(true);
                            break;
                        } else if (TextUtils.isEmpty(mcode)
                                || TextUtils.isEmpty(codeTime)) {
                            ToastUtil.showToast(mContext, "验证码错误");
                            BaiduTTSUtil.play(mContext, "验证码错误！");
                            mineG.setEnabled(true);
                            break;
                        } else {

                            if (!code.equals(mcode)) {
                                ToastUtil.showToast(mContext, "验证码错误");
                                BaiduTTSUtil.play(mContext, "验证码错误！");
                                mineG.setEnabled(true);
                                break;
                            }
                            // The code expires once getTimed reports more than five minutes since
                            // the request succeeded.
                            if (codeTime != null && getTimed(codeTime)) {
                                ToastUtil.showToast(mContext, "验证码已失效");
                                BaiduTTSUtil.play(mContext, "验证码已失效！");
                                mineG.setEnabled(true);
                                break;
                            }
                            // The dialog receives both the stripped number and the spaced text
                            // exactly as displayed.
                            boolean is1 = getIntent().getBooleanExtra("isRemodify", false);
                            OrderOperateUtil.createCheckDialog(mContext, acctName, mName.getText().toString(),
                                    bankNo, et_cardnum.getText().toString(), bankCode, is1);

                        }

                    }
                }

                break;

            case R.id.top_left_layout:
                // For a re-edit, the failure screen this one was opened over is closed as well;
                // onKeyDown does the same for the back key.
                boolean is = getIntent().getBooleanExtra("isRemodify", false);
                if (is) {
                    MineAddCardActivity.finishSingleActivityByClass(MineAddCardFailActivity.class, null);
                }
                finish();
                break;
            case R.id.top_right:
                this.startActivity(WebActivity.class);

                break;
            // Other ids fall through to the base activity's handler.
            default:
                super.onClick(v);
                break;
        }

    }

    /**
     * Returns true when the elapsed value from TimeUtil.beforeTime1 exceeds 300 (5 × 60); exactly
     * 300 still counts as valid.
     */
    public static boolean getTimed(String time) {
        // 超过五分钟返回true,没超过返回false
        long t = TimeUtil.beforeTime1("yyyy-MM-dd HH:mm:ss", time,
                TimeUtil.getTime());
        if (t > (5 * 60)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Joins the pieces around single spaces: "1234 5678" becomes "12345678". Null or empty input
     * is returned as it is.
     */
    public String getCardNum(String et) {
        String temp = et;
        if (!TextUtils.isEmpty(et)) {
            String[] strings = et.split(" ");
            if (strings != null) {
                temp = "";
                for (int i = 0; i < strings.length; i++) {
                    temp += strings[i];
                }
            }
        }
        return temp;
    }

    /**
     * The last character must equal the check digit computed over all the others: "12344" passes
     * because "1234" yields '4'. A one-character number leaves an empty prefix, which gives 'N'
     * and so false.
     */
    public static boolean checkBankCard(String cardId) {
        if (cardId.length() == 0) {
            return false;
        }
        char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
        if (bit == 'N') {
            return false;
        }
        return cardId.charAt(cardId.length() - 1) == bit;
    }

    /**
     * Computes the Luhn check digit, returning 'N' unless the input is non-blank and all digits.
     */
    private static char getBankCardCheckCode(String nonCheckCodeCardId) {
        if (nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0
                || !nonCheckCodeCardId.matches("\\d+")) {
            //如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;

        // j counts positions from the right starting at 0, so the rightmost digit is doubled, and
        // a doubled digit is reduced to its digit sum (8 → 16 → 1+6 = 7). For "1234" the sum is
        // 8+3+4+1 = 16, so the check digit is 10−6 = 4.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // A sum that is already a multiple of 10 gives '0' rather than 10.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    /**
     * Drives the 60-second lockout after a code is sent. Constructing it disables get-code, the
     * bank selector and the card field; onFinish restores them.
     */
    private class CountDownTask extends CountDownTimer {

        public CountDownTask() {
            // Runs for 60000 ms and ticks every 1000 ms.
            super(1000 * 60, 1000);
            mGetCode.setEnabled(false);
            mSelsctCord.setEnabled(false);
            et_cardnum.setEnabled(false);
            et_cardnum.setFocusableInTouchMode(false);
            et_cardnum.setFocusable(false);
            // isStartTask keeps the card watcher from re-enabling get-code during the countdown.
            isStartTask = true;
        }

        @Override
        public void onFinish() {
            mGetCode.setTextColor(getResources().getColor(R.color.white));
            mGetCode.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.togetcode_btn_shape));
            mGetCode.setText(R.string.get_verify);
            mGetCode.setEnabled(true);
            mSelsctCord.setEnabled(true);
            et_cardnum.setEnabled(true);
            et_cardnum.setFocusableInTouchMode(true);
            et_cardnum.setFocusable(true);
            // Focus ends on the code field with the cursor at its end, because the last
            // requestFocus wins.
            et_cardnum.requestFocus();
            et_code.requestFocus();
            et_code.setSelection(et_code.getText().length());
            isStartTask = false;

        }

        @Override
        public void onTick(long time) {
            mGetCode.setTextColor(getResources().getColor(R.color.maincolor));
            mGetCode.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.login_getcode_shape_nor));
            // Integer division truncates, so 58997 ms remaining shows as "58 秒".
            int times = (int) (time / 1000);
            mGetCode.setText(times + " 秒");

        }
    }

    /**
     * Holds the single running timer, or null; startCountTask and stopCountTask keep at most one
     * alive.
     */
    private CountDownTask countDownTask;


    private void startVerifyTask() {
        if (SystemUtil.getNetworkStatus(mContext)) {

            // The phone number comes from the local order database; an empty value stops the
            // request before it is sent.
            String phone = OrderListManager.getInstance(mContext)
                    .getPhoneMessage();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(mContext, "手机号不正确");
                BaiduTTSUtil.play(mContext, "手机号不正确！");
            } else {

                new CommCodeTask(mContext, phone, new BaseBBXTask.Back() {

                    @Override
                    public void success(Object object) {
                        // The send time is taken when the request succeeds. The countdown starts
                        // even if no code comes back; in that case mcode stays null and submit
                        // reports a wrong code.
                        mcode = null;
                        codeTime = null;
                        codeTime = TimeUtil.getTime();
                        BaiduTTSUtil.play(mContext, R.string.get_verify);
                        ToastUtil.showToast(mContext, R.string.get_verify);
                        startCountTask();
                        if (object != null && object instanceof CommCode) {
                            CommCode mCommCode = (CommCode) object;
                            if (mCommCode != null) {
                                mcode = mCommCode.code;

                            } else {
                                mcode = null;
                            }
                        } else {
                            mcode = null;
                        }
                    }

                    @Override
                    public void fail(int status, String msg, Object object) {
                        // Failure clears the code, resets the button through stopCountTask, and
                        // starts BankInfoTak with flag 0.
                        mcode = null;
                        codeTime = null;
                        ToastUtil.showToast(mContext, "获取验证码失败");
                        BaiduTTSUtil.play(mContext, "获取验证码失败！");
                        stopCountTask();
                        new BankInfoTak(mContext, false, 0).start();
                    }
                }).start();
            }
        } else {
            BaiduTTSUtil.play(mContext, R.string.get_verify_fail);
            ToastUtil.showToast(mContext, R.string.get_verify_fail);
        }
    }

    private void startCountTask() {
        // Cancels any running timer first, so two timers never update the button at once.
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
            mGetCode.setTextColor(getResources().getColor(R.color.white));
            mGetCode.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.togetcode_btn_shape));
            mGetCode.setText(R.string.get_verify);
            mGetCode.setEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back behaves like the top-left button, finishing this screen and, for a re-edit, the
        // failure screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean is = getIntent().getBooleanExtra("isRemodify", false);
            if (is) {
                MineAddCardActivity.finishSingleActivityByClass(MineAddCardFailActivity.class, null);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }


    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so its ticks stop updating this activity's views after it is
        // destroyed.
        stopCountTask();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // onPageEnd and onPageStart are paired under the same page name so the analytics library
        // can time visits to this screen.
        MobclickAgent.onPageEnd("MineAddCardActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("MineAddCardActivity");
        super.onResume();
    }
}
