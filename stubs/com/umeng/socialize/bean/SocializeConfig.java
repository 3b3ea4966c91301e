// Stand-in for Umeng social SDK's share config (share is not rebuilt, so the choice is not kept).
package com.umeng.socialize.bean;

public class SocializeConfig {
	public void setPlatforms(SHARE_MEDIA... platforms) {
	}
}
