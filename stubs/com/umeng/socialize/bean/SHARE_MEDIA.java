// Stand-in for Umeng social SDK's share platform enum (only the platforms the app names).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, TENCENT, QZONE, WEIXIN_CIRCLE, WEIXIN
}
