/*
 * Binds messages into a RecyclerView, one ViewHolder per inflated row holding title, content and
 * time views, filled from the list item at each position.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.test.testmsg;

import java.util.List;

/**
 * Messages: title, content and date.
 */
public class MsgAdapter extends BaseAdapter<MsgAdapter.ViewHolder> {
	/**
	 * Held by reference; getItemCount reads its size each time.
	 */
	private List<testmsg> mList;
	private Context mContext;

	public MsgAdapter(List<testmsg> mList, Context mContext) {
		this.mList = mList;
		this.mContext = mContext;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_msg_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		testmsg item = mList.get(position);
		holder.title.setText(item.getTitle());
		holder.content.setText(item.getContent());
		holder.date.setText(item.getDate());
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView title, content, date;

		/**
		 * Maps layout ids to fields: tv_msg holds the title, tv_time the date and tv_content the
		 * content.
		 */
		public ViewHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.tv_msg);
			content = (TextView) view.findViewById(R.id.tv_content);
			date = (TextView) view.findViewById(R.id.tv_time);
		}
	}
}
