package com.bm001.arena.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bm001.arena.basis.R;
import com.bm001.arena.util.UIUtils;

import java.lang.reflect.Field;

/**
 * 一个可拖动的浮窗
 */

public class FloatDragView {
    //屏幕宽高
    private static int mScreenWidth = -1, mScreenHeight = -1;
    /**
     * Cached across instances once positive; zero means not yet known.
     */
    private static int statusBarHeight;
    /**
     * Shared across instances; replaced whenever a valid display is wider or taller than the
     * cached size.
     */
    private static final Point screenSize = new Point();
    private int               startDownX, startDownY;
    //最后一次窗口的位置
    private static  int[] lastPosition;
    //相对位置
    private int       relativeMoveX, relativeMoveY;
    //上下文
    private Activity  context;
    //浮窗view
    private ImageView mImageView;
    //起始位置
    private final int[] mInitPoint;
    /**
     * True after a drag, so the UP event is consumed and the click listener does not fire.
     */
    private boolean isIntercept=false;

    public static ImageView addFloatDragView(Activity activity, ViewGroup parent, View.OnClickListener listener) {
        return addFloatDragView(true, activity, parent, listener);
    }

    public static ImageView addFloatDragView(int[] initPoint, Activity activity, ViewGroup parent, View.OnClickListener listener) {
        return addFloatDragView(initPoint,true, activity, parent, listener);
    }

    public static ImageView addFloatDragView(boolean defaultIcon, Activity activity, ViewGroup parent, View.OnClickListener listener) {
        return addFloatDragView(null, defaultIcon, activity, parent, listener);
    }
    /**
     * @param defaultIcon 是否使用默认icon
     * @param activity    上下文
     * @param parent      view 容器
     */
    public static ImageView addFloatDragView(int[] initPoint, boolean defaultIcon, Activity activity, ViewGroup parent, View.OnClickListener listener) {
        // The parent is expected to be a FrameLayout: the view carries FrameLayout.LayoutParams,
        // and the touch handler casts to them.
        FloatDragView floatDragView = new FloatDragView(initPoint, activity);
        ImageView dragView = floatDragView.getFloatDragView(listener);
        if (!defaultIcon) {
            floatDragView.mImageView.setImageResource(R.drawable.rn_test_config_icon_2);
        }
        parent.addView(dragView);
        ViewGroup.LayoutParams layoutParams = dragView.getLayoutParams();
        layoutParams.width = UIUtils.getDip10() * 4;
        layoutParams.height = UIUtils.getDip10() * 4;
        dragView.setLayoutParams(layoutParams);
        return dragView;
    }


    /**
     * Resets the shared last position, so each new view starts at initPoint, or at 120,150 px
     * without one.
     */
    private FloatDragView(int[] initPoint, Activity activity) {
        // Screen size is measured only for the first instance and reused afterwards.
        setScreenHW(activity);
        mInitPoint = initPoint;
        context = activity;
        lastPosition = new int[]{0, 0};
    }

    private ImageView getFloatDragView(View.OnClickListener listener) {
        // Built once per instance.
        if (mImageView != null) {
            return mImageView;
        }
        mImageView = new ImageView(context);
        mImageView.setClickable(true);
        mImageView.setFocusable(true);
        mImageView.setImageResource(R.drawable.rn_test_config_icon_1);
        setFloatDragViewParams(mImageView);
        mImageView.setOnClickListener(listener);
        setFloatDragViewTouch(mImageView);
        return mImageView;

    }


    private void setFloatDragViewParams(View bt) {
        int lastX = lastPosition[0];
        int lastY = lastPosition[1];
        // 0,0 means no saved position.
        if (lastX == 0 && lastY == 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (mInitPoint != null) {
                params.setMargins(mInitPoint[0], mInitPoint[1], 0, 0);
            } else {
                params.setMargins(120, 150, 0, 0);
            }
            bt.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(lastX, lastY, 0, 0);
            bt.setLayoutParams(params);
        }
    }

    private void setFloatDragViewTouch(ImageView view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning false on DOWN lets the ImageView track the press so its click
                        // listener can fire.
                        isIntercept = false;
                        startDownX = relativeMoveX = (int) event.getRawX();
                        startDownY = relativeMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Offsets are taken from the previous raw position, not the down position.
                        int offsetX = (int) event.getRawX() - relativeMoveX;
                        int offsetY = (int) event.getRawY() - relativeMoveY;
                        // Shift the current bounds, then clamp them to the cached screen area
                        // while keeping width and height. Movement past an edge is dropped, since
                        // the reference point still advances.
                        int left = v.getLeft() + offsetX;
                        int top = v.getTop() + offsetY;
                        int right = v.getRight() + offsetX;
                        int bottom = v.getBottom() + offsetY;
                        //修改View移动的左右上下边界
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > mScreenWidth) {
                            right = mScreenWidth;
                            left = right - v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > mScreenHeight) {
                            bottom = mScreenHeight;
                            top = bottom - v.getHeight();
                        }
                        // layout only moves the view until the next layout pass; ACTION_UP saves
                        // the position in margins.
                        v.layout(left, top, right, bottom);
                        //记录手指以前的 x,y
                        relativeMoveX = (int) event.getRawX();
                        relativeMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Total travel of 5 px or less on both axes counts as a tap: down at
                        // 100,200 and up at 103,198 gives 3 and 2, so the click fires.
                        int absX = Math.abs((int) event.getRawX() - startDownX);
                        int absY = Math.abs((int) event.getRawY() - startDownY);
                        int size = 5;
                        if (size >= absX && size >= absY) {
                            isIntercept = false;
                        } else {
                            isIntercept = true;
                        }
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                        // Persist the dragged position so a later layout pass keeps it.
                        params.setMargins(v.getLeft(), v.getTop(), 0, 0);
                        v.setLayoutParams(params);
                        break;
                }
                //如果不进行拦截，那么图片正常点击展示
                return isIntercept;
            }
        });
    }

    /**
     * 将距离左右屏幕近的ImageView做位移，使之贴边
     */
    private void setImageViewNearEdge(final View view) {
        // Snaps to the nearer side edge. On a 1080 px screen, a 120 px view at left 700 is past
        // 540, so it slides 260 px to left 960.
        if (view.getLeft() < getScreenSize(context).x / 2) { // 当View距离左边距比右边距少时

            TranslateAnimation animation = new TranslateAnimation(0, -view.getLeft(), 0, 0);
            animation.setDuration(300);
            animation.setRepeatCount(0);
            //动画后保持动画后位置
            animation.setFillAfter(true);
            animation.setRepeatMode(0);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {

                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {
                    //清楚动画，并设置给定位置
                    //这里为非常重要的一点，在平移动画结束后，
                    // 需要将动画清除
                    //然后将View刷新至指定的位置。否则View会闪烁
                    view.clearAnimation();
                    // fillAfter keeps only the drawn position; these margins move the view itself
                    // to match.
                    FrameLayout.LayoutParams layoutParams =
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, view.getTop(), 0, 0);
                    view.setLayoutParams(layoutParams);
                    view.postInvalidateOnAnimation();
                    // Used for the next view placed by setFloatDragViewParams, unless a
                    // constructor resets it first.
                    lastPosition[0] = 0;
                    lastPosition[1] = view.getTop();

                }
            });
            view.startAnimation(animation);
        } else { // 当View距离右边距比左边距少时
            TranslateAnimation animation = new TranslateAnimation(0,
                    getScreenSize(context).x - view.getLeft() - view.getWidth(), 0, 0);
            animation.setDuration(300);
            animation.setRepeatCount(0);
            animation.setRepeatMode(0);
            //动画后保持动画后位置
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {

                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {
                    //清楚动画，并设置给定位置
                    //这里为非常重要的一点，在平移动画结束后，
                    // 需要将动画清除
                    //然后将View刷新至指定的位置。否则View会闪烁
                    view.clearAnimation();
                    FrameLayout.LayoutParams layoutParams =
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(getScreenSize(context).x - view.getWidth(),
                            view.getTop(), 0, 0);
                    view.setLayoutParams(layoutParams);
                    view.postInvalidateOnAnimation();
                    lastPosition[0] = getScreenSize(context).x - view.getWidth();
                    lastPosition[1] = view.getTop();
                }
            });
            view.startAnimation(animation);
        }

    }
    /**
     * 计算并记录屏幕宽高
     */
    private void setScreenHW(Activity context) {
        // Height is reduced by the status bar, so the bottom clamp excludes it.
        if (mScreenHeight < 0) {
            Point screenSize = getScreenSize(context);
            mScreenWidth = screenSize.x;
            mScreenHeight = screenSize.y - getStatusBarHeight(context);
        }
    }

    public Point getScreenSize(Activity activity) {
        // Without an activity, the cached size is returned, which is 0,0 if nothing was measured.
        if (activity == null) {
            return screenSize;
        }
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(metrics);
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                // Zero metrics are ignored, and the cache is replaced only when either dimension
                // exceeds it.
                if (width * height > 0) {
                    if (width > screenSize.x || height > screenSize.y) {
                        screenSize.set(width, height);
                    }
                }
            }
        }
        return screenSize;
    }

    public int getStatusBarHeight(Context context) {
        // context must be an Activity. The visible frame top is 0 before the window is laid out or
        // when no status bar shows; the fallback below then runs.
        if (statusBarHeight <= 0) {
            Rect frame = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }
        if (statusBarHeight <= 0) {
            try {
                // Reads the platform dimension id through reflection; any failure leaves 0, which
                // is returned and retried on the next call.
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object obj = clazz.newInstance();
                Field field = clazz.getField("status_bar_height");
                int temp = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
