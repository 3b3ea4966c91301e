/*
 * Wraps one shared Jackson ObjectMapper that turns JSON text into beans, lists and trees and back.
 * The reading methods and pojo2json pass IOException on, while bean2json and list2json log the
 * error and return an empty string.
 */
package com.garrofen.yyqg.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/** JSON 与对象互转 (Jackson); keys a bean does not declare are ignored. */
public class JsonUtil {
	/**
	 * With ACCEPT_SINGLE_VALUE_AS_ARRAY, a lone object where a list is asked for reads as a list
	 * of one; for example, json2list("{\"a\":1}", X.class) gives a single X.
	 */
	private static final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);

	public static <T> T json2pojo(String json, Class<T> clazz) throws IOException {
		return mapper.readValue(json, clazz);
	}

	public static <T> List<T> json2list(String json, Class<T> clazz) throws IOException {
		return mapper.readValue(json, mapper.getTypeFactory().constructCollectionType(List.class, clazz));
	}

	public static String pojo2json(Object pojo) throws IOException {
		return mapper.writeValueAsString(pojo);
	}

	/** Never null: an object that cannot be written gives "". */
	public static String bean2json(Object bean) {
		try {
			return mapper.writeValueAsString(bean);
		} catch (JsonProcessingException e) {
			LogUtil.e(e.getMessage(), e);
			return "";
		}
	}

	public static String list2json(List<?> list) {
		return bean2json(list);
	}

	public static JsonNode json2node(String json) throws IOException {
		return mapper.readTree(json);
	}

	public static Object node2pojo(JsonNode node, TypeReference<?> type) throws IOException {
		// treeAsTokens replays the node as a parser, so the TypeReference can carry generic types;
		// the caller must cast the Object result.
		return mapper.readValue(mapper.treeAsTokens(node), mapper.getTypeFactory().constructType(type));
	}
}
