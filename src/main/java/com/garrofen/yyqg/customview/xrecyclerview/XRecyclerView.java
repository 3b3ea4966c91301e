/*
 * Wraps the caller's adapter in WrapAdapter, which puts the refresh header at position 0, the
 * header views after it and one footer at the end. Any change in the inner adapter is forwarded as
 * a full refresh of the wrapper. Finger moves feed half their travel into RefreshHeader, and on
 * lift releaseAction decides whether startRefresh asks the listener for data. When scrolling
 * settles at the bottom, setLoading(true) asks for the next page. Callers must then call
 * refreshComplete or noMoreLoading, because loadingData, noMore and the header state block further
 * requests.
 */
package com.garrofen.yyqg.customview.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrofen.yyqg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with a pull-down refresh header, header views and a load-more footer. Its
 * adapter positions are: the refresh header, the added header views, the items, the footer.
 */
public class XRecyclerView extends RecyclerView {
	public interface LoadingListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Inner item view types must not equal TYPE_REFRESH or TYPE_FOOTER, or fall in TYPE_HEADER up
	 * to TYPE_HEADER plus the header count. Otherwise onCreateViewHolder hands them a header or
	 * footer view.
	 */
	private static final int TYPE_REFRESH = 100000, TYPE_FOOTER = 100001, TYPE_HEADER = 100002;

	private LoadingListener loadingListener;
	private final RefreshHeader refreshHeader;
	private final LinearLayout footer;
	private final ProgressBar footerProgress;
	private final TextView footerText;
	private final List<View> headerViews = new ArrayList<View>();
	private WrapAdapter wrapAdapter;
	/**
	 * Load-more starts enabled; loadingData and noMore start false.
	 */
	private boolean loadingMoreEnabled = true, loadingData, noMore;
	private float lastY = -1;

	/**
	 * Every range event becomes notifyDataSetChanged on the wrapper, because wrapper positions are
	 * shifted by the header count. This observer reads wrapAdapter, so it is registered only after
	 * wrapAdapter is set.
	 */
	private final AdapterDataObserver observer = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			wrapAdapter.notifyDataSetChanged();
		}

		@Override
		public void onItemRangeChanged(int start, int count) {
			onChanged();
		}

		@Override
		public void onItemRangeInserted(int start, int count) {
			onChanged();
		}

		@Override
		public void onItemRangeRemoved(int start, int count) {
			onChanged();
		}

		@Override
		public void onItemRangeMoved(int from, int to, int count) {
			onChanged();
		}
	};

	public XRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeader = new RefreshHeader(context);
		footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		// A one-pixel minimum keeps the footer row present even when its progress bar and text are
		// both gone.
		footer.setMinimumHeight(1);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerText = new TextView(context);
		// These padding values are raw pixels, not dp.
		footerText.setPadding(20, 30, 20, 30);
		footer.addView(footerProgress);
		footer.addView(footerText);
		// The footer starts with both its progress bar and its text hidden.
		setFooterState(false, 0);
	}

	public void setLoadingListener(LoadingListener listener) {
		loadingListener = listener;
	}

	public void setLoadingMoreEnabled(boolean enabled) {
		loadingMoreEnabled = enabled;
		// Disabling hides the footer; enabling shows nothing until a load actually starts.
		if (!enabled) setFooterState(false, 0);
	}

	public void addHeaderView(View view) {
		headerViews.add(view);
		// A new header view shifts every item position, so the wrapper is fully refreshed.
		if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
	}

	/** true shows the refresh header and asks the listener for the first page. */
	public void setRefreshing(boolean refreshing) {
		if (!refreshing) {
			// false resets the header to normal and collapses it. true does nothing when no
			// listener is set.
			refreshHeader.refreshComplate();
		} else if (loadingListener != null) {
			// The refreshing state opens the header to its 60 dp height before the listener is
			// called.
			refreshHeader.setState(BaseRefreshHeader.STATE_REFRESHING);
			startRefresh();
		}
	}

	/** Ends a refresh or a load-more. */
	public void refreshComplete() {
		refreshHeader.refreshComplate();
		setLoading(false);
	}

	public void noMoreLoading() {
		loadingData = false;
		// noMore stays set until startRefresh clears it, which blocks setLoading(true).
		noMore = true;
		setFooterState(false, R.string.nomore_loading);
	}

	/** true asks the listener for the next page, unless one is loading, a refresh runs or there is no more. */
	public void setLoading(boolean loading) {
		if (!loading) {
			loadingData = false;
			// When noMore is set, the no-more text stays in the footer.
			if (!noMore) setFooterState(false, 0);
		} else if (loadingListener != null && loadingMoreEnabled && !loadingData && !noMore
				&& refreshHeader.state != BaseRefreshHeader.STATE_REFRESHING
				&& wrapAdapter != null && wrapAdapter.adapter.getItemCount() > 0) {
			// Requests need an inner adapter with at least one item, so an empty list never asks
			// for a next page.
			loadingData = true;
			setFooterState(true, R.string.listview_loading);
			loadingListener.onLoadMore();
		}
	}

	private void startRefresh() {
		// A refresh restarts paging, so the no-more and loading flags are cleared first.
		noMore = false;
		loadingData = false;
		setFooterState(false, 0);
		loadingListener.onRefresh();
	}

	private void setFooterState(boolean progress, int text) {
		footerProgress.setVisibility(progress ? VISIBLE : GONE);
		// 0 means no text; any other value is used as a string resource id.
		footerText.setVisibility(text == 0 ? GONE : VISIBLE);
		if (text != 0) footerText.setText(text);
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Detaching from the previous inner adapter stops its changes from reaching the new
		// wrapper.
		if (wrapAdapter != null) wrapAdapter.adapter.unregisterAdapterDataObserver(observer);
		wrapAdapter = new WrapAdapter(adapter);
		super.setAdapter(wrapAdapter);
		adapter.registerAdapterDataObserver(observer);
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		// Settling where the list cannot scroll further down requests the next page, subject to
		// setLoading's guards.
		if (state == SCROLL_STATE_IDLE && !canScrollVertically(1)) setLoading(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) lastY = ev.getRawY();
			// e.g. an 80 px move grows the header by 40 px after the halving below.
			float delta = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The refresh header has a parent only while it is attached to this list, i.e. while
			// position 0 is laid out.
			if (refreshHeader.getParent() != null && loadingListener != null) {
				refreshHeader.onMove(delta / 2);
				if (refreshHeader.getVisibleHeight() > 0 && refreshHeader.state < BaseRefreshHeader.STATE_REFRESHING) {
					// Returning false skips RecyclerView, so the list does not scroll while an
					// open header is being pulled before a refresh.
					return false;
				}
			}
			break;
		default:
			lastY = -1;
			// releaseAction returns true only from release-to-refresh, and it also snaps the
			// header to its resting height.
			if (refreshHeader.getParent() != null && loadingListener != null && refreshHeader.releaseAction()) {
				startRefresh();
			}
		}
		return super.onTouchEvent(ev);
	}

	static class RefreshHeader extends LinearLayout implements BaseRefreshHeader {
		/**
		 * Package-private, so XRecyclerView reads the state directly in its guards.
		 */
		int state = STATE_NORMAL;
		private final View container, progress;
		private final TextView status;
		private final int height;

		RefreshHeader(Context context) {
			super(context);
			container = LayoutInflater.from(context).inflate(R.layout.listview_header, null);
			// The inflated content starts at height 0, which hides the header.
			addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
			status = (TextView) findViewById(R.id.refresh_status_textview);
			progress = findViewById(R.id.listview_header_progressbar);
			// 60 dp in pixels, e.g. density 2 gives 120. It is both the release threshold and the
			// refreshing height.
			height = (int) (60 * getResources().getDisplayMetrics().density);
		}

		void setState(int state) {
			this.state = state;
			progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
			status.setText(state == STATE_REFRESHING ? R.string.refreshing
					: state == STATE_RELEASE_TO_REFRESH ? R.string.listview_header_hint_release
					: R.string.listview_header_hint_normal);
			// Only the refreshing state sets the height; the other states keep the current drag
			// height.
			if (state == STATE_REFRESHING) setVisibleHeight(height);
		}

		int getVisibleHeight() {
			return container.getLayoutParams().height;
		}

		void setVisibleHeight(int h) {
			ViewGroup.LayoutParams lp = container.getLayoutParams();
			lp.height = Math.max(0, h);
			container.setLayoutParams(lp);
		}

		@Override
		public void onMove(float offset) {
			// A closed header ignores upward moves, and it opens only on a downward move.
			if (getVisibleHeight() > 0 || offset > 0) {
				setVisibleHeight(getVisibleHeight() + (int) offset);
				if (state < STATE_REFRESHING) {
					// With height 120, a visible height of 130 shows the release hint; dragging
					// back to 100 returns to normal.
					setState(getVisibleHeight() > height ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
				}
			}
		}

		@Override
		public boolean releaseAction() {
			boolean refresh = state == STATE_RELEASE_TO_REFRESH;
			if (refresh) setState(STATE_REFRESHING);
			else setVisibleHeight(state == STATE_REFRESHING ? height : 0);
			return refresh;
		}

		@Override
		public void refreshComplate() {
			setState(STATE_NORMAL);
			setVisibleHeight(0);
		}
	}

	private class WrapAdapter extends Adapter<ViewHolder> {
		final Adapter adapter;

		WrapAdapter(Adapter adapter) {
			this.adapter = adapter;
		}

		private int heads() {
			// The header views plus one for the refresh header.
			return headerViews.size() + 1;
		}

		private boolean isItem(int position) {
			return position >= heads() && position < heads() + adapter.getItemCount();
		}

		@Override
		public int getItemCount() {
			// One extra for the footer, e.g. 2 header views and an empty inner adapter give 3 + 0
			// + 1 = 4.
			return heads() + adapter.getItemCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0) return TYPE_REFRESH;
			// Header views get consecutive types, e.g. position 1 gives TYPE_HEADER, which maps
			// back to headerViews.get(0).
			if (position < heads()) return TYPE_HEADER + position - 1;
			if (isItem(position)) return adapter.getItemViewType(position - heads());
			return TYPE_FOOTER;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// The header and footer rows reuse the same View instances each time rather than
			// inflating new ones.
			View view = viewType == TYPE_REFRESH ? refreshHeader : viewType == TYPE_FOOTER ? footer
					: viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()
					? headerViews.get(viewType - TYPE_HEADER) : null;
			// Any type that is not a header or the footer is created by the inner adapter.
			if (view == null) return adapter.onCreateViewHolder(parent, viewType);
			if (view.getLayoutParams() == null) {
				// Views without layout params get full width and wrap-content height.
				view.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			return new ViewHolder(view) {
			};
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// Header and footer rows are not bound. Item positions are shifted back, e.g. with one
			// header view, position 2 binds inner item 0.
			if (isItem(position)) adapter.onBindViewHolder(holder, position - heads());
		}

		@Override
		public void onAttachedToRecyclerView(RecyclerView recyclerView) {
			LayoutManager manager = recyclerView.getLayoutManager();
			// The span lookup is set only for a GridLayoutManager present at attach time. Headers
			// and the footer then fill a whole row, and each item takes one span.
			if (manager instanceof GridLayoutManager) {
				final GridLayoutManager grid = (GridLayoutManager) manager;
				grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
					@Override
					public int getSpanSize(int position) {
						return isItem(position) ? 1 : grid.getSpanCount();
					}
				});
			}
		}
	}
}
