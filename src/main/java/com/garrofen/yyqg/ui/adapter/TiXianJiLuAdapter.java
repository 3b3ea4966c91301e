/*
 * Lists TiXianDatalist records in a RecyclerView, one row per record showing its user name, bank
 * name, bank number, amount, mobile number and time. onCreateViewHolder inflates item_tixianjilu,
 * and the ViewHolder finds the six TextViews once. onBindViewHolder copies the six fields of the
 * record at that position into them.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.TiXianDatalist;

import java.util.List;

public class TiXianJiLuAdapter extends BaseAdapter<TiXianJiLuAdapter.ViewHolder> {

    Context context;
    List<TiXianDatalist> data_list;
    LayoutInflater inflater;

    /**
     * Keeps the caller's list itself; the row count and binds read it live, so it must not be
     * null.
     */
    public TiXianJiLuAdapter(Context context, List<TiXianDatalist> data_list) {
        this.context = context;
        this.data_list = data_list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when records move.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bankName.setText(data_list.get(position).getBankname());
        holder.phoneNum.setText(data_list.get(position).getMobile());
        holder.txMoney.setText(data_list.get(position).getMoney());
        holder.txTime.setText(data_list.get(position).getTime());
        holder.zhanghuNum.setText(data_list.get(position).getBanknumber());
        holder.tvname.setText(data_list.get(position).getUsername());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tixianjilu, null);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
          return data_list.size();
    }

    /**
     * Static, so a holder carries no reference to the adapter; each one caches the six TextViews
     * of one inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txTime, bankName, zhanghuNum, txMoney, phoneNum,tvname;


        public ViewHolder(View convertView) {
            super(convertView);

            tvname = (TextView) convertView.findViewById(R.id.name);
            txTime = (TextView) convertView.findViewById(R.id.tv_txtime);
            bankName = (TextView) convertView.findViewById(R.id.tv_bankname);
            zhanghuNum = (TextView) convertView.findViewById(R.id.tv_zhanghunum);
            txMoney = (TextView) convertView.findViewById(R.id.tv_txmoney);
            phoneNum = (TextView) convertView.findViewById(R.id.tv_phonenum);

        }
    }
}
