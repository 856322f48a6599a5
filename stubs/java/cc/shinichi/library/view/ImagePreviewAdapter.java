// Stand-in for ImagePreview (BigImageViewPager, not served by Maven): only the members this app calls.
package cc.shinichi.library.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import cc.shinichi.library.ImageInfo;
import cc.shinichi.library.ImagePreview;

import java.util.List;

/** One page per picture, loaded with Glide; a tap closes the preview when click-close is on. */
public class ImagePreviewAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<ImageInfo> imageInfoList;

    public ImagePreviewAdapter(Activity activity, @NonNull List<ImageInfo> imageInfoList) {
        this.activity = activity;
        this.imageInfoList = imageInfoList;
    }

    @Override
    public int getCount() {
        return imageInfoList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each page is a plain ImageView with no pinch zoom, unlike the library, whose preview
        // pages can be zoomed.
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageInfo info = imageInfoList.get(position);
        Glide.with(container.getContext()).load(info.getOriginUrl() != null ? info.getOriginUrl() : info.getThumbnailUrl()).into(imageView);
        imageView.setOnClickListener(v -> {
            if (ImagePreview.getInstance().isEnableClickClose() && activity instanceof ImagePreviewActivity) activity.finish();
        });
        container.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
