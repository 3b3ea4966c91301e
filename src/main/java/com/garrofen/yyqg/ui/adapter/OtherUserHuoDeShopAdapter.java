/*
 * Binds another user's won items into rows showing a thumbnail, an HTML title, the price, the
 * winning code and the end time. Row taps are forwarded to mOnItemClickLitener, which comes from
 * BaseAdapter. The list is kept by reference, so getItemCount and binding always read its current
 * contents. onCreateViewHolder inflates a row and the ViewHolder caches the five child views that
 * binding fills.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.OtherFengQiangJiLu;

import java.util.List;

public class OtherUserHuoDeShopAdapter extends BaseAdapter<OtherUserHuoDeShopAdapter.ViewHolder> {

    private List<OtherFengQiangJiLu> mList;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private Context context;


    public OtherUserHuoDeShopAdapter(List<OtherFengQiangJiLu> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public OtherUserHuoDeShopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.fragment_otheruserhuoder_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OtherFengQiangJiLu otherFengQiangJiLu = mList.get(position);

        // The title is rendered as HTML; price, winning code and end time are shown as the strings
        // the record returns.
        holder.title.setText(Html.fromHtml(otherFengQiangJiLu.getTitle()));
        holder.price.setText(otherFengQiangJiLu.getMoney());
        holder.lucycode.setText(otherFengQiangJiLu.getWinner_code());
        holder.jiexiaotime.setText(otherFengQiangJiLu.getEnd_time());

        // No DisplayImageOptions are passed here, so the loader's configured defaults apply.
        mImageLoader.displayImage(otherFengQiangJiLu.getThumb(), holder.shopImg);
        // A new listener is set on every bind, replacing the one a recycled row had before. The
        // position is read through getLayoutPosition at click time rather than captured from the
        // bind, so the reported index follows the row's current place in the layout.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(v, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's image and four text views for reuse across binds.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView shopImg;
        TextView title;
        TextView price;
        TextView lucycode;
        TextView jiexiaotime;

        public ViewHolder(View itemView) {
            super(itemView);
            shopImg = (ImageView) itemView.findViewById(R.id.iv_shopimg);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            lucycode = (TextView) itemView.findViewById(R.id.tv_lucycode);
            jiexiaotime = (TextView) itemView.findViewById(R.id.tv_jiexiaotime);

        }
    }


}
