/*
 * Shows share posts in a RecyclerView. Each row has the poster's name, the time, HTML-rendered
 * text, like and comment counts, a title and up to three photos. Tapping the avatar opens
 * GeRenZhongXinActivity for that user. Tapping the body opens ShaiDanDetailActivity with the post
 * id, user id and like count. A ZanAndCommetService is created from the context when the adapter
 * is built.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.ShareBean;
import com.garrofen.yyqg.customview.RoundImageView;
import com.garrofen.yyqg.service.ZanAndCommetService;
import com.garrofen.yyqg.ui.activity.GeRenZhongXinActivity;
import com.garrofen.yyqg.ui.activity.ShaiDanDetailActivity;

import java.util.List;

import org.apache.http.util.TextUtils;

public class LuckyShaiDanAdapter extends BaseAdapter<LuckyShaiDanAdapter.ViewHolder> {
    private List<ShareBean> mList;
    private Context mContext;
    private int start;
    private int end;
    private ZanAndCommetService service;


    public LuckyShaiDanAdapter(List<ShareBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
        service = new ZanAndCommetService(mContext);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are added or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    int i = 0;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // All fields are read once from the bean. Only those used inside the click listeners are
        // final, so the anonymous classes can capture them.
        ShareBean shareBean = mList.get(position);
        final String sd_pic = shareBean.getPic();
        String sd_content = shareBean.getSd_content();
        String sd_id = shareBean.getSd_id();
        String sd_ping = shareBean.getSd_ping();
        String sd_time = shareBean.getSd_time();
        String sd_title = shareBean.getSd_title();
        final String sd_userid = shareBean.getSd_userid();
        String sd_zhan = shareBean.getSd_zhan();
        final String user = shareBean.getUser();

        holder.username.setText(user);
        holder.end_time.setText(sd_time);
        // The Apache TextUtils check treats null and "" alike as empty, and both give a blank
        // comment. Any other text is parsed as HTML so markup in the post renders.
        if (TextUtils.isEmpty(sd_content)) {
            holder.comment.setText("");
        } else {
            holder.comment.setText(Html.fromHtml(sd_content));
        }

        holder.dianzan.setText(sd_zhan);
        holder.pinglun.setText(sd_ping);
        holder.title.setText(sd_title);

        // 晒单图片集合，最多显示三张
        List<String> sd_photolist = shareBean.getSd_photolist();
        // Each image view is tagged with the row's position, so code holding only an image view
        // can find its item.
        holder.iv1.setTag(position);
        holder.iv2.setTag(position);
        holder.iv3.setTag(position);
        // Every branch sets all three visibilities, so a recycled row never keeps the state of an
        // earlier post. Views for missing photos are INVISIBLE rather than GONE, so they keep
        // their space and rows stay the same height. A post with five photos takes the last branch
        // and shows only the first three.
        if (sd_photolist.size() == 0) {
            holder.iv1.setVisibility(View.INVISIBLE);
            holder.iv2.setVisibility(View.INVISIBLE);
            holder.iv3.setVisibility(View.INVISIBLE);
        } else if (sd_photolist.size() == 1) {
            holder.iv1.setVisibility(View.VISIBLE);
            holder.iv2.setVisibility(View.INVISIBLE);
            holder.iv3.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().displayImage(sd_photolist.get(0), holder.iv1);
        } else if (sd_photolist.size() == 2) {
            holder.iv1.setVisibility(View.VISIBLE);
            holder.iv2.setVisibility(View.VISIBLE);
            holder.iv3.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().displayImage(sd_photolist.get(0), holder.iv1);
            ImageLoader.getInstance().displayImage(sd_photolist.get(1), holder.iv2);
        } else {
            holder.iv1.setVisibility(View.VISIBLE);
            holder.iv2.setVisibility(View.VISIBLE);
            holder.iv3.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(sd_photolist.get(0), holder.iv1);
            ImageLoader.getInstance().displayImage(sd_photolist.get(1), holder.iv2);
            ImageLoader.getInstance().displayImage(sd_photolist.get(2), holder.iv3);

        }

        // The uid and username passed on are the values captured when the row was bound.
        holder.touxiang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转个人中心
                Intent intent = new Intent(mContext,GeRenZhongXinActivity.class);
                intent.putExtra("uid", sd_userid);
                intent.putExtra("username", user);
                mContext.startActivity(intent);

            }
        });
        // Unlike the avatar listener, this one reads mList at click time with the captured
        // position, so it reflects the list as it is when tapped.
        holder.intoinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShaiDanDetailActivity.class);
                intent.putExtra("sid", mList.get(position).getSd_id());
                intent.putExtra("uid", mList.get(position).getSd_userid());
                intent.putExtra("zan", mList.get(position).getSd_zhan());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_lucyshaidan, null);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    /**
     * Looks up every view of the activity_lucyshaidan row once per inflated row, so binding only
     * sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView username, title, end_time, comment, dianzan, pinglun;
        GridView gv;
        RoundImageView touxiang;
        LinearLayout intoinfo;
        ImageView iv1, iv2, iv3;

        public ViewHolder(View view) {
            super(view);
            username = (TextView) view.findViewById(R.id.tv_username);
            title = (TextView) view.findViewById(R.id.tv_title);
            end_time = (TextView) view.findViewById(R.id.tv_jiexiaoshijian);
            comment = (TextView) view.findViewById(R.id.tv_comment);
            gv = (GridView) view.findViewById(R.id.gv_showimg);
            touxiang = (RoundImageView) view.findViewById(R.id.iv_touxiang);
            dianzan = (TextView) view.findViewById(R.id.tv_dianzan);
            pinglun = (TextView) view.findViewById(R.id.tv_pinglun);
            intoinfo = (LinearLayout) view.findViewById(R.id.ll_intoindo);
            iv1 = (ImageView) view.findViewById(R.id.iv1);
            iv2 = (ImageView) view.findViewById(R.id.iv2);
            iv3 = (ImageView) view.findViewById(R.id.iv3);
        }

    }

}
