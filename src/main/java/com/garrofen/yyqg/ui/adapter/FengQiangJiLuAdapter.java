/*
 * Lists buy records in an XListView with two row layouts. A record whose participant count equals
 * its total count is shown as revealed, with its winner and reveal time. Any other record shows
 * its counts and a progress bar. getItemViewType picks the layout from those two counts, and
 * getView inflates or reuses the matching holder. Each getView call also sets the XListView's item
 * click listener, which opens FengQaingXiangQingActvity with the clicked record's shopid.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.BuyRecords;
import com.garrofen.yyqg.customview.XListView;
import com.garrofen.yyqg.ui.activity.FengQaingXiangQingActvity;
import com.garrofen.yyqg.utils.DateUtil;

import java.util.List;

/**
 * 风抢纪录
 */
public class FengQiangJiLuAdapter extends android.widget.BaseAdapter
{

	private String status;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private List<BuyRecords> mList;
	private Context mContext;
	private XListView xL;
	/**
	 * The two types are 0 and 1, and getView's switches use those literal values, so viewOne and
	 * viewTwo must stay 0 and 1.
	 */
	private int viewCount = 2;
	private int viewOne = 0;
	private int viewTwo = 1;

	public FengQiangJiLuAdapter(List<BuyRecords> mList, Context mContext, String status, XListView xLv)
	{
		super();
		this.status = status;
		this.mList = mList;
		this.mContext = mContext;
		this.xL = xLv;
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// getViewTypeCount returns 2, so the list only hands back a recycled view of the same
		// type, and the tag cast below matches the layout.
		int type = getItemViewType(position);
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		if (convertView == null)
		{
			switch (type)
			{
			case 0:
				holder1 = new ViewHolder1();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_fengqiangjilu_item, null);
				holder1.tupian = (ImageView) convertView.findViewById(R.id.iv_touxiang);
				holder1.shopName = (TextView) convertView.findViewById(R.id.tv_title);
				holder1.yicanyuNum = (TextView) convertView.findViewById(R.id.yicanyunum);
				holder1.zongxuNum = (TextView) convertView.findViewById(R.id.zongxunum);
				holder1.shengyuNum = (TextView) convertView.findViewById(R.id.shengyunum);
				holder1.canyuRenshu = (TextView) convertView.findViewById(R.id.canyurenshu);
				holder1.pgCanyurenshu = (ProgressBar) convertView.findViewById(R.id.pg_canyurenshu);
				convertView.setTag(holder1);

				break;
			case 1:
				holder2 = new ViewHolder2();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_fengqiangjilu_item_02, null);
				holder2.tupian = (ImageView) convertView.findViewById(R.id.iv_touxiang);
				holder2.shopName = (TextView) convertView.findViewById(R.id.tv_title);
				holder2.huodezhe = (TextView) convertView.findViewById(R.id.tv_huodezhe);
				holder2.isJieXiao = (TextView) convertView.findViewById(R.id.tv_jiexiao);
				holder2.jiexiaoshijian = (TextView) convertView.findViewById(R.id.tv_jiexiaoshijian);
				convertView.setTag(holder2);

				break;

			}
		} else
		{
			switch (type)
			{
			case 0:
				holder1 = (ViewHolder1) convertView.getTag();
				break;

			case 1:
				holder2 = (ViewHolder2) convertView.getTag();
				break;
			}
		}
		switch (type)
		{
		case 0:
			imageLoader.displayImage(mList.get(position).getThumb(), holder1.tupian);
			holder1.shopName.setText(mList.get(position).getShopname());
			holder1.yicanyuNum.setText(mList.get(position).getCanyurenshu());
			holder1.zongxuNum.setText(mList.get(position).getZongrenshu());
			holder1.shengyuNum.setText(mList.get(position).getShenyurenshu());
			holder1.canyuRenshu.setText("以参与" + mList.get(position).getCanyurenshu() + "人次");
			// The counts arrive as strings and are parsed, so zongrenshu "100" and canyurenshu
			// "37" give a bar at 37 of 100; non-numeric text throws NumberFormatException.
			holder1.pgCanyurenshu.setMax(Integer.parseInt(mList.get(position).getZongrenshu()));
			holder1.pgCanyurenshu.setProgress(Integer.parseInt(mList.get(position).getCanyurenshu()));
			break;
		case 1:
			imageLoader.displayImage(mList.get(position).getThumb(), holder2.tupian);
			holder2.shopName.setText(mList.get(position).getShopname());

			holder2.isJieXiao.setText("已揭晓");
			holder2.huodezhe.setText(mList.get(position).getWinners());
			// Takes the first ten characters as seconds and multiplies by 1000 for milliseconds:
			// "1500000000123" becomes 1500000000000; a shorter string throws.
			holder2.jiexiaoshijian.setText(DateUtil.longToDate(Long.parseLong(mList.get(position).getTime().substring(0, 10)) * 1000));
			break;

		}
		// Replaced on every getView call; each replacement behaves the same, since it reads mList
		// when clicked.
		xL.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int listPosition, long id)
			{
				Intent intent = new Intent(mContext, FengQaingXiangQingActvity.class);
				// One is subtracted from the list position, so list position 1 opens mList index
				// 0.
				intent.putExtra("shopid", mList.get(listPosition - 1).getShopid());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public int getViewTypeCount()
	{
		return viewCount;
	}

	@Override
	public int getItemViewType(int position)
	{
		// For example, total 100 with 100 participants gives type 1 (revealed), and total 100 with
		// 37 gives type 0.
		return Integer.parseInt(mList.get(position).getZongrenshu()) == Integer.parseInt(mList.get(position).getCanyurenshu()) ? viewTwo : viewOne;
	}

	/**
	 * Holds the views of the fragment_fengqiangjilu_item layout, which is used for records still
	 * in progress.
	 */
	class ViewHolder1
	{
		ImageView tupian;
		TextView shopName;
		private TextView yicanyuNum;
		private TextView zongxuNum;
		private TextView shengyuNum;
		private TextView canyuRenshu;
		private ProgressBar pgCanyurenshu;
		private TextView jiexiaosjText;
		private RelativeLayout goumaixqNum;
		private TextView huodezh;

	}

	/**
	 * Holds the views of the fragment_fengqiangjilu_item_02 layout, which is used for revealed
	 * records.
	 */
	class ViewHolder2
	{
		ImageView tupian;
		TextView shopName;
		TextView huodezhe;
		TextView isJieXiao;
		TextView jiexiaoshijian;
	}

}
