/*
 * Splits a semicolon-separated result string and keeps the resultStatus and result values; other
 * parts, such as memo, are dropped, and both fields stay null for a null input or a missing part.
 */
package com.garrofen.yyqg.zhifubao;

/** 支付宝结果: "resultStatus={..};result={..};memo={..}" */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={")) {
				resultStatus = value(part, "resultStatus={");
			} else if (part.startsWith("result={")) {
				result = value(part, "result={");
			}
		}
	}

	private static String value(String part, String prefix) {
		int end = part.lastIndexOf('}');
		// The value runs to the last closing brace, so "result={42}" gives "42"; a part with no
		// brace after the prefix gives "".
		return end < prefix.length() ? "" : part.substring(prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
