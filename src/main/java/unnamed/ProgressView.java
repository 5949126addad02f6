/*
 * Draws a row of equal-width bars whose heights are fractions of the view's height, and animates
 * them from their current values to new targets, one animator per bar index.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one bar per value, each a fraction (0 to 1) of the view's height; animateTo moves every
 * value to its target with its own animator.
 */
public class ProgressView extends View {
    public float[] values = new float[0];
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#259b24"));
    }

    public static float[] getValues(ProgressView view) {
        return view.values;
    }

    public void animateTo(float[] targets) {
        // values becomes a zeroed array of the new length, and each animator starts from the old
        // value at its index, or from 0 past the old length; for example, 2 old values and 3
        // targets start the third bar at 0.
        float[] from = values;
        values = new float[targets.length];
        for (int i = 0; i < targets.length; i++) {
            ValueAnimator animator = ValueAnimator.ofFloat(i < from.length ? from[i] : 0F, targets[i]);
            animator.addUpdateListener(new ArrayIndexAnimatorListener(this, i));
            animator.start();
        }
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a width of 300 with 3 values gives 100-pixel slots; a value of 0.25 on a
        // 200-pixel view draws from y=150 down, each bar ending 2 pixels short of its slot's right
        // edge.
        float barWidth = getWidth() / (float) Math.max(1, values.length);
        for (int i = 0; i < values.length; i++) {
            canvas.drawRect(i * barWidth, getHeight() * (1 - values[i]), (i + 1) * barWidth - 2, getHeight(), paint);
        }
    }
}
