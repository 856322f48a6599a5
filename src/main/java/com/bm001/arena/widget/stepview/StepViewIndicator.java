package com.bm001.arena.widget.stepview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.bm001.arena.R;
import com.bm001.arena.util.DensityUtils;
import com.bm001.arena.widget.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a centred row of numbered circles joined by bars, colouring steps before
 * mCompletingPosition as complete.
 */
public class StepViewIndicator extends View {

    private int defaultStepIndicatorNum;

    private int mStepNum = 0;

    //最大步骤
    private float mCompletedLineHeight;    // StepsBeanView亮灯的高度

    private float mCircleRadius;
    //小圆圈半径

    private Paint mCompletePaint;
    //进度完成的paint

    private Paint mUnCompletePaint;
    //进度未完成的paint

    private Paint mTextPaint;
    //文字画笔

    private int mCompleteColor;
    //已完成的颜色

    private int mUnCompleteColor;
    //未完成的颜色

    private float mCenterY;
    //	StepsBeanView的中心Y

    private float mLeftY;
    //	亮灯左边的Y

    private float mRightY;
    //	亮灯右边的Y

    private float mLinePadding;
    //	间隔的距离

    private List<StepBean> mStepBeanList;
    //	所有StepsBean的集合

    private List<Float> mCircleCenterPointPositionList;
    //	小圆点的中点X坐标集合

    private int mCompleteTextColor;
    //	完成的文字颜色

    private int mUnCompleteTextColor;
    //	默认文字颜色

    private int mCompletingPosition = -1;
    //	正在进行状态的位置

    private int lineOffset;
    //	选中进度条的偏移

    private int screenWidth;
    private OnDrawIndicatorListener mOnDrawListener;

    private int mTextSize;

    private Rect mDigitalRect;

    /**
     * The listener fires after every size change and on every draw, so keep it cheap.
     */
    public void setOnDrawListener(OnDrawIndicatorListener onDrawListener) {
        mOnDrawListener = onDrawListener;
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    public StepViewIndicator(Context context) {
        this(context, null);
    }

    public StepViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepViewIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 48dp in pixels: the height cap, and the base for radius (0.28, about 13.4dp) and bar
        // thickness (0.05, about 2.4dp).
        defaultStepIndicatorNum = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        mStepNum = 0;
        mCompleteColor = ContextCompat.getColor(getContext(), R.color.main_bule);
        mUnCompleteColor = ContextCompat.getColor(getContext(), R.color.blueAlpha10);
        mCompleteTextColor = ContextCompat.getColor(getContext(), R.color.white);
        mUnCompleteTextColor = ContextCompat.getColor(getContext(), R.color.main_bule);
        mCompletingPosition = -1;
        mDigitalRect = new Rect();
        // Given in sp; init converts it to pixels for the text paint.
        mTextSize = 14;
        // init reads the colour fields, so they must be assigned before this call.
        init();
    }

    /**
     * 初始化画笔，颜色大小，一些数据
     */
    private void init() {
        mStepBeanList = new ArrayList<StepBean>();
        mCircleCenterPointPositionList = new ArrayList<Float>();
        mCompletePaint = new Paint();
        mCompletePaint.setAntiAlias(true);
        mCompletePaint.setColor(mCompleteColor);
        mCompletePaint.setStyle(Paint.Style.FILL);
        mCompletePaint.setStrokeWidth(2);

        mUnCompletePaint = new Paint();
        mUnCompletePaint.setAntiAlias(true);
        mUnCompletePaint.setColor(mUnCompleteColor);
        mUnCompletePaint.setStrokeWidth(2);
        mUnCompletePaint.setStyle(Paint.Style.FILL);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mUnCompleteTextColor);
        mTextPaint.setTextSize(DensityUtils.sp2px(getContext(), mTextSize));//默认14sp
        mTextPaint.setStyle(Paint.Style.FILL);
        // Bounds of the digit "1"; every label is positioned from this single measurement.
        mTextPaint.getTextBounds("1", 0, 1, mDigitalRect);//获取数字的矩形
        mCompletedLineHeight = defaultStepIndicatorNum * 0.05f;
        mCircleRadius = defaultStepIndicatorNum * 0.28f;
        mLinePadding = DensityUtils.dp2px(getContext(), 60);    //亮灯的距离默认给60
        lineOffset = DensityUtils.dp2px(getContext(), 5);

    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置宽度
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // With UNSPECIFIED width, screenWidth keeps its previous value, which starts at 0.
        if (widthMode != View.MeasureSpec.UNSPECIFIED) {
            screenWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        }
        //设置高度
        int height = defaultStepIndicatorNum;
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != View.MeasureSpec.UNSPECIFIED) {
            // Height is never more than 48dp, but shrinks if the parent offers less.
            height = Math.min(height, View.MeasureSpec.getSize(heightMeasureSpec));
        }
        //最终使用宽度测量数据
        // The circles and the gaps between them, centred in screenWidth (onSizeChanged), so the
        // view is at least that wide.
        int width = (int) Math.max(screenWidth, (mStepNum * mCircleRadius * 2) + ((mStepNum - 1) * mLinePadding));
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //初始化一些坐标数据
        //所有的Y都为同一个值
        mCenterY = getHeight() * 0.5f;
        mLeftY = mCenterY - mCompletedLineHeight / 2;
        mRightY = mCenterY + mCompletedLineHeight / 2;

        // Positions are rebuilt from scratch, so stale entries from an earlier step count never
        // remain.
        mCircleCenterPointPositionList.clear();

        for (int i = 0; i < mStepNum; i++) {
            //每个小圆的圆点x坐标 = 第一个圆点距离左边的距离 + 前面小圆的距离 + 前面的缝隙长度
            float paddingLeft = (screenWidth - (mStepNum * mCircleRadius * 2) - ((mStepNum - 1) * mLinePadding)) / 2;
            mCircleCenterPointPositionList.add(mCircleRadius + paddingLeft + i * mCircleRadius * 2 + i * mLinePadding);

        }

        // Called after the positions are filled, so the listener can read
        // getCircleCenterPointPositionList.
        if (mOnDrawListener != null) {
            mOnDrawListener.onDrawIndicator();
        }

    }

    /**
     * 画画
     *
     * @param canvas 画布
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mOnDrawListener != null) {
            mOnDrawListener.onDrawIndicator();
        }

        //先画横线--线要在圆的下面
        for (int i = 0; i < mCircleCenterPointPositionList.size() - 1; i++) {
            // lineOffset plus the radius leaves a small gap between each circle edge and its bar.
            float preComplectedXPosition = mCircleCenterPointPositionList.get(i) + lineOffset;
            float afterComplectedXPosition = mCircleCenterPointPositionList.get(i + 1) - lineOffset;

            if (i < mCompletingPosition) {
                canvas.drawRect(preComplectedXPosition + mCircleRadius, mLeftY,
                        afterComplectedXPosition - mCircleRadius, mRightY, mCompletePaint);
            } else {
                canvas.drawRect(preComplectedXPosition + mCircleRadius, mLeftY,
                        afterComplectedXPosition - mCircleRadius, mRightY, mUnCompletePaint);
            }
        }

        //再画小圆圈
        for (int i = 0; i < mCircleCenterPointPositionList.size(); i++) {

            float currentComplectedXPosition = mCircleCenterPointPositionList.get(i);
            if (i < mCompletingPosition) {
                canvas.drawCircle(currentComplectedXPosition, mCenterY,
                        mCircleRadius, mCompletePaint);
            } else if (i == mCompletingPosition && i == 0) {
                canvas.drawCircle(currentComplectedXPosition, mCenterY,
                        mCircleRadius, mUnCompletePaint);
            } else if (i == mCompletingPosition && i != 0) {
                Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.current);
                // The bitmap is centred on the circle's centre point.
                canvas.drawBitmap(bmp, currentComplectedXPosition - bmp.getWidth() / 2, mCenterY - bmp.getHeight() / 2, null);
            } else {
                canvas.drawCircle(currentComplectedXPosition, mCenterY,
                        mCircleRadius, mUnCompletePaint);
            }
        }

        //画文字
        for (int i = 0; i < mCircleCenterPointPositionList.size(); i++) {
            float xPosition = mCircleCenterPointPositionList.get(i);
            // Baseline at centre plus half the digit height centres the digit vertically.
            float x = xPosition - mDigitalRect.width();
            float y = mCenterY + (mDigitalRect.height() / 2);
            if (i < mCompletingPosition) {
                mTextPaint.setColor(mCompleteTextColor);
            } else if (i == mCompletingPosition && i != 0) {
                mTextPaint.setColor(mCompleteTextColor);
            } else {
                mTextPaint.setColor(mUnCompleteTextColor);
            }
            canvas.drawText(String.valueOf(i + 1), x, y, mTextPaint);
        }

    }

    /**
     * Returns the live list, which is cleared and refilled on every size change.
     */
    public List<Float> getCircleCenterPointPositionList() {
        return mCircleCenterPointPositionList;
    }


    /**
     * 外部调用，通知需要画的步骤
     *
     * @param stepsBeanList 步骤的JavaBean List的集合
     */
    public void setStepNum(List<StepBean> stepsBeanList) {
        // The list is kept by reference, not copied.
        mStepBeanList = stepsBeanList;
        mStepNum = mStepBeanList.size();
        mCompletingPosition = -1;
        if (mStepBeanList.size() > 0) {
            for (int i = 0; i < mStepNum; i++) {
                StepBean stepsBean = mStepBeanList.get(i);
                // Ends as one past the last step with state 1. Example: states [1,1,0,0] give 2,
                // so steps 0-1 are complete and step 2 is current. No state 1 gives -1, and all
                // uncompleted.
                if (stepsBean.getState() == StepBean.STEP_COMPLETED) {
                    mCompletingPosition = i + 1;
                }
            }
        }
        // Circle positions are rebuilt only in onSizeChanged, so they follow this call only when
        // the measured size changes.
        requestLayout();
    }

    public int getCompletePosition() {
        return mCompletingPosition;
    }

    /**
     * 设置未完成的颜色
     */
    public void setUnCompletedColor(int unCompletedColor) {
        this.mUnCompleteColor = unCompletedColor;
        mUnCompletePaint.setColor(unCompletedColor);
    }

    /**
     * 设置完成的颜色
     */
    public void setCompletedColor(int completeColor) {
        this.mCompleteColor = completeColor;
        mCompletePaint.setColor(completeColor);
    }


    public interface OnDrawIndicatorListener {
        void onDrawIndicator();
    }
}
