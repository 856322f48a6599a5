// Stand-in for ImagePreview (BigImageViewPager, not served by Maven): only the members this app calls.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cc.shinichi.library.ImageInfo;
import cc.shinichi.library.ImagePreview;

import java.util.List;

/** Full-screen pager over ImagePreview's pictures, with an "n/total" indicator. */
public class ImagePreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<ImageInfo> images = ImagePreview.getInstance().getImageInfoList();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        HackyViewPager pager = new HackyViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(0, 48, 0, 0);
        root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.setAdapter(new ImagePreviewAdapter(this, images));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
                // Only page selection reaches the caller's listener in this stub; the library also
                // forwards scroll and scroll-state events to it.
                ViewPager.OnPageChangeListener listener = ImagePreview.getInstance().getBigImagePageChangeListener();
                if (listener != null) listener.onPageSelected(position);
            }
        });
        int index = Math.max(0, Math.min(ImagePreview.getInstance().getIndex(), images.size() - 1));
        pager.setCurrentItem(index);
        indicator.setText(images.isEmpty() ? "" : (index + 1) + "/" + images.size());
    }
}
