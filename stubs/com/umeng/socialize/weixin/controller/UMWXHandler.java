// Stand-in for Umeng social SDK's UMWXHandler (adds WeChat as a platform). WeChat is not rebuilt: nothing to add.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {
	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void addToSocialSDK() {
	}
}
