/*
 * Subclasses fill a fresh AnimatorSet in prepare(target, set), and callers chain prepare(view), an
 * optional setDuration, then start.
 */
package com.bm001.arena.widget.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * A view animation made of an AnimatorSet: prepare(target) builds the animators, start() plays
 * them. Without a prepared target start() does nothing.
 */
public abstract class BaseViewAnimator {

    private AnimatorSet mAnimatorSet = new AnimatorSet();
    private long mDuration = 1000;
    private View mTarget;

    protected abstract void prepare(View target, AnimatorSet animatorSet);

    public BaseViewAnimator prepare(View target) {
        mTarget = target;
        // A new set each time keeps animators built for an earlier target from playing again.
        mAnimatorSet = new AnimatorSet();
        prepare(target, mAnimatorSet);
        return this;
    }

    public void start() {
        if (mTarget == null) {
            return;
        }
        // Resets alpha, scale and translation first so the end state of a previous run does not
        // carry into this one.
        mTarget.setAlpha(1);
        mTarget.setScaleX(1);
        mTarget.setScaleY(1);
        mTarget.setTranslationX(0);
        mTarget.setTranslationY(0);
        // The duration is applied only at start, so setDuration still takes effect after prepare;
        // the default is 1000 ms.
        mAnimatorSet.setDuration(mDuration);
        mAnimatorSet.start();
    }

    public BaseViewAnimator setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public long getDuration() {
        return mDuration;
    }

    public void cancel() {
        mAnimatorSet.cancel();
    }

    public boolean isStarted() {
        return mAnimatorSet.isStarted();
    }
}
