/*
 * Binds a list of testdaifukuan orders into ListView rows, one per order, and each row holds a
 * nested AdjustListView showing that order's protect items through its own DaiFuKuanItemAdapter. A
 * row is inflated once, and its ViewHolder is kept in the view's tag for reuse. Every row gets the
 * same fixed status text and button label; only the title, total and nested list change per order.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.customview.AdjustListView;
import com.garrofen.yyqg.test.protect;
import com.garrofen.yyqg.test.testdaifukuan;

import java.util.List;

public class TuiHuanHuoAdapter extends android.widget.BaseAdapter{
	
	private List<testdaifukuan> mList;
	private Context mContext;
	public TuiHuanHuoAdapter(List<testdaifukuan> mList, Context mContext) {
		super();
		this.mList = mList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// A recycled convertView already carries the ViewHolder set on first inflation, so the
		// casts to the child views run only once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_daifukuan_group_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText("配送中");
		holder.pay.setText("确认收货");
		holder.title.setText(mList.get(position).getTitle());
		holder.total.setText(mList.get(position).getTotalPrice());
		List<protect> getmList = mList.get(position).getmList();
		// A fresh nested adapter is built on every bind, so a reused row never shows the previous
		// order's items.
		DaiFuKuanItemAdapter mAdapter = new DaiFuKuanItemAdapter(getmList, mContext);
		holder.lv.setAdapter(mAdapter);
		
		return convertView;
	}
	
	class ViewHolder{
		
		TextView title,total,pay,text;
		AdjustListView lv;

		public ViewHolder(View view) {
			title = (TextView) view.findViewById(R.id.tv_title);
			total = (TextView) view.findViewById(R.id.tv_price);
			pay = (TextView) view.findViewById(R.id.tv_pay);
			lv = (AdjustListView) view.findViewById(R.id.lv_daigukuan);
			text = (TextView) view.findViewById(R.id.tv_text);
		}
	}
}
