/*
 * Abstract RecyclerView adapter that stores an OnItemClickLitener in a protected field for
 * subclasses to read.
 */
package com.garrofen.yyqg.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.garrofen.yyqg.customview.xrecyclerview.OnItemClickLitener;

/**
 * adapter基类
 */
public abstract class BaseAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T>
{
	protected OnItemClickLitener mOnItemClickLitener;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}
}
