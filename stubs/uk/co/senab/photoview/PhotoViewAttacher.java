// Stand-in for PhotoView's PhotoViewAttacher: zoom (pinch, double tap) and pan on the ImageView it is
// attached to, and a single tap reported to the OnViewTapListener.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private static final float MAX_SCALE = 3f;
	private final ImageView view;
	private final Matrix base = new Matrix(), zoom = new Matrix(), shown = new Matrix();
	private final GestureDetector gestures;
	private final ScaleGestureDetector scaler;
	private OnViewTapListener tapListener;

	public PhotoViewAttacher(ImageView imageView) {
		view = imageView;
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setOnTouchListener(this);
		view.getViewTreeObserver().addOnGlobalLayoutListener(this);
		gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null) {
					tapListener.onViewTap(view, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float s = getScale();
				// A double tap here jumps straight to 2x, or back to 1x from 2x or more. The
				// library's attacher instead animates through its minimum, medium and maximum
				// scales, which are 1, 1.75 and 3 by default.
				scaleBy((s < 2f ? 2f : 1f) / s, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// A drag only pans here. The library keeps a flung picture moving after the finger
				// lifts, but this stub has no fling, so the picture stops where the drag ends.
				if (!scaler.isInProgress()) {
					zoom.postTranslate(-dx, -dy);
					update();
				}
				return true;
			}
		});
		scaler = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				float s = getScale();
				scaleBy(Math.max(1f, Math.min(MAX_SCALE, s * d.getScaleFactor())) / s, d.getFocusX(), d.getFocusY());
				return true;
			}
		});
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		tapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scaler.onTouchEvent(event);
		gestures.onTouchEvent(event);
		return true;
	}

	// Fits the picture to the view whenever a layout happens (also after a new picture is set).
	@Override
	public void onGlobalLayout() {
		base.reset();
		RectF src = imageRect();
		if (src != null) {
			base.setRectToRect(src, new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
		}
		update();
	}

	private float getScale() {
		float[] v = new float[9];
		zoom.getValues(v);
		return v[Matrix.MSCALE_X];
	}

	private void scaleBy(float factor, float x, float y) {
		zoom.postScale(factor, factor, x, y);
		update();
	}

	private RectF imageRect() {
		Drawable d = view.getDrawable();
		return d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 ? null
				: new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
	}

	// Keeps the picture centred when smaller than the view and its edges inside the view when larger.
	private void update() {
		RectF r = imageRect();
		if (r != null) {
			shown.set(base);
			shown.postConcat(zoom);
			shown.mapRect(r);
			zoom.postTranslate(fit(r.left, r.right, view.getWidth()), fit(r.top, r.bottom, view.getHeight()));
		}
		shown.set(base);
		shown.postConcat(zoom);
		view.setImageMatrix(shown);
	}

	private static float fit(float start, float end, int size) {
		if (end - start <= size) {
			return (size - end - start) / 2f;
		}
		return start > 0 ? -start : end < size ? size - end : 0;
	}
}
