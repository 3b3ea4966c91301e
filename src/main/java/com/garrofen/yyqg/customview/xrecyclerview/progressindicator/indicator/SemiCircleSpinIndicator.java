/*
 * Draws an unfilled 120-degree arc inside the target's bounds and spins the target view
 * continuously. Drawing and rotation are separate: draw paints a fixed arc, while the animator
 * turns the whole target.
 */
package com.garrofen.yyqg.customview.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {
    @Override public void draw(Canvas canvas, Paint paint) {
        float arcHeight = getHeight();
        float arcWidth = getWidth();
        RectF rectF = new RectF(0,0,arcWidth,arcHeight);
        // The arc runs from -60 to +60 degrees, so it is centred on the right side, 0 degrees
        // being three o'clock. With useCenter false, only the arc stroke is drawn, not a wedge.
        canvas.drawArc(rectF, -60, 120, false,
                paint);
    }

    @Override public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator rotationAnimator =
                ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f, 360f);
        // Going 0 to 180 to 360 over 600 ms is one full turn per cycle, repeated without end.
        rotationAnimator.setDuration(600);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // The animator is started here, so the returned list holds an already running animator.
        rotationAnimator.start();
        animators.add(rotationAnimator);
        return animators;
    }
}
