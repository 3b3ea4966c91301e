/*
 * Lists finished draws as RecyclerView rows. Each bind loads the thumbnail through the shared
 * ImageLoader, builds a title that carries the issue number, turns the stored time into a date
 * string, and wires the row to open JieXiaoJieGuoActivity. The adapter reads newsList on every
 * bind and click, so changes to the list show once the RecyclerView is notified.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.HuoDeShop;
import com.garrofen.yyqg.ui.activity.JieXiaoJieGuoActivity;
import com.garrofen.yyqg.utils.DateUtil;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class HuoDeShopAdapter extends BaseAdapter<HuoDeShopAdapter.ViewHolder> {
	Context context;
	List<HuoDeShop> newsList;
	ImageLoader imageLoader = ImageLoader.getInstance();

	public HuoDeShopAdapter(Context context, List<HuoDeShop> newsList) {
		this.context = context;
		this.newsList = newsList;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when it moves in the list.
		return position;
	}

	@Override
	public int getItemCount() {
		return newsList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		imageLoader.displayImage(newsList.get(position).getThumb(),
				viewHolder.tupian);
		// Every row in this list is already drawn, so the label is fixed text rather than a value
		// read from the item.
		viewHolder.isJieXiao.setText("已揭晓");

		String title = newsList.get(position).getShopname();
		// A null or empty shop name leaves the whole title blank, issue number included.
		// Otherwise, for issue "12" and name "Phone", the title reads "(第12期)Phone".
		if(TextUtils.isEmpty(title)){
			viewHolder.shopName.setText("");
		}else{
			viewHolder.shopName.setText("(第"
					+ newsList.get(position).getShopqishu() + "期)"
					+ newsList.get(position).getShopname());
		}
		viewHolder.huodezhe.setText(newsList.get(position).getWinners());
		Log.i("hdsp", "hehe" + newsList.get(position).getTime());
		// Only the first ten characters of the time are kept and read as seconds, then multiplied
		// by 1000 to get milliseconds. For example, "1500000000123" becomes 1500000000 seconds,
		// which is 1500000000000 ms. The time string must therefore start with at least ten
		// digits.
		viewHolder.jiexiaoshijian
				.setText(DateUtil.longToDate(Long.parseLong(newsList
						.get(position).getTime().substring(0, 10)) * 1000));
		viewHolder.ll_huode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener reads newsList at click time through the captured position, so it
				// sees the list as it is when tapped.
				Intent intent = new Intent(context,
						JieXiaoJieGuoActivity.class);
				intent.putExtra("id", newsList.get(position).getShopid());
				intent.putExtra("qishu", newsList.get(position).getShopqishu());
				intent.putExtra("sid", newsList.get(position).getSid());
				intent.putStringArrayListExtra("imgList", new ArrayList<String>());
				// The next issue number is the current one plus one, so "12" is passed on as "13".
				// shopqishu must parse as an integer or the click throws.
				intent.putExtra("newqishu", "" + (Integer.valueOf(newsList.get(position).getShopqishu()) + 1));
				context.startActivity(intent);
			}
		});

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.fragment_fengqiangjilu_item_02, null);
		ViewHolder viewHolder = new ViewHolder(convertView);
		return viewHolder;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView shopName;
		TextView jiexiaoshijian;
		TextView isJieXiao;
		TextView huodezhe;
		ImageView tupian;
		LinearLayout ll_huode;

		public ViewHolder(View view) {
			super(view);
			tupian = (ImageView) view.findViewById(R.id.iv_touxiang);
			isJieXiao = (TextView) view.findViewById(R.id.tv_jiexiao);
			shopName = (TextView) view.findViewById(R.id.tv_title);
			huodezhe = (TextView) view.findViewById(R.id.tv_huodezhe);
			jiexiaoshijian = (TextView) view
					.findViewById(R.id.tv_jiexiaoshijian);
			ll_huode = (LinearLayout) view.findViewById(R.id.ll_huode);

		}

	}
	


}
