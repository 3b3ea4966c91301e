/*
 * Binds Zhanghu account records into ListView rows in one of two modes chosen by the status string
 * given at construction. "-1" shows the spending block xiaofeimx with time and amount, and "1"
 * shows the recharge block chongzhimx with amount, time and channel content. Each row inflates
 * activity_chongzhimingxi once and keeps its ViewHolder in the tag. With any other status, rows
 * are returned without filling any text or changing either block's visibility.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.Zhanghu;
import com.garrofen.yyqg.utils.DateUtil;

import java.util.List;

public class ZhangHuAdapter extends android.widget.BaseAdapter {


    Context context;
    byte counter;
    private String status;
    List<Zhanghu> zhanghuList;
    private int viewCount = 2;
    private int xiaofei = 0;
    private int chongzhi = 1;

    public ZhangHuAdapter(Context context, List<Zhanghu> zhanghuList,String status) {
        this.context = context;
        this.zhanghuList = zhanghuList;
        this.status = status;
    }

    @Override
    public int getCount() {
        return zhanghuList.size();
    }

    @Override
    public Object getItem(int position) {
        return zhanghuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_chongzhimingxi, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // status must not be null, or equals throws NullPointerException. Because status is fixed
        // per adapter, every row uses the same branch.
        if (status.equals("-1")){
            // getTime is parsed as a whole number, taken as seconds and scaled to milliseconds for
            // DateUtil.longToDate; for example, "1500000000" becomes 1500000000000. A non-numeric
            // or null time throws NumberFormatException.
            holder.xfTime.setText(DateUtil.longToDate(Long.parseLong(zhanghuList.get(position).getTime())*1000));
            // Money is shown after a yuan sign, so "10" appears as "￥10".
            holder.xfJine.setText("￥"+zhanghuList.get(position).getMoney());

            // Both blocks are set explicitly, so the visible one does not depend on the defaults
            // in the layout XML.
            holder.chongzhimx.setVisibility(View.GONE);
            holder.xiaofeimx.setVisibility(View.VISIBLE);
        }else if (status.equals("1")){

            holder.money.setText("￥"+zhanghuList.get(position).getMoney());
            holder.time.setText(DateUtil.longToDate(Long.parseLong(zhanghuList.get(position).getTime())*1000));
            holder.qudao.setText(zhanghuList.get(position).getContent());

            holder.chongzhimx.setVisibility(View.VISIBLE);
            holder.xiaofeimx.setVisibility(View.GONE);

        }

        return convertView;
    }

    /**
     * Non-static, and holds both blocks' views, since a row's layout contains both the spending
     * and recharge sections.
     */
    class ViewHolder {
        TextView time, money, qudao,xfTime,xfJine;
        private LinearLayout xiaofeimx,chongzhimx;
        public ViewHolder(View view) {
            time = (TextView) view.findViewById(R.id.tv_time);
            money = (TextView) view.findViewById(R.id.tv_money);
            qudao = (TextView) view.findViewById(R.id.tv_qudao);
            xfTime = (TextView) view.findViewById(R.id.tv_xftime);
            xfJine = (TextView) view.findViewById(R.id.tv_xfjine);
            xiaofeimx = (LinearLayout) view.findViewById(R.id.xiaofeimx);
            chongzhimx = (LinearLayout) view.findViewById(R.id.chongzhimx);

        }
    }
}
