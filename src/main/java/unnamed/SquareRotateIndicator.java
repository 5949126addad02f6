/*
 * Animates a flipping rectangle: one endlessly repeating animator turns the target about its X and
 * Y axes, while draw paints a rect inset by a fifth of the bounds.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public  class SquareRotateIndicator extends BaseIndicator {
    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<Animator>();

        // Five evenly spaced keyframes over 2500 ms give four steps of 625 ms: X turns 0 to 180,
        // then Y turns 0 to 180, then X returns to 0, then Y returns to 0.
        ObjectAnimator rotateYAnimator = ObjectAnimator.ofPropertyValuesHolder(getTarget(), new PropertyValuesHolder[]{
                PropertyValuesHolder.ofFloat("rotationY", new float[]{0.0F, 0.0F, 180.0F, 180.0F, 0.0F}),
                PropertyValuesHolder.ofFloat("rotationX", new float[]{0.0F, 180.0F, 180.0F, 0.0F, 0.0F})});
        rotateYAnimator.setInterpolator(new LinearInterpolator());
        rotateYAnimator.setRepeatCount(Animation.INFINITE);
        rotateYAnimator.setDuration(2500L);
        rotateYAnimator.start();

        animators.add(rotateYAnimator);

        return animators;
    }
    @Override
    public void draw(Canvas canvas, Paint paint) {
        // With a width of 100 the rect spans 20 to 80, leaving a fifth of margin on each side.
        canvas.drawRect(new RectF(getWidth() / 5, getHeight() / 5, getWidth() * 4 / 5, getHeight() * 4 / 5), paint);
    }

}
