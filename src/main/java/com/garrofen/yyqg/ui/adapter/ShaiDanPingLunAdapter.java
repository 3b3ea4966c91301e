/*
 * Shows a list of GoodsSun share posts in a RecyclerView. Each row shows the poster's name
 * coloured in front of the title, the issue number, a formatted time, HTML content, comment and
 * like counts, and up to three photos. onCreateViewHolder inflates a row, and ViewHolder looks up
 * its views once. onBindViewHolder then fills them from the GoodsSun at that position in mList.
 * Tapping the row body opens ShaiDanDetailActivity with the post's id, user id and like count;
 * tapping the avatar opens GeRenZhongXinActivity with the user id.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.GoodsSun;
import com.garrofen.yyqg.ui.activity.GeRenZhongXinActivity;
import com.garrofen.yyqg.ui.activity.ShaiDanDetailActivity;
import com.garrofen.yyqg.utils.DateUtil;

import java.util.List;

/**
 * 晒单
 */
public class ShaiDanPingLunAdapter extends BaseAdapter<ShaiDanPingLunAdapter.ViewHolder>{
	private Context mContext;
	private List<GoodsSun>mList;
	private ImageLoader mImageLoader=ImageLoader.getInstance();
	/**
	 * Keeps the caller's list itself, not a copy, so getItemCount and every bind read it live and
	 * it must not be null.
	 */
	public ShaiDanPingLunAdapter(List<GoodsSun> list, Context mContext) {
		super();
		this.mList = list;
		this.mContext = mContext;
	}
	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an item's id changes when items before it are inserted or
		// removed.
		return position;
	}
	@Override
	public int getItemCount() {
		return mList.size();
	}
			
	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		GoodsSun goodssun= mList.get(position);
		String sd_gonumber=goodssun.getGonumber();
		String sd_nickname=goodssun.getNickname();
		String sd_qend_time=goodssun.getQ_end_time();
		String sd_quser_code=goodssun.getQ_user_code();
		String sd_content=goodssun.getSd_content();
		String sd_id=goodssun.getSd_id();
		String sd_ip=goodssun.getSd_ip();
		List<String> sd_photolist=goodssun.getSd_photolist();//图片
		final String sd_ping=goodssun.getSd_ping();
		String sd_qishu=goodssun.getSd_qishu();
		String sd_shopid=goodssun.getSd_shopid();
		String sd_thumbs=goodssun.getSd_thumbs();
		String sd_time=goodssun.getSd_time();
		String sd_title=goodssun.getSd_title();
		String sd_uuserid=goodssun.getSd_userid();
		final String sd_zan=goodssun.getSd_zhan();
			// Html.fromHtml turns the title's markup into styled text, but string concatenation
			// keeps only its plain characters: nickname "Li" and title "<b>Hi</b>" give "Li:Hi".
			String text=sd_nickname+":"+Html.fromHtml(sd_title);
			// The nickname starts the text, so indexOf finds it at 0 and the span covers only the
			// name, 0 to 2 for "Li"; the colon and title keep the default colour.
			int bstart=text.indexOf(sd_nickname);
			int bend=bstart+sd_nickname.length();
			SpannableString style=new SpannableString(text);
			style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_pinglun_username)), bstart,bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.username.setText( style);
			
			
			holder.qishu.setText("第"+sd_qishu+"期晒单");
			// sd_time holds seconds, and multiplying by 1000 gives the milliseconds passed to
			// DateUtil.longToDate, so "1500000000" becomes 1500000000000. Text that is not a whole
			// number makes parseLong throw.
			Long ls=Long.parseLong(sd_time)*1000;
			holder.jiexiaoshijian.setText(DateUtil.longToDate(ls));
			holder.comment.setText(Html.fromHtml(sd_content));
			holder.pinglun.setText(sd_ping);
			holder.dianzan.setText(sd_zan);
			
			// Each image view is tagged with the row position it was last bound to.
			holder.iv1.setTag(position);
			holder.iv2.setTag(position);
			holder.iv3.setTag(position);
			// With no photos all three slots are hidden but keep their space, because INVISIBLE is
			// used rather than GONE. With three or more photos only the first three are shown.
			if(sd_photolist.size()==0){
				holder.iv1.setVisibility(View.INVISIBLE);
				holder.iv2.setVisibility(View.INVISIBLE);
				holder.iv3.setVisibility(View.INVISIBLE);
			}else if(sd_photolist.size()==1){
				holder.iv1.setVisibility(View.VISIBLE);
				holder.iv2.setVisibility(View.INVISIBLE);
				holder.iv3.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(sd_photolist.get(0), holder.iv1);
			}else if(sd_photolist.size()==2){
				holder.iv1.setVisibility(View.VISIBLE);
				holder.iv2.setVisibility(View.VISIBLE);
				holder.iv3.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(sd_photolist.get(0), holder.iv1);
				ImageLoader.getInstance().displayImage(sd_photolist.get(1), holder.iv2);
			}else{
				holder.iv1.setVisibility(View.VISIBLE);
				holder.iv2.setVisibility(View.VISIBLE);
				holder.iv3.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(sd_photolist.get(0), holder.iv1);
				ImageLoader.getInstance().displayImage(sd_photolist.get(1), holder.iv2);
				ImageLoader.getInstance().displayImage(sd_photolist.get(2), holder.iv3);
				
			}
			
			//单击跳转到详情
			holder.intoinfo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passes the post id, author id and like count under the keys "sid", "uid" and
					// "zan".
					Intent intent=new Intent(mContext,ShaiDanDetailActivity.class);
					intent.putExtra("sid", mList.get(position).getSd_id());
					intent.putExtra("uid", mList.get(position).getSd_userid());
					intent.putExtra("zan", mList.get(position).getSd_zhan());
					mContext.startActivity(intent);
				}
			});
			//头像
			holder.touxiang.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,GeRenZhongXinActivity.class);
					intent.putExtra("uid", mList.get(position).getSd_userid());
					mContext.startActivity(intent);
				}
			});
			
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Each call inflates a fresh row; its ViewHolder then caches the looked-up views for
			// later binds.
			View convertView =LayoutInflater.from(mContext).inflate(R.layout.activity_shaidanpinglun_item,null);
			ViewHolder viewHolder=new ViewHolder(convertView);
			return viewHolder;
		}
	/**
	 * Holds one row's views, found once when the row is created so that binding skips
	 * findViewById.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder{
		ImageView touxiang;//用户头像
		TextView username,comment,dianzan,pinglun,qishu,jiexiaoshijian;
		GridView shopImg;
		LinearLayout intoinfo;
		
		ImageView iv1,iv2,iv3;
		 
		public ViewHolder(View view) {
			super(view);
			touxiang=(ImageView) view.findViewById(R.id.tv_touxiang);
			username=(TextView) view.findViewById(R.id.tv_username);
			comment=(TextView) view.findViewById(R.id.tv_comment);
			shopImg=(GridView) view.findViewById(R.id.gv_show);
			dianzan=(TextView) view.findViewById(R.id.tv_dianzan);
			pinglun=(TextView) view.findViewById(R.id.tv_pinglun);
			qishu=(TextView) view.findViewById(R.id.tv_qishu);
			jiexiaoshijian=(TextView) view.findViewById(R.id.tv_jiexiaoshijian);
			intoinfo=(LinearLayout) view.findViewById(R.id.ll_intoindo);
			iv1=(ImageView) view.findViewById(R.id.iv1);
			iv2=(ImageView) view.findViewById(R.id.iv2);
			iv3=(ImageView) view.findViewById(R.id.iv3);
		}
		
	}
	}
