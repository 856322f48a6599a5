package com.bm001.arena.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm001.arena.R;

/**
 * Vertical layout that collapses a text view to maxExpandLines lines and toggles it with a second
 * text view; expects both child ids in its inflated content.
 */
public class ExpandableTextView extends LinearLayout {

    public TextView id_expand_textview,id_source_textview;

    int maxExpandLines = 0;
    int duration = 0;
    public boolean isChange = false;
    int realTextViewHeigt = 0;
    boolean isCollapsed = true;
    int collapsedHeight = 0;
    int lastHeight = 0;
    boolean isAnimate = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewAttr);
        // Defaults: 6 lines and 100 for duration when the attributes are absent.
        maxExpandLines = array.getInteger(0,6);
        duration = array.getInteger(1,100);
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        id_source_textview = (TextView) findViewById(R.id.dynamic_pic_text_show_text);
        id_expand_textview = (TextView) findViewById(R.id.dynamic_pic_text_show_all);

        id_expand_textview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the state only marks the view changed; the next measure pass applies
                // the line limit.
                isCollapsed = !isCollapsed;
                if (isCollapsed) {
                    id_expand_textview.setText("全文");
                } else {
                    id_expand_textview.setText("收起");
                }
                isChange = true;
                requestLayout();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While isAnimate is true, touches are taken from the children.
        return isAnimate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a pending change the previous measured size is kept, so text edits must go
        // through setText to set isChange.
        if (getVisibility() == GONE || !isChange) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Measure the full text first to find out whether it needs collapsing
        isChange = false;
        // Hide the toggle and lift the line limit so the full line count can be measured.
        id_expand_textview.setVisibility(GONE);
        id_source_textview.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Text that fits in maxExpandLines leaves the toggle hidden and the text uncapped.
        if (id_source_textview.getLineCount() <= maxExpandLines) {
            return;
        }

        realTextViewHeigt = getRealTextViewHeight(id_source_textview);

        if (isCollapsed) {
            id_source_textview.setMaxLines(maxExpandLines);
        }

        id_expand_textview.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (isCollapsed) {
            // Height is read after layout, because getHeight is only valid once the pass
            // completes; lastHeight is the space other than the text.
            id_source_textview.post(new Runnable() {
                @Override
                public void run() {
                    lastHeight = getHeight() - id_source_textview.getHeight();

                    collapsedHeight = getMeasuredHeight();
                }
            });
        }
    }

    private int getRealTextViewHeight(TextView textView) {
        // Full text height is the top of the line after the last line, e.g. 8 lines of 40px gives
        // 320, plus compound padding.
        int textHeight = textView.getLayout().getLineTop(textView.getLineCount());

        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();

        return textHeight + padding;
    }

    public void setText(String text){
        isChange = true;
        id_source_textview.setText(text);
    }

    public void setText(CharSequence charSequence){
        isChange = true;
        id_source_textview.setText(charSequence);
    }

    public void setText(String text, boolean isCollapsed){
        this.isCollapsed = isCollapsed;
        if (isCollapsed) {
            id_expand_textview.setText("全文");
        } else {
            id_expand_textview.setText("收起");
        }
        clearAnimation();
        setText(text);
        // -2 is WRAP_CONTENT, so any fixed height left from earlier is dropped; needs layout
        // params already set.
        getLayoutParams().height = -2;
    }
}
