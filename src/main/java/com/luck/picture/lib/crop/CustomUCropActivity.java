package com.luck.picture.lib.crop;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.callback.OverlayViewChangeListener;

/**
 * A uCrop screen with its own layout. It hides the default logo and toolbar and wires its own
 * title, back, cancel, rotate and crop controls.
 */
public class CustomUCropActivity extends UCropActivity {

    public static final int CROP_TYPE_HEAD_PHOTO = 1;
    public static final int CROP_TYPE_HEAD_FREEDOM = 2;
    public static final String INTENT_PARAM_KEY_HEAD_PHOTO_CROP = "headPhotoCrop";

    @Override
    protected int getPageLayout() {
        // This layout must contain every id looked up in onCreate, or the matching findViewById
        // returns null and the call on it throws.
        return R.layout.ucrop_activity_photobox_custom;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs after super.onCreate because the base class inflates getPageLayout() there.
        findViewById(com.yalantis.ucrop.R.id.image_view_logo).setVisibility(View.GONE);
        findViewById(R.id.toolbar).setVisibility(View.GONE);

        // This reads the toolbar title extra that uCrop accepts and falls back to a fixed default
        // title.
        String centerTitle = getIntent().getStringExtra("com.yalantis.ucrop.UcropToolbarTitleText");
        if (centerTitle == null) {
            centerTitle = "裁剪图片";
        }
        ((TextView) findViewById(R.id.tv_page_title)).setText(centerTitle);

        View.OnClickListener backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        findViewById(R.id.iv_go_back).setOnClickListener(backClickListener);
        findViewById(R.id.tv_custom_cancle).setOnClickListener(backClickListener);
        findViewById(R.id.tv_custom_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds another 90 degrees to the current rotation.
                rotateByAngle(90);
            }
        });
        findViewById(R.id.tv_custom_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSaveImage();
            }
        });

        //设置自定义边框图片
        if (getIntent().getBooleanExtra(INTENT_PARAM_KEY_HEAD_PHOTO_CROP, false)) {
            final ReferenceOverlayView referenceOverlayView = findViewById(R.id.view_reference_overlay);
            referenceOverlayView.setVisibility(View.VISIBLE);
            referenceOverlayView.setReferenceOverlayImage(com.yalantis.ucrop.R.drawable.ucrop_photo_border);
            mUCropView.setOverlayViewChangeListener(new OverlayViewChangeListener() {
                @Override
                public void onCropRectUpdated(RectF cropRect) {
                    // Empty rects are not forwarded. The overlay treats zero width as "nothing to
                    // draw yet".
                    if (!cropRect.isEmpty()) {
                        referenceOverlayView.setCropViewRect(cropRect);
                    }
                }
            });
        }
    }
}
