// Stand-in for Umeng social SDK's WXCallbackActivity (receives WeChat share/sign-in results).
// WeChat is not rebuilt: no result ever arrives, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
