/*
 * Contract PageBeanUtil uses to find an item's index; negative means absent.
 */
package com.garrofen.yyqg.utils;

import java.util.List;

/**
 * 获取位置
 * 
 * @param <T>
 */
public interface PageBeanObject<T> {
	public int getPosition(List<T> list, T key);
}
