/*
 * Makes one row's front view draggable sideways, between its rest place and a fixed open offset to
 * the left. A touch listener records the start on down, follows the finger on move, and snaps open
 * or shut when the gesture ends. resetAll closes the row at once.
 */
package com.garrofen.yyqg.customview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/** Lets a row's front view be swiped left to uncover the view behind it (the delete button). */
public class FrontViewToMove {
	private final View frontView;
	private float downX;

	public FrontViewToMove(View frontView, final ListView listView) {
		this.frontView = frontView;
		// This is 80dp in pixels, e.g. 160 px at density 2.0, and it is the furthest the view
		// slides left.
		final int open = (int) (80 * frontView.getResources().getDisplayMetrics().density);
		frontView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// Subtracting the current translation lets a drag on a row that is already
					// open continue from where it is, with no jump.
					downX = event.getRawX() - v.getTranslationX();
					break;
				case MotionEvent.ACTION_MOVE:
					// Stops the ListView from taking over the gesture as a vertical scroll once
					// the finger moves.
					listView.requestDisallowInterceptTouchEvent(true);
					// Clamped to [-open, 0], so the view never moves right of its rest place; e.g.
					// a 200 px drag with open at 160 stops at -160.
					v.setTranslationX(Math.max(-open, Math.min(0, event.getRawX() - downX)));
					break;
				default:
					// On up, cancel or any other action the view snaps: past half open (below -80
					// when open is 160) it stays open, otherwise it closes.
					v.setTranslationX(v.getTranslationX() < -open / 2 ? -open : 0);
				}
				// Consuming every event means a click listener on the front view won't fire.
				return true;
			}
		});
	}

	public void resetAll() {
		frontView.setTranslationX(0);
	}
}
