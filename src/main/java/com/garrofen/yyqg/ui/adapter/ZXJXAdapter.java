/*
 * Binds DataList draw results into RecyclerView rows: shop image, winner avatar and name, goods
 * number, winning code and end time. Clicks follow two paths. The adapter itself is the listener
 * for the username and end-time views and, for the username, reads the uid stored in that view's
 * tag to open GeRenZhongXinActivity. Each row's ll_item gets its own listener that opens
 * ZXJXJieXiaoJieGuoActivity with that position's sid, qishu and id. The qishu, id and uid fields
 * are overwritten on every bind.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.DataList;
import com.garrofen.yyqg.bean.QUser;
import com.garrofen.yyqg.ui.activity.GeRenZhongXinActivity;
import com.garrofen.yyqg.ui.activity.ZXJXJieXiaoJieGuoActivity;

import java.util.List;

public class ZXJXAdapter extends BaseAdapter<ZXJXAdapter.ViewHolder> implements View.OnClickListener {
	
	private Context mContext;
	private List<DataList> mList;
	private String qishu,uid,id;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	public ZXJXAdapter( Context mContext,List<DataList> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.moren).build();
	}

    /**
     * 监听类
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only tv_username has a case here. The end-time view also registers this listener, but
        // its id tv_jiexiaoshjian matches nothing, so its taps do nothing.
        switch (v.getId()) {
            case R.id.tv_username:
                Intent intent1 = new Intent(mContext, GeRenZhongXinActivity.class);
                // the uid of the clicked row is kept in the view's tag
                intent1.putExtra("uid", (String) v.getTag());
                mContext.startActivity(intent1);
                break;
        }
    }

    @Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		DataList dataList = mList.get(position);
		viewHolder.jiexiaoshijian.setText(dataList.getQ_end_time());
		viewHolder.renci.setText(dataList.getGoods_number());
		viewHolder.xingyunma.setText(dataList.getQ_user_code());
		mImageLoader.displayImage(dataList.getThumb(), viewHolder.ivShop);

		// getQ_user must return a non-null QUser, or the getUsername call throws
		// NullPointerException.
		QUser q_user = dataList.getQ_user();
		viewHolder.username.setText(q_user.getUsername());

        //设置监听
        viewHolder.username.setTag(dataList.getQ_uid());
        viewHolder.username.setOnClickListener(this);
        mImageLoader.displayImage(q_user.getImg(),viewHolder.ivTouxiang);

		// Shared across rows: after binding position 0 and then 5, these three fields hold
		// position 5's values. The row listener below does not read them and goes back to mList
		// instead.
		this.qishu = dataList.getQishu();
		this.id = dataList.getId();
		this.uid = dataList.getQ_uid();
        viewHolder.jiexiaoshijian.setOnClickListener(this);
		
		
		// A new listener is attached per bind. It fetches sid, qishu and id from mList when
		// clicked, using the position captured at bind time.
		viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext, ZXJXJieXiaoJieGuoActivity.class);
				mIntent.putExtra("sid", mList.get(position).getSid());
				mIntent.putExtra("qishu", mList.get(position).getQishu());
				mIntent.putExtra("id", mList.get(position).getId());
				mContext.startActivity(mIntent);
			}
		});
		
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		// Inflation passes no parent, so the item root's layout params from XML are not applied.
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_zxjx_item, null);
		ViewHolder viewHolder = new ViewHolder(convertView);
		return viewHolder;
	}
	
	static class ViewHolder extends RecyclerView.ViewHolder {

        TextView username,renci,xingyunma,jiexiaoshijian;
        LinearLayout luck_code,ll_time,ll_goumai,ll_item;
        ImageView ivShop,ivTouxiang;
		public ViewHolder(View view) {
			super(view);
			ivShop = (ImageView) view.findViewById(R.id.iv_shop);
			ivTouxiang = (ImageView) view.findViewById(R.id.iv_touxiang);
			username = (TextView) view.findViewById(R.id.tv_username);
			renci = (TextView) view.findViewById(R.id.tv_goumaicishu);
			xingyunma = (TextView) view.findViewById(R.id.tv_xingyunma);
			jiexiaoshijian = (TextView) view.findViewById(R.id.tv_jiexiaoshjian);
            luck_code = (LinearLayout) view.findViewById(R.id.luck_code);
            ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
            ll_goumai = (LinearLayout) view.findViewById(R.id.ll_goumai);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);

        }
	}
}
