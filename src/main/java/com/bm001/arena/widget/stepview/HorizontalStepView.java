/*
 * Stacks a StepViewIndicator above a FrameLayout of labels. The indicator calls onDrawIndicator
 * whenever it draws. From there this view reads the circle centre x positions and, when they or
 * the step list have changed, rebuilds one TextView per step with its centre under the matching
 * circle. No labels appear until setStepViewTexts has been called.
 */
package com.bm001.arena.widget.stepview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.widget.stepview.bean.StepBean;

import java.util.List;

/**
 * A horizontal row of numbered steps ({@link StepViewIndicator}) with each step's name centred
 * under its circle; completed names are drawn darker.
 */
public class HorizontalStepView extends LinearLayout implements StepViewIndicator.OnDrawIndicatorListener {

    private final StepViewIndicator mIndicator;
    private final FrameLayout mTextContainer;
    private List<StepBean> mSteps;
    /**
     * Key built from the centres and the step list at the last rebuild. Draws with an unchanged
     * key do no work.
     */
    private String mShown;
    private int mCompletedTextColor = 0xFF333333;
    private int mUnCompletedTextColor = 0xFF999999;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mIndicator = new StepViewIndicator(context);
        mIndicator.setOnDrawListener(this);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTextContainer = new FrameLayout(context);
        addView(mTextContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        mSteps = steps;
        // Clearing the key forces a rebuild on the next indicator draw, even for an equal list.
        mShown = null;
        mIndicator.setStepNum(steps);
        return this;
    }

    @Override
    public void onDrawIndicator() {
        if (mSteps == null) {
            return;
        }
        List<Float> centers = mIndicator.getCircleCenterPointPositionList();
        // Waits until the indicator reports a centre for every step.
        if (centers == null || centers.size() < mSteps.size()) {
            return;
        }
        // StepBean does not override hashCode, so the key changes when beans are replaced. Setting
        // an existing bean's name or state does not change it; calling setStepViewTexts again does
        // force a rebuild.
        String key = centers.toString() + mSteps.hashCode();
        if (key.equals(mShown)) {
            return;
        }
        mShown = key;
        final List<StepBean> steps = mSteps;
        // Posted so labels are added after the current draw pass instead of during it. The list
        // and centres used are the ones captured here.
        post(() -> {
            mTextContainer.removeAllViews();
            for (int i = 0; i < steps.size(); i++) {
                TextView tv = new TextView(getContext());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setText(steps.get(i).getName());
                tv.setTextColor(steps.get(i).getState() == StepBean.STEP_COMPLETED ? mCompletedTextColor : mUnCompletedTextColor);
                tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Centres the label on its circle. A 120 px centre and a 40 px label give x = 100.
                tv.setX(centers.get(i) - tv.getMeasuredWidth() / 2f);
                mTextContainer.addView(tv);
            }
        });
    }
}
