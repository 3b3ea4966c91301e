/*
 * An ExpandableListView subclass with no behavior of its own, plus the PinnedHeaderAdapter
 * contract that an adapter can implement.
 */
package com.garrofen.yyqg.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * Only the inflation constructor exists, so it can be built from XML but not from a Context alone.
 */
public class PinnedExpandableListView extends ExpandableListView {
	public interface PinnedHeaderAdapter {
		int getPinnedHeaderState(int groupPosition, int childPosition);

		void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha);

		List<String> getIndexList();

		boolean getChildLastView(int groupPosition);
	}

	public PinnedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
