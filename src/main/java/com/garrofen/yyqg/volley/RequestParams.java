package com.garrofen.yyqg.volley;

import java.util.HashMap;
import java.util.Map;

/** POST 表单参数; a null value is not sent. */
public class RequestParams {
	final Map<String, String> params = new HashMap<String, String>();

	public void put(String name, String value) {
		if (name != null && value != null) {
			params.put(name, value);
		}
	}
}
