/*
 * Goods detail screen that shows an image banner and a web page with the item's description.
 * Everything is set up in initView, and the data and listener hooks are empty.
 */
package com.garrofen.yyqg.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.convenientbanner.CBViewHolderCreator;
import com.garrofen.yyqg.convenientbanner.ConvenientBanner;
import com.garrofen.yyqg.utils.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝帽子商品详情页
 */
public class LanMaoShopDetailActivity extends BaseActivity {
	private ConvenientBanner mConvenientBanner;
	private List<String> picList = new ArrayList<String>();
	private WebView wb;

	@Override
	protected int initContentView() {
		return R.layout.activity_lanmaoshopdetail;
	}

	@Override
	protected void initView() {
		// The banner is fed three copies of the same image URL built on Urls.HOST.
		picList.add(Urls.HOST + "/tps/TB17MFUKFXXXXXVXXXXXXXXXXXX-520-280.jpg");
		picList.add(Urls.HOST + "/tps/TB17MFUKFXXXXXVXXXXXXXXXXXX-520-280.jpg");
		picList.add(Urls.HOST + "/tps/TB17MFUKFXXXXXVXXXXXXXXXXXX-520-280.jpg");

		mConvenientBanner = (ConvenientBanner) findViewById(R.id.goodsdetail_banner);
		// NetworkImageHolderView builds each page; the two drawables are the unselected and
		// selected indicator dots.
		mConvenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
			@Override
			public NetworkImageHolderView createHolder() {
				return new NetworkImageHolderView();
			}
		}, picList).setPageIndicator(new int[] { R.drawable.wholebanner_ico_page00_n_uncheck,
				R.drawable.wholebanner_ico_page00_n_check }).setPageTransformer(
				ConvenientBanner.Transformer.DefaultTransformer);

		wb = (WebView) findViewById(R.id.wb);
		// Loads a fixed item page and does not depend on any data passed to this screen.
		wb.loadUrl("https://item.taobao.com/item.htm?spm=a21bt.8091698.357875.1.noA54L&id=534055625513");
		// 启用JavaScript
		wb.getSettings().setJavaScriptEnabled(true);
		wb.setWebChromeClient(new WebChromeClient());
		// A WebViewClient keeps link navigation inside this WebView rather than handing it to an
		// external browser.
		wb.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {

	}
}
