package com.dranevo.lddriver;

/**
 * Screen type tested by ActivityUtil.isBaseActivity.
 */
public abstract class BbxBaseActivity extends BaseActivity {
}
