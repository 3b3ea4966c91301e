/*
 * Backs a goods grid with the classic android.widget.BaseAdapter view-recycling pattern. Each cell
 * shows the image, title, whole-currency price, total and remaining counts, and a participation
 * percentage. The add button writes the goods into the local cart table through DBManager, pushes
 * the new cart size to MainActivity.instance, and posts the sid to the shopping-cart URL through
 * IndexService. Tapping the image finishes the main screen and opens ShopInfoActivity with every
 * goods field as extras. A nested BitmapCache gives Volley's ImageLoader an LruCache sized in
 * bytes.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrofen.yyqg.MainActivity;
import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.GoodsInfo;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.ToastUtil;
import com.garrofen.yyqg.dao.DBManager;
import com.garrofen.yyqg.service.IndexService;
import com.garrofen.yyqg.ui.activity.ShopInfoActivity;
import com.garrofen.yyqg.utils.ImageUtil;

import java.util.List;

public class GVAdapter extends android.widget.BaseAdapter {
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	private Context mContext;
	private List<GoodsInfo> mList;
	/**
	 * Click counter used in the add-to-cart checks and quantities; it starts at 0 and is not
	 * changed within this class.
	 */
	private int dianjicishu = 0;
	boolean isFisrt = true;
	private boolean setFlag = false;
	private int cishu = 1;
	private IndexService indexService;
	DisplayImageOptions options;
	private DBManager dbManager;

	public GVAdapter(Context mContext, List<GoodsInfo> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		indexService = new IndexService();
		// Stub, empty-URI and failure cases all show the same placeholder drawable. RGB_565 stores
		// 2 bytes per pixel instead of the 4 of ARGB_8888.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.moren)
				.showImageForEmptyUri(R.drawable.moren)
				.showImageOnFail(R.drawable.moren).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		dbManager = new DBManager(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when the list has none to recycle; otherwise the holder is
		// read back from the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_index_gv_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final GoodsInfo goodsInfo = mList.get(position);
		final String brandid = goodsInfo.getBrandid();
		final String thumb = goodsInfo.getThumb();
		final String title = goodsInfo.getTitle();
		final String money = goodsInfo.getMoney();
		final String zongrenshu = goodsInfo.getZongrenshu();
		final String canyurenshu = goodsInfo.getCanyurenshu();
		final String shenyurenshu = goodsInfo.getShenyurenshu();
		final String id = goodsInfo.getId();
		final String cateid = goodsInfo.getCateid();
		final String sid = goodsInfo.getSid();
		// FIT_XY stretches the image to fill the view without keeping its aspect ratio.
		viewHolder.imgurl.setScaleType(ImageView.ScaleType.FIT_XY);
		viewHolder.count.setText(zongrenshu);
		viewHolder.leanCount.setText(shenyurenshu);
		viewHolder.name.setText(Html.fromHtml(title));
		// "99.00" splits into "99" and "00"; "99" alone gives only the whole part.
		String[] split = money.split("\\.");
		Log.d("split", split[0]);
		Log.d("split", split.length > 1 ? split[1] : "");
		viewHolder.privce.setText("￥" + split[0]);
		// Long whole-number prices get smaller text: "123456.00" gives "123456", which is 6
		// characters and drops to size 9, while "99999" keeps the default size.
		if (split[0].length() > 5) {
			viewHolder.privce.setTextSize(9);
		}
		// Float division keeps the fraction: 30 of 120 gives 0.25 and then 25 percent. A total of
		// 0 gives Infinity, which casts to Integer.MAX_VALUE, or NaN, which casts to 0;
		// ProgressBar clamps either value to its range.
		int process = (int) ((Integer.parseInt(canyurenshu) / (float) Integer.parseInt(zongrenshu)) * 100);
		viewHolder.pb.setProgress(process);

		// The scale animation is loaded and restarted on every bind, including for recycled cells.
		Animation ljfq = AnimationUtils.loadAnimation(mContext, R.anim.ljfq_scales);
		viewHolder.ljfq.startAnimation(ljfq);
		// Parsed once here and captured by the click listener, so the listener uses the remaining
		// count as it was when the cell was bound.
		final int shenyu = Integer.valueOf(shenyurenshu);

		mImageLoader.displayImage(thumb, viewHolder.imgurl, options);
				
		// Only goods not yet in the local cart get a working button.
		if (dbManager.selectId(sid)) {
			viewHolder.ljfq.setEnabled(true);
			viewHolder.ljfq.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A sold-out item shows the custom centered toast and returns before either
					// the local cart write or the server call.
					if (shenyu == 0) {
						LayoutInflater inflater = LayoutInflater.from(mContext);
						View view = inflater.inflate(R.layout.activity_shopcarsuccess, null);
						TextView toastTV = (TextView) view.findViewById(R.id.toast);
						toastTV.setText("本商品已被抢完");
						Toast toast = new Toast(mContext);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(view);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.show();
						return;
					}
					// With dianjicishu at 0, any positive remaining count adds the goods with 1
					// for both quantity arguments.
					if (shenyu > dianjicishu) {
						dbManager.add1(id, sid, cateid, brandid, title, thumb, money, zongrenshu, canyurenshu,
								shenyurenshu, dianjicishu + 1, dianjicishu + 1);
						// MainActivity.instance must be non-null here; it receives the number of
						// rows now stored in the cart table.
						MainActivity.instance.refreshShopCarData(dbManager.searchAllData().size());
						
					}
					// Runs for every item that is not sold out, whether or not the local write
					// above happened.
					indexService.addGouWuChe(Urls.shoppingCart, goodsInfo.getSid());
				}
			});
		} else {
			viewHolder.ljfq.setEnabled(false);
			ToastUtil.ShowToast("商品已在购物车", mContext);
		}
		// The image listener is reattached on every bind, so a recycled cell opens the goods at
		// its current position.
		click2info(viewHolder, mList, position);
		return convertView;
	}

	private void click2info(ViewHolder viewHolder, final List<GoodsInfo> mList, final int position) {
		viewHolder.imgurl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The goods are read from the list when the click happens, not when the cell was
				// bound.
				GoodsInfo goodsInfo = mList.get(position);
				Intent intent = new Intent(mContext, ShopInfoActivity.class);
				intent.putExtra("id", goodsInfo.getId());
				intent.putExtra("sid", goodsInfo.getSid());
				intent.putExtra("cateid", goodsInfo.getCateid());
				intent.putExtra("brandid", goodsInfo.getBrandid());
				intent.putExtra("title", goodsInfo.getTitle());
				intent.putExtra("thumb", goodsInfo.getThumb());
				intent.putExtra("money", goodsInfo.getMoney());
				intent.putExtra("zongrenshu", goodsInfo.getZongrenshu());
				intent.putExtra("canyurenshu", goodsInfo.getCanyurenshu());
				intent.putExtra("shenyurenshu", goodsInfo.getShenyurenshu());
				intent.putExtra("cishu", goodsInfo.getCishu());
				intent.putExtra("sumPrice", goodsInfo.getSumPrice());
				// Finishing the main screen removes it from the back stack, so going back from
				// ShopInfoActivity does not return to this instance.
				MainActivity.instance.finish();
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Stored as the row view's tag so that findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		ImageView imgurl;
		ImageView ljfq;
		TextView name;
		TextView privce;
		TextView count;
		ProgressBar pb;
		TextView leanCount;

		public ViewHolder(View view) {
			imgurl = (ImageView) view.findViewById(R.id.iv_imgurl);
			ljfq = (ImageView) view.findViewById(R.id.iv_ljfq);
			name = (TextView) view.findViewById(R.id.tv_name);
			privce = (TextView) view.findViewById(R.id.tv_price);
			count = (TextView) view.findViewById(R.id.tv_count);
			leanCount = (TextView) view.findViewById(R.id.tv_leavecount);
			pb = (ProgressBar) view.findViewById(R.id.pb_process);
		}
	}

	private void addImage(String image, final String filePath) {
		Bitmap bitmap = ImageUtil.decodeSampledBitmapFromPath(image, 800, 800);
		if (bitmap != null) {
			ImageUtil.saveBitmap(bitmap, filePath, 80); // 保存生成的图片文件
		}

	}

	/**
	 * 实现类, 实现了图片的内存缓存
	 */
	public class BitmapCache implements ImageCache {
		private LruCache<String, Bitmap> mCache; // 定义一个内存缓存区域

		/**
		 * 构造器中实现此缓存区域的初始化(maxSize是此缓存区域的大小)
		 */
		public BitmapCache() {
			int maxSize = 100 * 1024 * 1024; // 定义缓存区的最大空间为100M
			// Because sizeOf reports bytes, the limit counts bytes: a 1000x1000 ARGB_8888 bitmap
			// has 4000 row bytes times 1000 rows, or 4,000,000 bytes, so about 26 such bitmaps fit
			// before least-recently-used entries are evicted.
			mCache = new LruCache<String, Bitmap>(maxSize) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getRowBytes() * value.getHeight(); // 该缓存获取bitmap所占内存的方式
				}
			};
		}

		/**
		 * 从缓存区域中获取图片
		 */
		@Override
		public Bitmap getBitmap(String url) {
			// Returns null on a miss, which tells Volley to fetch the image itself.
			return mCache.get(url);
		}

		/**
		 * 将制定图片放入缓存区域, 供ImageLoader使用
		 */
		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			mCache.put(url, bitmap);
		}
	}
}
