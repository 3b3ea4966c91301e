/*
 * Shows one TheSunTu record as a single list row holding one ImageView. getView reuses the row
 * through a ViewHolder kept in the view's tag. It logs the record's three URLs and requests them
 * into that image view in order, requesting url2 and url3 only when they are set. All loads share
 * member-drawable placeholders and memory and disk caching.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.TheSunTu;

public class TheSunTuAdapter extends android.widget.BaseAdapter {
    Context context;
    TheSunTu listtu;
    DisplayImageOptions options;
    public TheSunTuAdapter(Context context, TheSunTu listtu) {
        this.context=context;
        this.listtu=listtu;
        this.options=new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.member)  // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.member)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.member)  // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)  // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)  // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public int getCount() {
        // Always one row, whatever the record holds; getItem returns the same record for any
        // position.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return listtu;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated only when none is offered for reuse, and its ViewHolder is stored
        // on the view's tag.
        if (convertView==null){
            vh=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.thesuntu,null);
            vh.iv=(ImageView)convertView.findViewById(R.id.tstu);
            convertView.setTag(vh);
        }else{
            vh=(ViewHolder)convertView.getTag();
        }
        // Concatenating with "" turns a null URL into the text "null" in the log.
        Log.i("listtu",""+listtu.getUrl1());
        Log.i("listtu",""+listtu.getUrl2());
        Log.i("listtu",""+listtu.getUrl3());
        // url1 is always requested; url2 and url3 are requested into the same view after it, each
        // only when not null.
        smImageLoader.displayImage(listtu.getUrl1(), vh.iv, options);
        if (listtu.getUrl2()!=null){
            smImageLoader.displayImage(listtu.getUrl2(), vh.iv, options);
        }
        if (listtu.getUrl3()!=null){
            smImageLoader.displayImage(listtu.getUrl3(), vh.iv, options);
        }
        return convertView;
    }
    /**
     * Declared after getView, but it is set at construction like any other field, so it is ready
     * before the first bind.
     */
    protected ImageLoader smImageLoader = ImageLoader.getInstance();
    class ViewHolder {
        ImageView iv;
    }
}
