// Stand-in for Alipay SDK's PayTask. Alipay is billing and is not rebuilt: every payment answers
// "cancelled by the user" (resultStatus 6001), i.e. not paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={6001};memo={操作已经取消。};result={}";
	}
}
