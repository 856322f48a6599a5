/*
 * Plays alpha and both scale animators together over the base duration. Alpha is already full
 * after the first of three segments while the scale keys are spread evenly, so the target
 * overshoots to 1.05 and settles at 1.
 */
package com.bm001.arena.widget.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades the target in while it scales 0.3 → 1.05 → 0.9 → 1.
 */
public class BounceInAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target, AnimatorSet animatorSet) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(target, "scaleX", 0.3f, 1.05f, 0.9f, 1),
                ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 1.05f, 0.9f, 1));
    }
}
