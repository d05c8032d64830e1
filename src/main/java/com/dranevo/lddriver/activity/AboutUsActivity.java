/*
 * Shows the about screen: a button labelled with the build environment from Config, the app
 * version name, and a back control in the shared header. onCreate sets the layout before calling
 * super.onCreate. initView then configures the header and registers a connectivity receiver, and
 * initData fills in the version. Clicks arrive through the bound onClick. onResume and onPause
 * open and close a Umeng page session named after the class.
 */
package com.dranevo.lddriver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.Config;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.umeng.analytics.MobclickAgent;

/**
 * @description: 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    @InjectView(R.id.codeNum)
    Button codeNum;
    @InjectView(R.id.vs)
    TextView vs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBar.setTranslucentStatus(this,true,R.color.white);
        // The content view is in place before super.onCreate is entered, so the base setup and the
        // injected fields see this layout's views. Keep this order when moving code.
        setContentView(R.layout.activity_aboutus);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The receiver reacts only to connectivity changes. When the network check reports no
        // connection it shows the no-network toast; otherwise nothing happens beyond the base
        // broadcast handling.
        receiver = new BaseBroadcast(this) {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if (!SystemUtil.getNetworkStatus(context)) {
                        ToastUtil.showToast(context, getResources().getString(R.string.no_network));
                        return;
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
        mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        top_left_back.setVisibility(View.VISIBLE);
        tx_mine.setVisibility(View.GONE);
        top_logo.setVisibility(View.GONE);
        tx_title.setVisibility(View.VISIBLE);
        tx_more.setVisibility(View.GONE);
        tx_title.setText("关于我们");
        tx_title.setTextColor(getResources().getColor(R.color.contentcolor));
        // Env values 0 and 3 label the button as a development build, 1 and 4 as a test build, and
        // 2 and 5 as a release build. Any other value leaves the layout's own text.
        if (Config.getInstance().Env==0){
            codeNum.setText("开发版");
        }else if (Config.getInstance().Env==1){
            codeNum.setText("测试版");
        }else if (Config.getInstance().Env==2){
            codeNum.setText("正式版");
        }else if (Config.getInstance().Env==3){
            codeNum.setText("开发版");
        }else if (Config.getInstance().Env==4){
            codeNum.setText("测试版");
        }else if (Config.getInstance().Env==5){
            codeNum.setText("正式版");
        }
    }

    @Override
    protected void initData() {
        // Concatenating with the empty string always yields a string; a null version name would
        // show as "null".
        vs.setText(""+ SystemUtil.getAppVersionName(mContext));
    }

    @Override
    @OnClick({R.id.top_left_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            // The back area closes the screen; any other id is passed to BaseActivity's handler.
            case R.id.top_left_layout://返回
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("AboutUsActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("AboutUsActivity");
        super.onResume();
    }
}
