/*
 * Binds YouHuiQuan coupons into RecyclerView rows showing the discount amount, three lines of
 * discount info and the expiry time. onCreateViewHolder inflates fragment_youhuiquan_data_item,
 * and the inner ViewHolder caches the five TextViews. onBindViewHolder copies the coupon at the
 * given position into them.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.test.YouHuiQuan;

import java.util.List;

public class YouHuiQuanAdapter extends BaseAdapter<YouHuiQuanAdapter.ViewHolder> {
    
    private List<YouHuiQuan> mList;
    private Context mContext;

    public YouHuiQuanAdapter(List<YouHuiQuan> mList, Context mContext) {
        super();
        this.mList = mList;
        this.mContext = mContext;
    }
    
    @Override
    public int getItemCount() {
        return mList.size();
    }
    
    
    @Override
    public void onBindViewHolder(YouHuiQuanAdapter.ViewHolder holder, int position) {
	
	YouHuiQuan youHuiQuan = mList.get(position);
	holder.discount_money.setText(youHuiQuan.getDiscount_money());
	// getDiscount_info must hold at least three entries, each a String. Fewer entries throw
	// IndexOutOfBoundsException, and other types throw ClassCastException. Entries past the third
	// are not shown.
	holder.tv1.setText(youHuiQuan.getDiscount_info().get(0));
	holder.tv2.setText(youHuiQuan.getDiscount_info().get(1));
	holder.tv3.setText(youHuiQuan.getDiscount_info().get(2));
	// The expiry time goes into the view with id tv_tv4.
	holder.time.setText(youHuiQuan.getExpire_time());
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	// Inflation uses the constructor's mContext rather than the parent's, and passes no parent.
	View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_youhuiquan_data_item, null);
	ViewHolder holder =  new ViewHolder(view);
	return holder;
    }
    
    /**
     * Non-static, so each holder also keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
	
	TextView discount_money,tv1,tv2,tv3,time;
	public ViewHolder(View view) {
	    super(view);
	    discount_money = (TextView) view.findViewById(R.id.tv_price);
	    tv1 = (TextView) view.findViewById(R.id.tv_tv1);
	    tv2 = (TextView) view.findViewById(R.id.tv_tv2);
	    tv3 = (TextView) view.findViewById(R.id.tv_tv3);
	    time = (TextView) view.findViewById(R.id.tv_tv4);
	}
    }
}
