/*
 * A custom view that draws a SquareRotateIndicator with one anti-aliased paint. The constructor
 * points the indicator at this view so it can read its size. Attaching to a window creates the
 * animators, detaching cancels them, and each draw pass hands the canvas to the indicator.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a SquareRotateIndicator: its animators run while the view is attached, and it paints the
 * view.
 */
public class LoadingIndicatorView extends View {
    public final BaseIndicator indicator = new SquareRotateIndicator();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public List<Animator> animators = new ArrayList<>();

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator.target = this;
        // One fixed colour for every shape the indicator draws with this paint.
        paint.setColor(Color.parseColor("#1565c0"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fresh animators are made on each attach, so the list cancelled on detach is the latest
        // set.
        animators = indicator.createAnimators();
    }

    @Override
    protected void onDetachedFromWindow() {
        for (Animator animator : animators) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        indicator.draw(canvas, paint);
    }
}
