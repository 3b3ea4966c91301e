/*
 * Shows Calllog entries in a ListView, one contacts_list_itemt row each, with an icon and name
 * colour chosen by call type and a formatted time. getView inflates a row only when no recycled
 * view is given. It keeps the row's views in a ViewHolder stored as the view's tag, then fills
 * them from the entry at that position.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.Calllog;
import com.garrofen.yyqg.utils.TimepaseUtils;

import java.util.List;

public class CalllogAdapterbo extends android.widget.BaseAdapter {

	private List<Calllog> cs;
	private LayoutInflater inflater;
	private Context context;
	public CalllogAdapterbo(List<Calllog> cs, Context context) {
		this.context = context;
		this.cs = cs;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cs.size();
	}

	@Override
	public Object getItem(int position) {
		return cs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the position.
		return position;
	}

	class ViewHolder {
		ImageView ivzt;
		TextView tvname;
		TextView tvnumber;
		TextView tvtime;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When convertView is recycled this new holder is discarded, because the stored one is
		// read back from the tag below.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.contacts_list_itemt, null);
			holder.ivzt = (ImageView) convertView.findViewById(R.id.iv_zt);
			holder.tvname = (TextView) convertView.findViewById(R.id.name);
			holder.tvnumber = (TextView) convertView.findViewById(R.id.number);
			holder.tvtime = (TextView) convertView.findViewById(R.id.time);

			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();

		Calllog clg = cs.get(position);
		// A null name shows "未知号码".
		holder.tvname.setText(clg.getName() == null ? "未知号码" : clg.getName());
		// The three checks are separate, so a call type other than missed, incoming or outgoing
		// keeps whatever icon and colour the recycled view last had.
		if (clg.getType() == CallLog.Calls.MISSED_TYPE) {
			holder.ivzt.setImageResource(R.drawable.call_wj);
			holder.tvname.setTextColor(Color.RED);
		}
		if (clg.getType() == CallLog.Calls.INCOMING_TYPE) {
			holder.ivzt.setImageResource(R.drawable.call_ld);
			holder.tvname.setTextColor(Color.BLACK);
		}
		if (clg.getType() == CallLog.Calls.OUTGOING_TYPE) {
			holder.ivzt.setImageResource(R.drawable.call_qd);
			holder.tvname.setTextColor(Color.BLACK);
		}
		holder.tvnumber.setText(clg.getNumber());

		// TimepaseUtils.pase turns the stored time into the displayed text.
		holder.tvtime.setText(TimepaseUtils.pase(clg.getTime()));
		return convertView;
	}
}
