/*
 * Lists receipt addresses and lets each row delete its address or make it the default. Rows show
 * province, city, county and street joined by "-", plus mobile and recipient, with the moren label
 * red for the default entry. Both actions post genre, token and the address id to Urls.receiptzsg
 * through ReceiptAddressService. On success they change the shared list itself and call
 * notifyDataSetChanged, so every row is rebound from the updated data. The default state lives
 * only in each address's is_default value, "Y" or "N".
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.ReceiptAddress;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.ReceiptAddressService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址
 */
public class DiZhiAdapter extends android.widget.BaseAdapter
{
	private String token;
	private List<ReceiptAddress> mList;
	private Context mContext;
	private ReceiptAddressService service;

	/**
	 * The token given here goes into every delete and set-default request made by the rows.
	 */
	public DiZhiAdapter(List<ReceiptAddress> mList, Context mContext, String token)
	{
		this.token = token;
		this.mList = mList;
		this.mContext = mContext;
		this.service = new ReceiptAddressService();
	}

	public void duixiang(DiZhiAdapter mAdapter)
	{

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
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A row view is inflated only when none is recycled; otherwise its ViewHoder is read back
		// from the tag.
		ViewHoder viewHolder = null;

		if (null == convertView)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_receiptaddress_item, null);
			viewHolder = new ViewHoder();
			viewHolder.dizhi = (TextView) convertView.findViewById(R.id.tv_dizhi);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
			viewHolder.moren = (TextView) convertView.findViewById(R.id.moren);
			viewHolder.shanchu = (TextView) convertView.findViewById(R.id.shanchu);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHoder) convertView.getTag();
		}
		// For example, sheng 广东, shi 深圳, xian 南山 and jiedao X街道 show as 广东-深圳-南山-X街道.
		viewHolder.dizhi.setText(mList.get(position).getSheng() + "-" + mList.get(position).getShi() + "-"
				+ mList.get(position).getXian() + "-" + mList.get(position).getJiedao());
		viewHolder.phone.setText(mList.get(position).getMobile());
		viewHolder.name.setText(mList.get(position).getShouhuoren());
		Log.i("moren", "" + mList.get(position).getIs_default());
		// The comparison is exact, so only "Y" turns the label red and every other value shows
		// black.
		if (mList.get(position).getIs_default().equals("Y"))
		{
			viewHolder.moren.setTextColor(Color.RED);
		} else
		{
			viewHolder.moren.setTextColor(Color.BLACK);
		}
		// 删除
		viewHolder.shanchu.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// position is captured when the row is bound; after any change,
				// notifyDataSetChanged rebinds the rows, so new listeners get fresh positions.
				Map<String, String> map = new HashMap<String, String>();
				map.put("genre", "del");
				map.put("token", token);
				map.put("id", mList.get(position).getId());
				service.getRceiptZSM(Urls.receiptzsg, map, new BaseCallBackObject<String>()
				{

					@Override
					public void onSuccess(String t)
					{
						// Any successful reply counts as deleted, whatever its text; a failed
						// request leaves the list unchanged.
						ToastUtil.ShowToast("删除成功", mContext);
						mList.remove(mList.get(position));
						notifyDataSetChanged();
					}

					@Override
					public void onFailed(int type, String showMessage, String detailMessage)
					{
					}
				});

			}
		});

		// The default entry gets no set-default listener, also when its view was another row's.
		if (mList.get(position).getIs_default().equals("Y"))
		{
			viewHolder.moren.setOnClickListener(null);
		} else
		{
			viewHolder.moren.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Map<String, String> map = new HashMap<String, String>();
					// genre "addr" asks for this address to become the default, unlike "del"
					// above.
					map.put("genre", "addr");
					map.put("token", token);
					map.put("id", mList.get(position).getId());
					service.getRceiptZSM(Urls.receiptzsg, map, new BaseCallBackObject<String>()
					{
						@Override
						public void onSuccess(String t)
						{
							// Only the reply "Y" marks the address as default, and the others as
							// not; other replies change nothing silently.
							if (t.equals("Y"))
							{
								ToastUtil.ShowToast("默认地址设置成功", mContext);
								// Every entry is reset to "N" before the chosen one is set to "Y",
								// so afterwards only that entry is marked default.
								for (ReceiptAddress address : mList)
								{
									address.setIs_default("N");
								}
								mList.get(position).setIs_default("Y");
								notifyDataSetChanged();
							}
						}

						@Override
						public void onFailed(int type, String showMessage, String detailMessage)
						{
						}
					});
				}
			});
		}
		return convertView;
	}

	static class ViewHoder
	{
		TextView dizhi;
		TextView phone;
		TextView moren;
		TextView shanchu;
		TextView name;
	}
}
