/*
 * Backs the cart list, where each row shows the goods title, remaining count, quantity and image.
 * The plus and minus views get the shared listeners supplied through setOnAddNum and setOnSubNum;
 * those listeners find the row from the position stored in the view's tag. The trash icon deletes
 * the goods by sid from the DBManager table, removes the item from the backing list and asks the
 * list to rebind. The setters must be called before rows are bound, because getView attaches
 * whatever listener is stored at that moment.
 */
package com.garrofen.yyqg.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.GoodsInfo;
import com.garrofen.yyqg.dao.DBManager;

import java.util.List;

public class GouWuCheAdapter extends android.widget.BaseAdapter {
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private List<GoodsInfo> mList;
	private Context mContext;
	private View.OnClickListener mOnSubNum;
	private View.OnClickListener mOnAddNum;
	private DisplayImageOptions options;
	private DBManager dbManager;
	public GouWuCheAdapter(Context mContext, List<GoodsInfo> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		dbManager = new DBManager(mContext);
	}
	/**
	 * Only rows bound after this call get the new listener; rows already shown keep the old one
	 * until they are rebound.
	 */
	public void setOnAddNum(View.OnClickListener onAddSum) {
		this.mOnAddNum = onAddSum;
	}

	public void setOnSubNum(View.OnClickListener onSubNum) {
		this.mOnSubNum = onSubNum;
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

	@SuppressLint("SetTextI18n") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_gouwuche_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Tags are set on every bind, so a reused view carries the position it now shows.
		holder.add.setTag(position);
		holder.delete.setTag(position);
		// The delete view is wired to the subtract listener and the add view to the add listener;
		// a null listener leaves that view without a click handler.
		holder.delete.setOnClickListener(mOnSubNum);
		holder.add.setOnClickListener(mOnAddNum);
		// 获取Model对象
		GoodsInfo goodsInfo = mList.get(position);
		String canyurenshu = goodsInfo.getCanyurenshu();
		String money = goodsInfo.getMoney();
		String brandid = goodsInfo.getBrandid();
		String cateid = goodsInfo.getCateid();
		String id = goodsInfo.getId();
		String shenyurenshu = goodsInfo.getShenyurenshu();
		final String sid = goodsInfo.getSid();
		String thumb = goodsInfo.getThumb();
		String title = goodsInfo.getTitle();
		String zongrenshu = goodsInfo.getZongrenshu();
		holder.title.setText(title);
		// The price text is the cishu value itself, so a quantity of 3 shows ￥3 and the renci line
		// reads "3人次/".
		holder.money.setText("￥" + goodsInfo.getCishu());
		holder.shenyu.setText("剩余" + shenyurenshu + "人次");
		holder.renci.setText(goodsInfo.getCishu() + "人次/");
		mImageLoader.displayImage(thumb, holder.img);

		holder.lajitong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The database row goes first, keyed by sid, and then the in-memory list entry, so
				// the two stay in step.
				dbManager.delData(sid);
				LayoutInflater inflater = LayoutInflater.from(mContext);
				View view = inflater.inflate(R.layout.activity_shopcarsuccess, null);
				TextView toastTV = (TextView) view.findViewById(R.id.toast);
				toastTV.setText("删除成功");
				Toast toast = new Toast(mContext);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(view);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.show();
				// Removal uses the position captured at bind time. notifyDataSetChanged then
				// rebinds every row, so later rows receive their shifted positions and fresh tags
				// and listeners.
				mList.remove(position);
				notifyDataSetChanged();
			}
		});
		// Concatenating with an empty string yields a String whatever type getCishu returns, so
		// the CharSequence overload of setText is used rather than setText(int), which treats its
		// argument as a resource id.
		holder.et_renci.setText("" + goodsInfo.getCishu());
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		ImageView lajitong;
		TextView title;
		TextView shenyu;
		TextView renci;
		TextView money;
		EditText et_renci;
		TextView add;
		TextView delete;

		public ViewHolder(View view) {
			img = (ImageView) view.findViewById(R.id.iv_gouwucheimg);
			title = (TextView) view.findViewById(R.id.tv_title);
			shenyu = (TextView) view.findViewById(R.id.tv_shenyurenci);
			lajitong=(ImageView) view.findViewById(R.id.iv_lajixiang);
			renci = (TextView) view.findViewById(R.id.tv_renci);
			money = (TextView) view.findViewById(R.id.tv_money);
			et_renci = (EditText) view.findViewById(R.id.et_renci);
			add = (TextView) view.findViewById(R.id.tv_add);
			delete = (TextView) view.findViewById(R.id.tv_delete);

		}
	}
}
