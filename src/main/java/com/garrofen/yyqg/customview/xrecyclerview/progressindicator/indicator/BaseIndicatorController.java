/*
 * Keeps the view an indicator draws into, while subclasses supply the drawing and the animators.
 * getWidth and getHeight read that view, so setTarget must be called before them.
 */
package com.garrofen.yyqg.customview.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/** Draws and animates a loading indicator inside its target view. */
public abstract class BaseIndicatorController {
	private View target;

	public void setTarget(View target) {
		this.target = target;
	}

	public View getTarget() {
		return target;
	}

	public int getWidth() {
		return target.getWidth();
	}

	public int getHeight() {
		return target.getHeight();
	}

	public abstract void draw(Canvas canvas, Paint paint);

	public abstract List<Animator> createAnimation();
}
