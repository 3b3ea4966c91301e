/*
 * Base class holding a public default timeout of 60000 and a helper that turns a JSON string into
 * an HttpContentResult. It parses via JsonUtil.json2node and node2pojo, with a Jackson
 * TypeReference choosing the target type.
 */
package com.garrofen.yyqg.base;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.garrofen.yyqg.constant.HttpContentResult;
import com.garrofen.yyqg.utils.JsonUtil;

import java.io.IOException;

/**
 *         <p>
 *         回调和Service的基类
 *         </p>
 * 
 */
public class BaseService {

	/** 超时时间 */
	public int timeout = 60000;

	/**
	 * 把json解析成HttpContentResult，json为空时返回null
	 * */
	public <T> HttpContentResult<T> json2HttpContentResult(String json,
			TypeReference t) throws JsonProcessingException, IOException {
		HttpContentResult<T> hcr = null;
		// TextUtils.isEmpty is true for both null and "", so either returns null instead of
		// parsing; other input may throw, and the exception propagates.
		if (TextUtils.isEmpty(json)) {
			hcr = null;
		} else {
			// The cast is unchecked, so a TypeReference that does not match T fails later, where
			// the payload is used.
			hcr = (HttpContentResult<T>) JsonUtil.node2pojo(JsonUtil.json2node(json), t);
		}
		return hcr;
	}

}
