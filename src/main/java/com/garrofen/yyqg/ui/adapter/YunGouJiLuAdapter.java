/*
 * Binds GoodsBuyRecords into RecyclerView rows of avatar, username, count and time, using the same
 * activity_ygjl_item layout as YGKLAdapter but with no click handling. The time string goes
 * through DateUtil.stringToDate and then DateUtil.formatDate, and the result is also written to
 * the debug log under tag "shiye". onCreateViewHolder inflates against the parent, and
 * onBindViewHolder fills the holder's four views for each position.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.GoodsBuyRecords;
import com.garrofen.yyqg.customview.RoundImageView;
import com.garrofen.yyqg.utils.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 云购记录容器
 */
public class YunGouJiLuAdapter extends BaseAdapter<YunGouJiLuAdapter.ViewHolder> {
    
    
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<GoodsBuyRecords> mList;
    private Context mContext;
    
    public YunGouJiLuAdapter(Context mContext, List<GoodsBuyRecords> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodsBuyRecords goodsBuyRecords = mList.get(position);
        String img = goodsBuyRecords.getImg();
        String username = goodsBuyRecords.getUsername();
        String gonumber = goodsBuyRecords.getGonumber();
        String time = goodsBuyRecords.getTime();
        holder.count.setText(gonumber);
        holder.username.setText(username);

        // Parsing and formatting both run on every bind, so the text shown is whatever
        // DateUtil.formatDate returns for this record's time string.
        Date date = DateUtil.stringToDate(time);
        String s = DateUtil.formatDate(date);

        Log.d("shiye",s);
        holder.time.setText(s);
        // The local drawable iv is set first, so a reused holder shows it rather than the previous
        // row's avatar until displayImage replaces it.
        holder.toux.setImageResource(R.drawable.iv);

        imageLoader.displayImage(img, holder.toux);
    }

    private void postRefresh() {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the root's layout params be built from
        // the RecyclerView, while the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_ygjl_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView toux;
        TextView username, count, time;

        public ViewHolder(View view) {
            super(view);
            toux = (RoundImageView) view.findViewById(R.id.iv_toux);
            username = (TextView) view.findViewById(R.id.tv_username);
            count = (TextView) view.findViewById(R.id.tv_count);
            time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
