/*
 * Shows a list of HaoYouXinxi records in a RecyclerView, where each row is inflated from
 * item_haoyouliebiao and its four text views are filled from the matching list entry, with the row
 * count taken straight from the list.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.HaoYouXinxi;
import com.garrofen.yyqg.utils.LogUtil;

import java.util.List;

public class HaoyouLieBiaoAdapter extends BaseAdapter<HaoyouLieBiaoAdapter.ViewHolder> {
	private Context mContext;
	private List<HaoYouXinxi> mList;
	private LayoutInflater inflater;
	public HaoyouLieBiaoAdapter(Context context, List<HaoYouXinxi> list) {
		// Calling size here means a null list fails when the adapter is built rather than at first
		// layout.
		LogUtil.d("请："+list.size());
		mContext = context;
		mList = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Each row shows the username, time, invite code and status exactly as stored, with no
		// formatting, and position indexes straight into mList.
		holder.name.setText(mList.get(position).getUsername());
		holder.time.setText(mList.get(position).getTime());
		holder.bianma.setText(mList.get(position).getInvite_code());
		holder.zt.setText(mList.get(position).getStatus());
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View convertView = inflater.inflate(R.layout.item_haoyouliebiao, null);
		ViewHolder holder = new ViewHolder(convertView);
		return holder;
	}

	/**
	 * Finds the four TextViews once per inflated row so that binding does no view lookups.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView name,time,bianma,zt;

		public ViewHolder(View view) {
			super(view);
			name = (TextView) view.findViewById(R.id.name);
			time = (TextView) view.findViewById(R.id.time);
			bianma = (TextView)view.findViewById(R.id.bianma);
			zt = (TextView)view.findViewById(R.id.zt);
		}
	}
}
