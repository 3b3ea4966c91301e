/*
 * RecyclerView adapter that reports zero items, so the list never creates or binds a row through
 * it.
 */
package com.garrofen.yyqg.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class ShoppingCarAdapter_1 extends BaseAdapter {

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
	}

	@Override
	public int getItemCount() {
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return null;
	}
}
