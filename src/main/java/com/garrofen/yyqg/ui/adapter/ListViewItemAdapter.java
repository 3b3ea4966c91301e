/*
 * Backs a ListView of cart rows built from a list of protect items. Each row shows the shop name,
 * price and quantity, with add and delete icons and a checkbox. A static isSelected map, rebuilt
 * whenever an adapter is constructed, holds a false selection flag for every position.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.customview.AdjustListView;
import com.garrofen.yyqg.test.protect;

import java.util.HashMap;
import java.util.List;

public class ListViewItemAdapter extends android.widget.BaseAdapter {
	private Context mContext;
	private List<protect> mList;
	private AdjustListView lv;
	/**
	 * Static, so all instances share one map and the most recently built adapter replaces it. Its
	 * keys are positions 0 to size-1 of the list at init time.
	 */
	public static HashMap<Integer,Boolean> isSelected;

	public  ListViewItemAdapter(Context context,List<protect> mList,AdjustListView lv) {
		mContext = context;
		this.lv=lv;
		this.mList = mList;
		init();
	}

	/**
	 * Resets every position to unselected, and an empty list leaves the map empty. The keys match
	 * the list only as it was when this ran.
	 */
	public void init(){
		isSelected=new HashMap<Integer,Boolean>();
		for(int i=0;i<mList.size();i++){
			isSelected.put(i,false);
		}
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
		// Ids are positions, so they follow the list order rather than the items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so each row's texts and checkbox listener are set
		// anew each time.
		View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_shopcar_item,null);
		TextView shopName=(TextView) view.findViewById(R.id.tv_shopname);
		TextView price=(TextView) view.findViewById(R.id.tv_price);
		TextView number=(TextView) view.findViewById(R.id.tv_num);
		ImageView addImage = (ImageView) view.findViewById(R.id.iv_add);
		ImageView deleteImage = (ImageView) view.findViewById(R.id.iv_delete);
		final CheckBox cb_single=(CheckBox) view.findViewById(R.id.cb_single);
		// The three text fields are set straight from the item at this position, with no
		// formatting.
		shopName.setText(mList.get(position).getShopname());
		price.setText(mList.get(position).getPrice());
		number.setText(mList.get(position).getNumber());
		
		cb_single.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!isChecked){
					cb_single.setChecked(false);
				}
			}
		});
		
		
		return view;
	}


}
