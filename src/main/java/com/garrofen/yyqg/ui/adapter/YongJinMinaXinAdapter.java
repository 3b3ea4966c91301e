/*
 * Binds YongJinMingXidatalist records into RecyclerView rows showing username, HTML-rendered
 * content, time, ygmoney and money prefixed with a plus sign. The LayoutInflater is created once
 * from the constructor's context and reused by onCreateViewHolder. The adapter also implements
 * View.OnClickListener, which routes clicks by view id to one of two activities.
 */
package com.garrofen.yyqg.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.YongJinMingXidatalist;
import com.garrofen.yyqg.ui.activity.GeRenZhongXinActivity;
import com.garrofen.yyqg.ui.activity.ShopInfoActivity;

import java.util.List;

import org.apache.http.util.TextUtils;

public class YongJinMinaXinAdapter extends BaseAdapter<YongJinMinaXinAdapter.ViewHolder> implements
        View.OnClickListener {
    private Context context;
    private List<YongJinMingXidatalist> mList;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public YongJinMinaXinAdapter(Context context, List<YongJinMingXidatalist> data_list) {
        this.context = context;
        this.mList = data_list;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onClick(View v) {
        // Clicks on R.id.name open GeRenZhongXinActivity and clicks on R.id.miaoshu open
        // ShopInfoActivity. Neither intent carries extras, and any other view id does nothing.
        switch (v.getId()) {
            case R.id.name:
                Intent intent = new Intent(context, GeRenZhongXinActivity.class);
                context.startActivity(intent);
                break;

            case R.id.miaoshu:
                Intent intent1 = new Intent(context, ShopInfoActivity.class);

                context.startActivity(intent1);

                break;

        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, username, miaoshu, time, fengqiangjine, yongjin;

        public ViewHolder(View view) {
            super(view);
            username = (TextView) view.findViewById(R.id.tv_username);
            miaoshu = (TextView) view.findViewById(R.id.miaoshu);
            time = (TextView) view.findViewById(R.id.time);
            fengqiangjine = (TextView) view.findViewById(R.id.jine);
            yongjin = (TextView) view.findViewById(R.id.yongjin);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * getColor resolves R.color.color_black to a color int before setTextColor, and the annotation
     * silences the lint check on passing colors.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.username.setText(mList.get(position).getUsername());
        // This is org.apache.http.util.TextUtils, whose isEmpty treats null and "" alike, so
        // Html.fromHtml only ever receives non-empty content.
        if (TextUtils.isEmpty(mList.get(position).getContent())) {
            holder.miaoshu.setText("");
        } else {
            holder.miaoshu.setText(Html.fromHtml(mList.get(position).getContent()));
        }
        holder.time.setText(mList.get(position).getTime());
        holder.fengqiangjine.setText(mList.get(position).getYgmoney());
        // For example, money "12.50" is shown as "+12.50".
        holder.yongjin.setText("+" + mList.get(position).getMoney());
        // getYgmoney must not be null, or equals throws NullPointerException. The match is exact
        // text, so "0.00" turns the description black while "0" or "0.0" do not; no other branch
        // sets this color.
        if (mList.get(position).getYgmoney().equals("0.00")) {
            holder.miaoshu.setTextColor(context.getResources().getColor(R.color.color_black));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_yongjinmingxi, null);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }
}
