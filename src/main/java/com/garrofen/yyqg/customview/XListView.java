/*
 * Drives a collapsible refresh header and a load-more footer from raw touch events. While the list
 * is at the top, finger moves stretch the header by 1/1.8 of the travel; on lift, a header taller
 * than its layout height starts a refresh. An upward move at the last row arms load-more, which
 * fires on lift or when the footer is tapped. The caller must call stopRefresh or stopLoadMore
 * when its work ends, because the refreshing and loading flags block further requests until then.
 */
package com.garrofen.yyqg.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garrofen.yyqg.R;

/**
 * A ListView with pull-down refresh and pull-up (or tap) load-more. It holds exactly one header
 * view, the refresh header, so data rows start at position 1.
 */
public class XListView extends ListView {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private final View headerContent, footerContent, headerProgress, footerProgress;
	private final TextView headerHint, headerTime, footerHint;
	private final int headerHeight;
	private boolean refreshing, loading, loadReady, pullLoadEnable;
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		// The layout height from XML is kept as both the release threshold and the height held
		// during a refresh. The content is then collapsed to 0 so the header starts hidden.
		headerHeight = headerContent.getLayoutParams().height;
		setHeaderHeight(0);
		// Passing false for isSelectable keeps the header row from taking list clicks.
		addHeaderView(header, null, false);
		View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		// The footer stays hidden until setPullLoadEnable(true).
		footerContent.setVisibility(GONE);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerContent.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		refreshing = false;
		headerProgress.setVisibility(GONE);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerProgress.setVisibility(GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		loadReady = false;
		// loadReady is cleared even when the load is refused, so one arming leads to at most one
		// attempt.
		if (loading || !pullLoadEnable) return;
		loading = true;
		footerProgress.setVisibility(VISIBLE);
		footerHint.setText(R.string.xlistview_header_hint_loading);
		if (listener != null) listener.onLoadMore();
	}

	private int getHeaderHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// Negative heights from upward drags clamp to 0.
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// -1 means no DOWN was recorded, so the first move measures from itself and gives a
			// delta of 0.
			if (lastY == -1) lastY = ev.getRawY();
			// The drag is damped, e.g. 90 px of finger travel grows the header by 50 px.
			float delta = (ev.getRawY() - lastY) / 1.8f;
			lastY = ev.getRawY();
			// The header grows or shrinks only while row 0 is visible, and only if it is already
			// open or the finger moves down.
			if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || delta > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) delta);
				if (!refreshing) headerHint.setText(getHeaderHeight() > headerHeight
						? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
				// Pinning row 0 keeps the top of the list in place while the header changes size.
				setSelection(0);
			} else if (pullLoadEnable && !loading && delta < 0 && getLastVisiblePosition() == getCount() - 1) {
				// Arming needs an upward move with the last position visible, load-more enabled
				// and no load running.
				loadReady = true;
				footerHint.setText(R.string.xlistview_footer_hint_ready);
			}
			break;
		// Covers UP, CANCEL and any other action, each of which ends the gesture.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
				if (!refreshing && getHeaderHeight() > headerHeight) {
					refreshing = true;
					headerProgress.setVisibility(VISIBLE);
					headerHint.setText(R.string.xlistview_header_hint_loading);
					if (listener != null) listener.onRefresh();
				}
				// During a refresh the header snaps to its full layout height; otherwise it
				// collapses to 0.
				setHeaderHeight(refreshing ? headerHeight : 0);
			}
			// An armed load-more fires on lift even if the header was handled just above.
			if (loadReady) startLoadMore();
		}
		// Every event still reaches ListView, so the list scrolls as usual alongside the header
		// logic.
		return super.onTouchEvent(ev);
	}
}
