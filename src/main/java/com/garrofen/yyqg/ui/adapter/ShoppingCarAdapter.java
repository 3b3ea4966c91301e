/*
 * Runs the shopping-cart list. Each row shows a GoodsInfo's thumbnail, title, total and remaining
 * counts and chosen count, and lets the user change the count by typing or with add and subtract
 * buttons, or remove the item. Button and text changes are written to the local database through
 * DBManager and reported to the AdapterDataChildListener; the buttons also call
 * notifyDataSetChanged so getView redraws the rows. The view fields are shared by all rows and are
 * reset on each getView before bindListItem reads them. Items whose remaining count is "0" are
 * dropped from the cart.
 */
package com.garrofen.yyqg.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.MainActivity;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.GoodsInfo;
import com.garrofen.yyqg.customview.CustomDialog;
import com.garrofen.yyqg.dao.DBManager;

import java.util.HashMap;
import java.util.List;

public class ShoppingCarAdapter extends android.widget.BaseAdapter {
	
	private Context mContext;
	List<GoodsInfo> mList;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * These view fields belong to whichever row getView inflated last; bindListItem reads them, so
	 * they must be looked up before it runs.
	 */
	private ImageView img,lajitong;
	private TextView title,shenyu,renci,money,add,delete,zongrenshu;
	private EditText editText,et_renci;
	private TotalPrice mTotalPrice;
	/**
	 * Position recorded by mOnTouchListener when a finger lifts; -1 until then.
	 */
	private int index = -1;
	HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
	private Handler handler;
	int cishu = 0;
	AdapterDataChildListener listener;
	/**
	 * Opened once per adapter from the given context; every count change and removal goes through
	 * it.
	 */
	DBManager dbManger;
	/**
	 * Keeps the caller's list, not a copy, so removals made here also happen in the caller's list.
	 */
	public ShoppingCarAdapter(Context mContext,List<GoodsInfo>mList,AdapterDataChildListener listener){
		this.mContext = mContext;
		this.mList = mList;
		this.listener = listener;
		dbManger = new DBManager(mContext);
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

		// Ids equal positions, so they shift when an item is removed.
		return position;
	}
	
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, which the lint
		// suppression covers; each watcher and listener below is therefore attached once, to a
		// fresh view.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_gouwuche_item, null);
		img = (ImageView) convertView.findViewById(R.id.iv_gouwucheimg);
		title = (TextView) convertView.findViewById(R.id.tv_title);
		shenyu = (TextView) convertView.findViewById(R.id.tv_shenyurenci);
		renci = (TextView) convertView.findViewById(R.id.tv_renci);
		money = (TextView) convertView.findViewById(R.id.tv_money);
		et_renci = (EditText) convertView.findViewById(R.id.et_renci);
		lajitong = (ImageView) convertView.findViewById(R.id.iv_lajixiang);
		add = (TextView) convertView.findViewById(R.id.tv_add);
		delete = (TextView) convertView.findViewById(R.id.tv_delete);
		zongrenshu = (TextView) convertView.findViewById(R.id.tv_zongrenshu);
		final GoodsInfo goodsInfo = mList.get(position);
		// Binding runs before the TextWatcher is attached, so setting et_renci's starting text
		// does not cause a database write.
		bindListItem(goodsInfo);
		et_renci.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text is skipped so clearing the field parses nothing; non-digit text makes
				// Integer.valueOf throw. Count and sum price both take the typed number, so "4"
				// sets cishu 4 and sumPrice 4.0.
				if(!TextUtils.isEmpty(s.toString())){
					goodsInfo.setCishu(Integer.valueOf(s.toString()));
					goodsInfo.setSumPrice(Double.valueOf(s.toString()));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(s.toString())){
					// When the typed count is above the remaining count, the database stores the
					// remaining count with the typed value as price and a dialog is shown.
					// Example: remaining "3" and typed "5" store count 3 and price 5.0.
					if(Integer.valueOf(s.toString())>Integer.valueOf(goodsInfo.getShenyurenshu())){//购物车人次大于剩余人次会出现的错误
						dbManger.update(goodsInfo.getSid(), Integer.valueOf(goodsInfo.getShenyurenshu()),Double.valueOf(s.toString()));
						final CustomDialog dialog1 = new CustomDialog(mContext, R.style.CustomDialog);
						View view1 = LayoutInflater.from(mContext).inflate(R.layout.fragment_shopcarnum, null);
						dialog1.setContentView(view1);
						dialog1.show();
						// Tapping outside does not close the dialog; OK redraws the rows, where
						// bindListItem shows the capped count, and then dismisses the dialog.
						dialog1.setCanceledOnTouchOutside(false);
						Button ok = (Button) dialog1.findViewById(R.id.ok);
						ok.setGravity(Gravity.CENTER);
						ok.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
									notifyDataSetChanged();
									dialog1.dismiss();
								
							}
						});
					}else{
						// Within the limit, the typed number is stored as both count and price.
						dbManger.update(goodsInfo.getSid(), Integer.valueOf(s.toString()),Double.valueOf(s.toString()));
					}
					  // The listener hears about every non-empty edit, whether capped or not.
					  listener.dateChanged();
				}
			
				
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Adds one only while the count is below the remaining count, so with remaining
				// "10" and count 10 a tap does nothing. The database is written first, then the
				// object, then the listener is told and the rows are redrawn.
				if(Integer.valueOf(goodsInfo.getShenyurenshu())>goodsInfo.getCishu()){
					dbManger.update(goodsInfo.getSid(), Integer.valueOf(goodsInfo.getCishu())+1,goodsInfo.getSumPrice());
					goodsInfo.setCishu(Integer.valueOf(goodsInfo.getCishu())+1);
					listener.dateChanged();
					notifyDataSetChanged();
				}
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Subtracts only above 1, so this button never takes the count below 1;
				// MainActivity's cart total is then refreshed from the database row count.
				if(Integer.valueOf(goodsInfo.getCishu())>1){
					dbManger.update(goodsInfo.getSid(), Integer.valueOf(goodsInfo.getCishu())-1,goodsInfo.getSumPrice());
					goodsInfo.setCishu(Integer.valueOf(goodsInfo.getCishu())-1);
					listener.dateChanged();
					MainActivity.instance.refreshShopCarData(dbManger.searchAllData().size());
					notifyDataSetChanged();
				}
				
			}
		});
		// Removes the item by its bound position from both the database and the list, then tells
		// the listener and redraws.
		lajitong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					MainActivity.instance.refreshShopCarData(dbManger.searchAllData().size());
					dbManger.delData(goodsInfo.getSid());
					mList.remove(position);
					listener.dateChanged();
					notifyDataSetChanged();
				
				
			}
		});
		// When the remaining count is "0", this item is deleted from the cart, after the list's
		// layout pass, so the list then lays its rows out again without it.
		if(mList.get(position).getShenyurenshu().equals("0")){
			parent.post(new Runnable() {
				@Override
				public void run() {
					dbManger.delData(goodsInfo.getSid());
					// Removing by object rather than position still finds the item if the list
					// shifted before the post ran; the listener is not told on this path.
					mList.remove(goodsInfo);
					notifyDataSetChanged();
				}
			});
		}
		
		return convertView;
	}
	private void bindListItem(GoodsInfo goodsInfo){
		// Each bind passes the current number of database rows to MainActivity.refreshShopCarData.
		MainActivity.instance.refreshShopCarData(dbManger.searchAllData().size());
		mImageLoader.displayImage(goodsInfo.getThumb(), img);
        String titleStr = goodsInfo.getTitle();
        // TextUtils.isEmpty also catches null, so a missing title clears the text instead of
        // reaching Html.fromHtml.
        if (TextUtils.isEmpty(titleStr)) {
        	title.setText("");
        } else {
        	title.setText(Html.fromHtml(titleStr));
        }
        zongrenshu.setText("总需:"+goodsInfo.getZongrenshu()+"人次");
        shenyu.setText("剩余:" + goodsInfo.getShenyurenshu()+"人次");
        renci.setText(goodsInfo.getCishu()+"人次"+"/");
        // The price shown equals the count, one unit per count: count 4 shows "￥4".
        money.setText("￥"+goodsInfo.getCishu());
        // The field shows the smaller of count and remaining, so count 5 with remaining "3" shows
        // 3; a remaining value that is not a number makes Integer.valueOf throw.
        if(Integer.valueOf(goodsInfo.getCishu())>Integer.valueOf(goodsInfo.getShenyurenshu())){//购物车人次大于剩余人次会出现的错误
        	et_renci.setText(goodsInfo.getShenyurenshu()+"");
		}else{
			et_renci.setText(goodsInfo.getCishu()+"");
		}
        
		
	}
	/**
	 * Records the row position when a finger lifts off the view; returning false leaves the event
	 * for the view's own handling.
	 */
	class mOnTouchListener implements View.OnTouchListener{
		private int position;
		public mOnTouchListener(int position){
			this.position = position;
		}
		@Override
		public boolean onTouch(View v, MotionEvent even) {
			if(even.getAction()==MotionEvent.ACTION_UP){
				index = position;
			}
			return false;
		}
	}
	public interface TotalPrice{
		void TotalPriceChange();
	}
	/**
	 * Callback passed in by the host; dateChanged fires after add, subtract, delete and edit
	 * changes to the cart.
	 */
	public interface AdapterDataChildListener {
		void dateChanged();
	}
}
