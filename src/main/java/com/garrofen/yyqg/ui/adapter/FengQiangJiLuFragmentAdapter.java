/*
 * Binds a list of BuyRecords into a RecyclerView, where each row layout has two sections: one for
 * records whose remaining count is zero and one for records still in progress. onBindViewHolder
 * parses the remaining count, shows one section and hides the other, and fills only the shown
 * section's views. Images load through the shared ImageLoader singleton. Tapping a row opens
 * FengQaingXiangQingActvity with the record's shopid as the "shopid" extra.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.BuyRecords;
import com.garrofen.yyqg.ui.activity.FengQaingXiangQingActvity;
import com.garrofen.yyqg.utils.DateUtil;

import java.util.List;

import org.apache.http.util.TextUtils;

public class FengQiangJiLuFragmentAdapter extends BaseAdapter<FengQiangJiLuFragmentAdapter.ViewHolder1> {
	/**
	 * Shared universal-image-loader singleton; the library expects it to be initialized before
	 * displayImage is called.
	 */
	private ImageLoader imageLoader=ImageLoader.getInstance();
	private List<BuyRecords> mList;
	private Context mContext;

	public FengQiangJiLuFragmentAdapter(List<BuyRecords> mList, Context mContext) {
		super();
		this.mList = mList;
		this.mContext = mContext;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever items are inserted or removed.
		return position;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	/**
	 * Looks up each view once per inflated row; the plain-named fields belong to the in-progress
	 * section and the fields ending in 1 belong to the finished section.
	 */
	class ViewHolder1 extends RecyclerView.ViewHolder {
		TextView yicanyuNum;
		TextView zongxuNum;
		TextView shengyuNum;
		TextView canyuRenshu;
		ProgressBar pgCanyurenshu;
		ImageView tupian;
		TextView shopName;
		ImageView tupian1;
		TextView shopName1;
		TextView huodezhe1;
		TextView isJieXiao1;
		TextView jiexiaoshijian1;

		RelativeLayout goumaixqNum;
		TextView huodezh;
		TextView jiexiaosjText;
		LinearLayout lv_yijiexiao;
		LinearLayout ll_jingxingzhong;
		LinearLayout ll_item;
		
		public ViewHolder1(View convertView) {
			super(convertView);
			tupian=(ImageView) convertView.findViewById(R.id.iv_touxiang);
			shopName=(TextView) convertView.findViewById(R.id.tv_title);
			yicanyuNum=(TextView) convertView.findViewById(R.id.yicanyunum);
			zongxuNum=(TextView) convertView.findViewById(R.id.zongxunum);
			shengyuNum=(TextView) convertView.findViewById(R.id.shengyunum);
			canyuRenshu=(TextView) convertView.findViewById(R.id.canyurenshu);
			pgCanyurenshu=(ProgressBar) convertView.findViewById(R.id.pg_canyurenshu);
			
			tupian1=(ImageView) convertView.findViewById(R.id.iv_touxiang11);
			shopName1=(TextView) convertView.findViewById(R.id.tv_title1);
			huodezhe1=(TextView) convertView.findViewById(R.id.tv_huodezhe1);
			isJieXiao1=(TextView) convertView.findViewById(R.id.tv_jiexiao1);
			jiexiaoshijian1=(TextView) convertView.findViewById(R.id.tv_jiexiaosj1);
			
			lv_yijiexiao = (LinearLayout) convertView.findViewById(R.id.lv_yijiexiao);
			ll_jingxingzhong= (LinearLayout) convertView.findViewById(R.id.ll_jingxingzhong);
			ll_item= (LinearLayout) convertView.findViewById(R.id.ll_item);
		}
	}

	// 将布局文件进行实例化
	@Override
	public ViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_fengqiangjilu_item, null);
		ViewHolder1 viewHolder = new ViewHolder1(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder1 holder, final int position) {
		String shenyurenshu = mList.get(position).getShenyurenshu();
		// With a null or empty remaining count, no section visibility or text is set here, and
		// only the click listener below is refreshed.
		if (!TextUtils.isEmpty(shenyurenshu)) {
			// Integer.valueOf throws NumberFormatException for non-numeric text, so the count must
			// be a plain integer string.
			if(Integer.valueOf(shenyurenshu)==0){
				// 已揭晓
				holder.lv_yijiexiao.setVisibility(View.VISIBLE);
				holder.ll_jingxingzhong.setVisibility(View.GONE);
				
				imageLoader.displayImage(mList.get(position).getThumb(), holder.tupian1);
				holder.shopName1.setText(Html.fromHtml(mList.get(position).getShopname()));
				holder.isJieXiao1.setText("已揭晓");
				holder.huodezhe1.setText(mList.get(position).getWinners());
				// The first 10 characters of the time string are read as epoch seconds and
				// multiplied by 1000 for milliseconds, so "1500000000123" becomes 1500000000000;
				// strings shorter than 10 characters throw StringIndexOutOfBoundsException.
				holder.jiexiaoshijian1.setText(DateUtil.longToDate(Long.parseLong(mList.get(position).getTime().substring(0, 10))*1000));
			}else{
				// 进行中
				holder.lv_yijiexiao.setVisibility(View.GONE);
				holder.ll_jingxingzhong.setVisibility(View.VISIBLE);
				
				imageLoader.displayImage(mList.get(position).getThumb(), holder.tupian);
				holder.shopName.setText(Html.fromHtml(mList.get(position).getShopname()));
				holder.yicanyuNum.setText(mList.get(position).getCanyurenshu());
				holder.zongxuNum.setText(mList.get(position).getZongrenshu());
				holder.shengyuNum.setText(mList.get(position).getShenyurenshu());
				
				holder.canyuRenshu.setText("已参与"+mList.get(position).getCanyurenshu()+"人次");
				// The bar's maximum is the total count and its progress is the participant count,
				// so a total of 100 with 40 participants fills 40 of 100 steps.
				holder.pgCanyurenshu.setMax(Integer.parseInt(mList.get(position).getZongrenshu()));
				holder.pgCanyurenshu.setProgress(Integer.parseInt(mList.get(position).getCanyurenshu()));
			}
			
		}

		// The listener is replaced on every bind, so a recycled row opens the record it currently
		// shows.
		holder.ll_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, FengQaingXiangQingActvity.class);
				intent.putExtra("shopid", mList.get(position).getShopid());
				mContext.startActivity(intent);
			}
		});
	}
}
