/*
 * Binds points records into a RecyclerView. Each row is inflated once into a ViewHolder that
 * caches its three TextViews, and binding only copies title, date and score from the list item at
 * the position.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.test.testjifeng;

import java.util.List;

/**
 * Points records: what they were for, the date and the points.
 */
public class JiFengAdapter extends BaseAdapter<JiFengAdapter.ViewHolder> {
	/**
	 * Held by reference; the row count follows this list's current size.
	 */
	private List<testjifeng> mList;
	private Context mContext;

	public JiFengAdapter(List<testjifeng> mList, Context mContext) {
		this.mList = mList;
		this.mContext = mContext;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_jifeng_data, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		testjifeng item = mList.get(position);
		holder.title.setText(item.getTitle());
		holder.date.setText(item.getDate());
		holder.score.setText(item.getScore());
	}

	/**
	 * Looks up the row's TextViews once, so binding avoids findViewById each time a row is reused.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView title, date, score;

		public ViewHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.tv_title);
			date = (TextView) view.findViewById(R.id.tv_date);
			score = (TextView) view.findViewById(R.id.tv_score);
		}
	}
}
