/*
 * Keeps the stickers in drawing order, with the last drawn on top, and routes each touch gesture
 * to the sticker under the first finger. A gesture counts as a tap until the finger passes the
 * system touch slop or a second finger lands. Only moved gestures show the trash and can end in a
 * delete request, and only taps reach the click listener. The trash is checked with screen (raw)
 * coordinates, while stickers use view coordinates.
 */
package com.bm001.arena.android.action.poster.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the poster's stickers over the background and lets the user move, scale and rotate them.
 * While one is dragged the trash shows; dropping it on the trash asks the trash to delete it. A tap
 * on a sticker is reported to the click listener (the page edits a tapped text).
 */
public class StickerView extends View {
    public interface OnStickerClickListener {
        void onStickerClick(Sticker sticker);
    }

    private final List<Sticker> mStickers = new ArrayList<>();
    /**
     * Shared by all stickers; bitmap filtering smooths scaled images, while TextSticker draws with
     * its own paint instead.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final int mTouchSlop;
    private IEditTrash mEditTrash;
    private OnStickerClickListener mClickListener;
    private Sticker mTouching;
    private float mDownX, mDownY;
    private boolean mMoved;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEditTrash(IEditTrash editTrash) {
        mEditTrash = editTrash;
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        mClickListener = listener;
    }

    public void addSticker(Sticker sticker) {
        mStickers.add(sticker);
        invalidate();
    }

    public void removeSticker(Sticker sticker) {
        mStickers.remove(sticker);
        invalidate();
    }

    public List<Sticker> getStickers() {
        // Returns a copy, so a caller changing the list leaves the drawing order alone.
        return new ArrayList<>(mStickers);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : mStickers) {
            sticker.onDraw(canvas, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouching = null;
            // Searches from the end because later stickers are drawn over earlier ones, so the
            // topmost hit wins.
            for (int i = mStickers.size() - 1; i >= 0; i--) {
                if (mStickers.get(i).contains(event.getX(), event.getY())) {
                    mTouching = mStickers.get(i);
                    break;
                }
            }
            if (mTouching == null) {
                // Returning false on an empty spot leaves the gesture to the views below, and this
                // view then gets no further events of that gesture.
                return false;
            }
            // the touched sticker comes to the top
            mStickers.remove(mTouching);
            mStickers.add(mTouching);
            mDownX = event.getX();
            mDownY = event.getY();
            mMoved = false;
        }
        if (mTouching == null) {
            // Ignores events of a gesture that started on nothing, or that arrive after UP or
            // CANCEL cleared the sticker.
            return false;
        }
        // The sticker updates its own transform first; the switch below only handles the tap, the
        // trash and cleanup.
        mTouching.onTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mMoved && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                if (mMoved && mEditTrash != null) {
                    mEditTrash.triggerTrash(true, mEditTrash.isTrashContainerRect(event.getRawX(), event.getRawY()));
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mMoved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (mEditTrash != null) {
                    mEditTrash.triggerTrash(false, false);
                    // A delete is requested only for a moved gesture released over the trash; this
                    // view does not remove the sticker itself.
                    if (mMoved && mEditTrash.isTrashContainerRect(event.getRawX(), event.getRawY())) {
                        mEditTrash.requestDelete(mTouching);
                    }
                }
                if (!mMoved && mClickListener != null) {
                    mClickListener.onStickerClick(mTouching);
                }
                mTouching = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mEditTrash != null) {
                    mEditTrash.triggerTrash(false, false);
                }
                mTouching = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
