/*
 * Binds CommentBean entries to RecyclerView rows that show the username, the content, the add time
 * and an avatar. The avatar is loaded with the shared ImageLoader. onCreateViewHolder inflates the
 * item layout, and its ViewHolder looks up the four views once. onBindViewHolder then only sets
 * values, so rebinding a recycled holder does not search the view tree again.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.CommentBean;
import com.garrofen.yyqg.utils.LogUtil;

import java.util.List;

/**
 * 详情评论adapter
 */
public class CommentAdapter1 extends BaseAdapter<CommentAdapter1.ViewHolder>
{

	private List<CommentBean> mList;
	private Context mContext;

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public CommentAdapter1(List<CommentBean> mList, Context mContext)
	{
		super();
		this.mList = mList;
		this.mContext = mContext;
		// The member drawable is shown while the avatar loads and when its URI is empty.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.member)
				.showImageOnLoading(R.drawable.member).build();
	}

	@Override
	public int getItemCount()
	{
		return mList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		CommentBean commentBean = mList.get(position);
		holder.username.setText(commentBean.getUsername());
		holder.content.setText(commentBean.getContent());
		holder.time.setText(commentBean.getAdd_time());
		// The avatar URL is HOST plus "/statics/uploads/" plus the stored name, so img "a.jpg"
		// loads HOST/statics/uploads/a.jpg.
		mImageLoader.displayImage(com.garrofen.yyqg.constant.Urls.HOST+"/statics/uploads/" + commentBean.getImg(), holder.touxiang, options);
		LogUtil.d("测试img" + commentBean.getImg());
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Inflating with a null parent means the item root's layout parameters are not applied by
		// the inflater.
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_shaidandetail_comment_item, null);
		ViewHolder holder = new ViewHolder(convertView);
		return holder;
	}

	class ViewHolder extends RecyclerView.ViewHolder
	{
		ImageView touxiang;
		TextView username;
		TextView content;
		TextView time;

		public ViewHolder(View view)
		{
			super(view);
			touxiang = (ImageView) view.findViewById(R.id.iv_touxiang);
			username = (TextView) view.findViewById(R.id.tv_username);
			content = (TextView) view.findViewById(R.id.tv_content);
			time = (TextView) view.findViewById(R.id.tv_time);
		}
	}

}
