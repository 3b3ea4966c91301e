/*
 * Renders a row of period labels such as "第5期" for one product. The label whose period equals the
 * qishu passed in gets the checked colour. Tapping a label opens ShopInfoActivity when that period
 * is taken as the newest, and ZXJXJieXiaoJieGuoActivity otherwise. Each label is sized from the
 * screen width, which is read once in the constructor.
 */
package com.garrofen.yyqg.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.Periods;
import com.garrofen.yyqg.ui.activity.ShopInfoActivity;
import com.garrofen.yyqg.ui.activity.ZXJXJieXiaoJieGuoActivity;
import com.garrofen.yyqg.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class QiShuAdapter extends RecyclerView.Adapter<QiShuAdapter.QiShuViewHolder> {

    private Context mContext;
    public List<Periods> mList;
    /**
     * The currently shown period, compared by equals with each item's period, so it must not be
     * null.
     */
    private String qishu;
    private String id;
    private String sid;
    private ArrayList<String> ivList;
    private int width;
    private int height;
    
    public QiShuAdapter(String mQishu,List<Periods> list, String id, String sid, Context mContext,ArrayList<String> listImg) {
        mList = list;
        this.mContext = mContext;
        this.id = id;
        this.qishu = mQishu;
        this.sid = sid;
        this.ivList = listImg;
        WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// Display size in pixels at construction time; a later change of screen size does not
		// update these fields.
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    @SuppressLint("ResourceAsColor") public void onBindViewHolder(QiShuViewHolder holder, final int position) {

    	// A quarter of the screen width, so four labels span one screen: on a 1080-pixel display
    	// each label is 270 pixels wide.
    	holder.tv.setWidth(width / 4);
		holder.tv.setGravity(Gravity.CENTER);
    	
        holder.tv.setText("第" + mList.get(position).getQishu()+"期");
        if (qishu.equals(mList.get(position).getQishu())) {
        	 holder.tv.setBackgroundResource(R.color.color_qishu_check);
		} else {
			holder.tv.setBackgroundResource(R.color.color_qishu_uncheck);
		}

        // The newest period is found by comparing the period string with the list size. With 12
        // items, only the item whose period is "12" matches, which holds only when periods are
        // numbered 1 to N with no gaps or padding.
        if (mList.get(position).getQishu().equals(String.valueOf(mList.size()))) {
            // The listeners capture the final position and are rebuilt on every bind, so the
            // position always belongs to the item the row currently shows.
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    LogUtil.d("测试:" + mList.get(position).getQishu());
                    Intent intent = new Intent(mContext, ShopInfoActivity.class);
                    intent.putExtra("id", mList.get(position).getId());
                    intent.putExtra("qishu", mList.get(position).getQishu());
                    intent.putExtra("sid", sid);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    Intent intent = new Intent(mContext, ZXJXJieXiaoJieGuoActivity.class);
                    // The id goes in a Bundle merged in by putExtras, and the other values go in
                    // as extras, so the receiving activity finds all four keys in the same extras.
                    // newqishu carries the list size as a string, for example "12".
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mList.get(position).getId());
                    intent.putExtra("qishu", mList.get(position).getQishu());
                    intent.putExtra("sid", sid);
                    intent.putExtra("newqishu", mList.size()+"");
                    intent.putExtras(bundle);

                    mContext.startActivity(intent);
                }
            });

        }
    }

    @Override public QiShuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qishu_item, null);
        QiShuViewHolder holder = new QiShuViewHolder(view);
        return holder;
    }

    class QiShuViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public QiShuViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv_qishu);
        }
    }
}
