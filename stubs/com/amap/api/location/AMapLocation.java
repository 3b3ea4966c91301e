// Stand-in for AMap location SDK's AMapLocation: the place the device "is at", read from the settings
// yyqg.city, yyqg.district, yyqg.lat, yyqg.lng (system properties).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public AMapLocation() {
		super("lbs");
		setLatitude(Double.parseDouble(System.getProperty("yyqg.lat", "39.9042")));
		setLongitude(Double.parseDouble(System.getProperty("yyqg.lng", "116.4074")));
	}

	public int getErrorCode() {
		return 0;
	}

	public String getErrorInfo() {
		return "success";
	}

	public String getCity() {
		return System.getProperty("yyqg.city", "北京市");
	}

	public String getDistrict() {
		return System.getProperty("yyqg.district", "东城区");
	}
}
