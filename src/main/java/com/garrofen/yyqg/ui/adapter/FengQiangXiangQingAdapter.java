/*
 * Binds BuyRecord entries into a RecyclerView. Each row shows the participation count followed by
 * 人次 and a time converted from epoch seconds. It also places the record's code list in a
 * FragmentGridView through a new FengQiangXiangQingCodeAdapter.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.BuyRecord;
import com.garrofen.yyqg.customview.FragmentGridView;
import com.garrofen.yyqg.utils.DateUtil;

import java.util.List;

public class FengQiangXiangQingAdapter extends BaseAdapter<FengQiangXiangQingAdapter.ViewHolder> {

	private List<BuyRecord> mList;
	private Context mContext;
	

	public FengQiangXiangQingAdapter(List<BuyRecord> mList, Context mContext) {
		super();
		this.mList = mList;
		this.mContext = mContext;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView cishu;
		TextView time;
		FragmentGridView gv;
		ListView lv;
		TextView gocode;

		public ViewHolder(View view) {
			super(view);
			time = (TextView) view.findViewById(R.id.tv_time);
			cishu = (TextView) view.findViewById(R.id.tv_cishu);
			// Only these three views are looked up, so the other fields stay null.
			gv = (FragmentGridView) view.findViewById(R.id.lv_fqjl);
		}
	}

	@Override
	public FengQiangXiangQingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.activity_fqxq_item, null);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(FengQiangXiangQingAdapter.ViewHolder holder, int position) {
		final BuyRecord buyRecord = mList.get(position);
		holder.cishu.setText(buyRecord.getGonumber() + "人次");
		// The first 10 characters are epoch seconds, multiplied by 1000 for DateUtil; "1500000000"
		// becomes 1500000000000 ms.
		String time = DateUtil.longToDate(Long.parseLong(buyRecord.getTime().substring(0, 10)) * 1000);
		holder.time.setText(time);
		List<String> goucode = buyRecord.goucode;
		// goucode must not be null. When the list is empty, the grid keeps whatever adapter the
		// recycled holder already had.
		if (goucode.size() != 0) {
			holder.gv.setAdapter(new FengQiangXiangQingCodeAdapter(goucode, mContext));
		}
	}
}
