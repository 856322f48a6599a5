package com.bm001.arena.rn.preload;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.react.ReactRootView;

/**
 * 测量时出现异常不向外抛出的ReactRootView
 */
public class PreLoadReactRootView extends ReactRootView {
    private boolean mErrorFlag;

    public PreLoadReactRootView(Context context) {
        super(context);
    }

    public PreLoadReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreLoadReactRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A failed measure is retried once with the same specs. If the retry also throws, the
        // exception is swallowed and only mErrorFlag is set, so layout carries on.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            //崩溃兼容
            try{
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }catch (Exception e2){
                if (mErrorFlag){

                }else {
                    mErrorFlag=true;
                }
            }
        }
    }
}
