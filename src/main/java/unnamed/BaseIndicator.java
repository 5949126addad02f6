/*
 * Base for loading animations: a subclass supplies the animators and the drawing, and the width
 * and height helpers read the host view stored in target, which must be set before they are
 * called.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * A loading animation drawn into the view that hosts it.
 */
public abstract class BaseIndicator {
    public View target;

    public View getTarget() {
        return target;
    }

    public int getWidth() {
        return target.getWidth();
    }

    public int getHeight() {
        return target.getHeight();
    }

    public abstract List<Animator> createAnimators();

    public abstract void draw(Canvas canvas, Paint paint);
}
