/*
 * Shows indexfragment items as RecyclerView rows, each with an image loaded by the shared
 * ImageLoader, a title and a price. Tapping a row opens LanMaoShopDetailActivity. Item data is
 * read straight from mList on each bind.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.test.indexfragment;
import com.garrofen.yyqg.ui.activity.LanMaoShopDetailActivity;

import java.util.List;

public class IndexAdapter_LangMao extends BaseAdapter<IndexAdapter_LangMao.ViewHolder> {
	private Context mContext;
	private List<indexfragment> mList;
	private ImageLoader mImageLoader = ImageLoader.getInstance();

	public IndexAdapter_LangMao(Context context, List<indexfragment> mList) {
		this.mList = mList;
		mContext = context;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// The item is fetched once and reused for the image URL, the title and the price.
		indexfragment nature = mList.get(position);
		mImageLoader.displayImage(nature.getImg(), holder.iv);
		holder.title.setText(nature.getTitle());
		holder.price.setText(nature.getPrice());
		
		// The click target is the row's LinearLayout, not the whole item view, so taps outside it
		// do nothing.
		holder.ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The intent carries no extras, so the detail screen is started the same way
				// whichever row is tapped.
				Intent intent = new Intent(mContext,LanMaoShopDetailActivity.class);
				mContext.startActivity(intent);
			}
		});
	}	

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_index_lanmao_item, null);
		ViewHolder holder = new ViewHolder(view);


		return holder;
	}

	/**
	 * Holds the row's image, price and title views, plus the LinearLayout that takes the click.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView iv;
		private TextView price, title;
	LinearLayout ll;

		public ViewHolder(View itemView) {
			super(itemView);
			iv = (ImageView) itemView.findViewById(R.id.iv);
			price = (TextView) itemView.findViewById(R.id.tv_price);
			title = (TextView) itemView.findViewById(R.id.tv_title);
			ll = (LinearLayout)itemView.findViewById(R.id.ll);
		}
	}

}
