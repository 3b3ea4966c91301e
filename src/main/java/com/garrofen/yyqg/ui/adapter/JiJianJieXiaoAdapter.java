/*
 * Shows goods in a RecyclerView with a thumbnail, name, whole-number price, total and remaining
 * counts, and a progress bar of how much has been taken. Each row's cart icon animates. When stock
 * remains, tapping it writes the item into the local DBManager store, updates the cart badge
 * through MainActivity.instance and sends the add to the server through IndexService. Tapping the
 * thumbnail opens ShopInfoActivity with the item's fields as extras. Binding parses several string
 * fields as integers, so those must hold numeric text.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.MainActivity;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.GoodsInfo;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.dao.DBManager;
import com.garrofen.yyqg.service.IndexService;
import com.garrofen.yyqg.ui.activity.ShopInfoActivity;

import java.util.List;

public class JiJianJieXiaoAdapter extends BaseAdapter<JiJianJieXiaoAdapter.ViewHolder> {
	private Context mContext;
	private List<GoodsInfo> mList;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Stays 0 in this file, so every cart add passes 1 for both count arguments of add1.
	 */
	private int dianjicishu=0; //添加进购物车点击次数
	private DBManager dbManager;
	private IndexService indexService;
	private boolean isClick=false;
	DisplayImageOptions options;
	
	public JiJianJieXiaoAdapter(Context context,List<GoodsInfo>mList){
		this.mContext=context;	
		this.mList = mList;
		indexService = new IndexService();
		// Rows show the moren drawable while loading, for an empty URL and when loading fails.
		// Images are cached in memory and on disc and decoded as RGB_565, which uses two bytes per
		// pixel instead of four.
		options=new DisplayImageOptions.Builder().showStubImage(R.drawable.moren).showImageForEmptyUri(R.drawable.moren)
				.showImageOnFail(R.drawable.moren).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		dbManager = new DBManager(context);
	}
	
	boolean isFisrt = true;
	@Override
	public void onBindViewHolder(  ViewHolder viewHolder,final int position) {
		GoodsInfo goodsInfo = mList.get(position);
        final String brandid = goodsInfo.getBrandid(); //品牌ID
        final String thumb = goodsInfo.getThumb(); //商品的缩略图
        final String title = goodsInfo.getTitle(); //商品名称
        final String money = goodsInfo.getMoney(); //商品价格
        final String zongrenshu = goodsInfo.getZongrenshu(); //商品总额、总数量
        final String canyurenshu = goodsInfo.getCanyurenshu(); //商品已参与总人数
        final String shenyurenshu = goodsInfo.getShenyurenshu(); //商品剩余数量
        final String id = goodsInfo.getId();
        final String cateid = goodsInfo.getCateid();
        final String sid = goodsInfo.getSid();	


		viewHolder.count.setText(zongrenshu);
		viewHolder.leanCount.setText(shenyurenshu);
		viewHolder.name.setText(Html.fromHtml(title));
		// "12.00" splits into "12" and "00", "12" gives "12" alone; only the whole part is shown.
		String[] split = money.split("\\.");
		Log.d("split", split[0]);
		Log.d("split", split.length > 1 ? split[1] : "");
		viewHolder.privce.setText("￥"+split[0]);
		// Prices with more than five whole digits, such as "123456", drop to text size 9 so they
		// fit.
		if(split[0].length()>5){
			viewHolder.privce.setTextSize(9);
		}
		// The float cast keeps the division from truncating to 0. For example, 30 joined out of
		// 120 gives 0.25, times 100, so the bar shows 25. Both counts must parse as integers.
		int process = (int) ((float) Integer.parseInt(canyurenshu)/Integer.parseInt(zongrenshu)*100);
		viewHolder.pb.setProgress(process);
		// The animation is loaded and started on every bind, so a recycled row restarts it.
		Animation ljfq_anim= AnimationUtils.loadAnimation(mContext, R.anim.ljfq_scales);
		viewHolder.ljfq.startAnimation(ljfq_anim);
		// Parsed at bind time, and the click handler below decides only from this captured value,
		// not from the list's current state.
		final int shenyu=Integer.valueOf(shenyurenshu);
		mImageLoader.displayImage(thumb, viewHolder.imgurl,options);		
		
		//购物车点击事件
		viewHolder.ljfq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Zero stock only shows a toast. The add goes ahead only for positive stock and
				// when dbManager.selectId(sid) returns true.
				if (shenyu==0) {
					ToastUtil.ShowToast("本商品已被抢完", mContext);
				}
				if(shenyu>0){
					if (dbManager.selectId(sid)) {
						dbManager.add1(id, sid, cateid, brandid, title, thumb, money, zongrenshu, canyurenshu, shenyurenshu, dianjicishu + 1, dianjicishu + 1);
						//购物车数量增加
						MainActivity.instance.refreshShopCarData(dbManager.searchAllData().size());
						// The cart change is posted to the shoppingCart URL with the sid, after
						// the local write and before the success toast.
						indexService.addGouWuChe(Urls.shoppingCart, sid);
						ToastUtil.ShowToast("√成功加入购物车", mContext);
					}
				}
			}
		});

		click2info(viewHolder,mList,position);
	}

	private void postRefresh() {
	}

	@Override
	public ViewHolder onCreateViewHolder(
			ViewGroup parent, 
			int viewType) {
		 // Inflating against parent with attach set to false gives the row the parent's layout
		 // params without adding it; RecyclerView adds the view itself.
		 View view = LayoutInflater.from (parent.getContext()).inflate(R.layout.fragment_index_gv_item, parent, false);
		  ViewHolder vh = new ViewHolder(view);
		return vh;
	}
	
	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView imgurl,//商品图
				ljfq;//立即参与

		TextView name,//名称
				privce,//价格
				count,//数量
				leanCount;//剩余数量
		ProgressBar pb;//进度条

		public ViewHolder(View view) {
			super(view);

			imgurl = (ImageView) view.findViewById(R.id.iv_imgurl);
			ljfq = (ImageView) view.findViewById(R.id.iv_ljfq);
			name = (TextView) view.findViewById(R.id.tv_name);
			privce = (TextView) view.findViewById(R.id.tv_price);
			count = (TextView) view.findViewById(R.id.tv_count);
			leanCount = (TextView) view.findViewById(R.id.tv_leavecount);
			pb =(ProgressBar) view.findViewById(R.id.pb_process);

		}

	}


	@Override
	public int getItemCount() {
		return mList.size();
	}
	
	/**
	 * Sets the thumbnail click to start ShopInfoActivity, copying twelve GoodsInfo fields as
	 * extras keyed by their names. The item is read from the passed list at click time using the
	 * captured position.
	 */
	private void click2info(ViewHolder viewHolder,final List<GoodsInfo> mList, final int position) {
		
		viewHolder.imgurl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				GoodsInfo goodsInfo = mList.get(position);
				Intent intent = new Intent(mContext,ShopInfoActivity.class);
				intent.putExtra("id", goodsInfo.getId());
				intent.putExtra("sid", goodsInfo.getSid());
				intent.putExtra("cateid", goodsInfo.getCateid());
				intent.putExtra("brandid", goodsInfo.getBrandid());
				intent.putExtra("title", goodsInfo.getTitle());
				intent.putExtra("thumb", goodsInfo.getThumb());
				intent.putExtra("money", goodsInfo.getMoney());
				intent.putExtra("zongrenshu", goodsInfo.getZongrenshu());
				intent.putExtra("canyurenshu", goodsInfo.getCanyurenshu());
				intent.putExtra("shenyurenshu", goodsInfo.getShenyurenshu());
				intent.putExtra("cishu", goodsInfo.getCishu());
				intent.putExtra("sumPrice", goodsInfo.getSumPrice());
				mContext.startActivity(intent);
			}
		});		
	}

}
