// Stand-in for imaging / TRSPictureEditor (not served by Maven): only the members this app calls.
package me.kareluo.imaging;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A full-screen editor laid over the activity: the picture, on which a finger draws red lines,
 * with "取消" and "完成" buttons; "完成" hands the drawn-on copy to the adapter.
 */
public class TRSPictureEditor {
    /** Bits of the editor's tools; setStyle keeps the enabled set (this editor offers the doodle only). */
    public static final int[] ENABLE_ARRAY = {0x1, 0x2, 0x4, 0x10, 0x20, 0x40, 0x100};
    private static int sStyle = 0x177;

    public static void setStyle(int enable) {
        sStyle = enable;
    }

    public abstract static class EditAdapter {
        public abstract void onComplete(Bitmap result);
    }

    public static void edit(final Activity activity, Bitmap bitmap, final EditAdapter adapter) {
        if (bitmap == null) return;
        final Bitmap canvasBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout page = new FrameLayout(activity);
        page.setBackgroundColor(Color.BLACK);
        page.setClickable(true);
        page.addView(new DoodleView(activity, canvasBitmap), new FrameLayout.LayoutParams(-1, -1));
        page.addView(button(activity, "取消", Gravity.BOTTOM | Gravity.START, v -> decor.removeView(page)));
        page.addView(button(activity, "完成", Gravity.BOTTOM | Gravity.END, v -> {
            decor.removeView(page);
            adapter.onComplete(canvasBitmap);
        }));
        decor.addView(page, new ViewGroup.LayoutParams(-1, -1));
    }

    private static TextView button(Activity activity, String text, int gravity, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(listener);
        button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, gravity));
        return button;
    }

    /** Shows the bitmap fitted to the view and draws finger strokes into it. */
    private static class DoodleView extends View {
        private final Bitmap bitmap;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final Path path = new Path();
        private float scale = 1, left, top;

        DoodleView(Activity activity, Bitmap bitmap) {
            super(activity);
            this.bitmap = bitmap;
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(4, bitmap.getWidth() / 100f));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            left = (getWidth() - bitmap.getWidth() * scale) / 2;
            top = (getHeight() - bitmap.getHeight() * scale) / 2;
            canvas.translate(left, top);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = (event.getX() - left) / scale, y = (event.getY() - top) / scale;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    new Canvas(bitmap).drawPath(path, paint);
                    path.reset();
                    break;
            }
            invalidate();
            return true;
        }
    }
}
