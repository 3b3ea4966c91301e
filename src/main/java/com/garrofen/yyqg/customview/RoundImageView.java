/*
 * Draws the image clipped to the largest circle centred in the view, then strokes a ring just
 * inside that circle. Border width and colour come from styled attributes read once in the
 * constructor. The width defaults to 0, which skips the ring, and the colour defaults to white.
 */
package com.garrofen.yyqg.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garrofen.yyqg.R;

/** An ImageView clipped to a circle, with an optional border (border_width, border_color). */
public class RoundImageView extends ImageView {
	private final Path path = new Path();
	private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float borderWidth;

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderWidth = a.getDimension(R.styleable.roundedimageview_border_width, 0);
		border.setColor(a.getColor(R.styleable.roundedimageview_border_color, Color.WHITE));
		// The TypedArray is recycled only after both attributes are read, because its values are
		// not usable afterwards.
		a.recycle();
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the shorter side, e.g. a 200x100 view gives centre (100, 50) and r
		// 50.
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
		path.reset();
		path.addCircle(cx, cy, r, Path.Direction.CW);
		// The clip is saved and restored around the image alone, so the border drawn afterwards is
		// not cut by it.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
		// A stroke is centred on its circle, so the radius is pulled in by half the width to keep
		// the whole ring inside the clip. For example, r 50 and width 4 draw at 48, covering 46 to
		// 50.
		if (borderWidth > 0) canvas.drawCircle(cx, cy, r - borderWidth / 2, border);
	}
}
