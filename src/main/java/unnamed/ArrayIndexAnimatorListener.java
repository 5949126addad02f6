/*
 * Copies each animation frame's Float into slot index of the array ProgressView.getValues returns
 * for owner, then calls refresh so the view redraws with the new value.
 */
package unnamed;

import android.animation.ValueAnimator;

public class ArrayIndexAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressView owner;
    public final int index;

    public ArrayIndexAnimatorListener(ProgressView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator tween) {
        ProgressView.getValues(owner)[index] = (Float) tween.getAnimatedValue();
        owner.refresh();
    }
}
