/*
 * Collects items into one list and serves it in pages of pageNum items. An optional PageBeanObject
 * decides where an incoming item already sits, so refresh replaces it in place instead of
 * appending. hasNextPage is set by callers and reset to true only by clear.
 */
package com.garrofen.yyqg.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页封装类
 * 
 * @param <T>
 */
public class PageBeanUtil<T> {
	private int pageNum = 10;// 每页数据显示个数
	private ArrayList<T> datas = new ArrayList<T>();// 数据存储的集合
	private boolean hasNextPage = true;// 是否有下一页
	// 用于分页的内部比较器对象
	private PageBeanObject<T> qtPageBeanHelper;
	// 总记录
	public int totalSize;
	// 对象的类型
	private Object type;

	/**
	 * @param pageNum
	 * @param qtPageBeanHelper
	 */
	public PageBeanUtil(int pageNum, PageBeanObject<T> qtPageBeanHelper) {
		this.pageNum = pageNum;
		this.qtPageBeanHelper = qtPageBeanHelper;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int size() {
		// An empty list reports 1, so getLast then asks for index 0 and gets null.
		return datas.size() == 0 ? 1 : datas.size();
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public void setContainHelper(PageBeanObject<T> qtPageBeanHelper) {
		this.qtPageBeanHelper = qtPageBeanHelper;
	}

	public T get(int position) {
		return datas.size() > position ? datas.get(position) : null;
	}

	public T getLast() {
		return get(size() - 1);
	}

	/**
	 * 返回子list
	 * 
	 * @param start
	 * @param len
	 * @return
	 */
	public List<T> subDatas(int start, int len) {
		// start + len > start rejects len <= 0. With 25 items and pageNum 10, page 2 gives start
		// 20 and is cut to subList(20, 25); page 3 starts at 30 and returns null. The result is a
		// view backed by datas.
		if (start + len > start && datas != null) {
			if (start < datas.size()) {
				if (start + len > datas.size()) {
					return datas.subList(start, datas.size());
				} else {
					return datas.subList(start, start + len);
				}
			}
		}
		return null;
	}

	/**
	 * 获取当前页集合
	 * 
	 * @param currentpage
	 * @return
	 */
	public List<T> subDatas(int currentpage) {
		return subDatas(pageNum * currentpage, pageNum);
	}

	public ArrayList<T> getDatas() {
		return datas;
	}

	/**
	 * 加入数据到尾部
	 * 
	 * @param t
	 */
	public void addT(T t) {
		datas.add(t);
	}

	/**
	 * 插入数据到指定的位置
	 * 
	 * @param index
	 * @param t
	 */
	public void addTAt(T t, int index) {
		datas.add(index, t);
	}

	public void addAll(List<T> ts) {
		if (ts != null) {
			datas.addAll(ts);
		}
	}

	/**
	 * 刷新并且添加一条数据
	 * 
	 * @param t
	 */
	public void refresh(T t) {
		if (qtPageBeanHelper != null) {
			int index = qtPageBeanHelper.getPosition(datas, t);
			// A match is removed and reinserted at the same index, so list order is kept.
			if (index > -1) {
				datas.remove(index);
				datas.add(index, t);
			} else {
				datas.add(t);
			}
		} else {
			datas.add(t);
		}
	}

	/**
	 * 刷新所有数据，其实也就是刷新list中某个位置的数据，如果没有该数据，则添加
	 * 
	 * @param list
	 */
	public void refreshAll(List<T> list) {
		for (int i = 0; i < list.size(); i++) {
			refresh(list.get(i));
		}
	}

	/**
	 * 删除一条数据
	 * 
	 * @param index
	 */
	public void removeAt(int index) {
		// Only emptiness is checked; an out-of-range index still throws.
		if (datas.size() != 0) {
			datas.remove(index);
		}
	}

	/**
	 * 获取页号
	 * 
	 * @return
	 */
	public int getPageIndex() {
		// Rounds up: 25 items with pageNum 10 gives 3.
		return datas != null ? (int) Math.ceil((float) datas.size() / (float) pageNum) : -1;
	}

	public void clear() {
		this.hasNextPage = true;
		datas.clear();
	}

	public Object getType() {
		return type;
	}

	public void setType(Object type) {
		this.type = type;
	}

}
