package com.bm001.arena.android.action.poster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.action.NativePageHelper;
import com.bm001.arena.android.action.poster.stickerview.IEditTrash;
import com.bm001.arena.android.action.poster.stickerview.ImageSticker;
import com.bm001.arena.android.action.poster.stickerview.Sticker;
import com.bm001.arena.android.action.poster.stickerview.StickerView;
import com.bm001.arena.android.action.poster.stickerview.TextSticker;
import com.bm001.arena.android.action.poster.stickerview.TrashHandler;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.util.qrcode.QRCodeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Poster edit: the poster template (imageUrl[startIndex], switched by the template buttons named by
 * btnName) with its stickers (stickerConfig: one PosterStickerConfig or a list, edges and sizes in
 * dp of the poster), the user's card (needUserInfo: photo, name, shop, phone) and a QR code of
 * qrcode. Texts are added and edited through TextInputDialog; stickers and texts are dragged,
 * pinched and dropped on the trash to delete. The right button renders the poster to a PNG; with
 * needShare (and not needOneselfHandlerShare) PosterSharePopup shares or saves it and a share
 * answers the caller, otherwise the page answers at once. The answer is RESULT_OK with "filePath"
 * (the uploaded address when needUploadImage), "id" and the pdf keys.
 */
@Route(path = "/nativeAction/PosterEdit")
public class PosterEditActivity extends ArenaBaseActivity implements IEditTrash {

    private FrameLayout mPoster;
    private ImageView mBackground;
    private StickerView mStickerView;
    private LinearLayout mUserInfo;
    private final TrashHandler mTrashHandler = new TrashHandler();
    private ArrayList<String> mImageUrls;
    private int mTemplateIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String rightBtn = intent.getStringExtra("rightBtnName");
        String title = intent.getStringExtra("pageTitle");
        LinearLayout root = NativePageHelper.createPage(this, TextUtils.isEmpty(title) ? "图片编辑" : title,
                TextUtils.isEmpty(rightBtn) ? "完成" : rightBtn, v -> finishPoster());
        root.addView(createEditBar(intent));

        FrameLayout posterArea = new FrameLayout(this);
        mPoster = new FrameLayout(this);
        mPoster.setBackgroundColor(Color.WHITE);
        mBackground = new ImageView(this);
        mBackground.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mPoster.addView(mBackground, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mUserInfo = createUserInfo(intent);
        mPoster.addView(mUserInfo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        String qrcode = intent.getStringExtra("qrcode");
        if (!TextUtils.isEmpty(qrcode)) {
            int size = UIUtils.dip2px(72);
            ImageView qr = new ImageView(this);
            qr.setImageBitmap(QRCodeUtil.createQRImage(qrcode, size, size, 1));
            FrameLayout.LayoutParams qrParams = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
            qrParams.setMargins(0, 0, UIUtils.dip2px(10), UIUtils.dip2px(10));
            mPoster.addView(qr, qrParams);
        }
        mStickerView = new StickerView(this);
        mStickerView.setEditTrash(this);
        mStickerView.setOnStickerClickListener(sticker -> {
            if (sticker instanceof TextSticker) {
                editText((TextSticker) sticker);
            }
        });
        mPoster.addView(mStickerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        posterArea.addView(mPoster, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        posterArea.addView(createTrash(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        root.addView(posterArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        showTemplate(intent.getIntExtra("startIndex", 0));
        mPoster.post(() -> addConfigStickers(intent.getStringExtra("stickerConfig")));
    }

    /** Edit bar (headEditBg): add a text, and one button per template when there are several. */
    private View createEditBar(Intent intent) {
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        String headEditBg = intent.getStringExtra("headEditBg");
        try {
            bar.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(headEditBg) ? "#FFFFFF" : headEditBg));
        } catch (IllegalArgumentException e) {
            bar.setBackgroundColor(Color.WHITE);
        }
        bar.addView(barButton("添加文字", v -> editText(null)));
        mImageUrls = intent.getStringArrayListExtra("imageUrl");
        ArrayList<String> btnName = intent.getStringArrayListExtra("btnName");
        if (mImageUrls != null && mImageUrls.size() > 1) {
            LinearLayout templates = new LinearLayout(this);
            for (int i = 0; i < mImageUrls.size(); i++) {
                int index = i;
                String name = btnName != null && i < btnName.size() ? btnName.get(i) : "模板" + (i + 1);
                templates.addView(barButton(name, v -> showTemplate(index)));
            }
            HorizontalScrollView scroll = new HorizontalScrollView(this);
            scroll.addView(templates);
            bar.addView(scroll, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return bar;
    }

    private TextView barButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setPadding(30, 24, 30, 24);
        button.setOnClickListener(listener);
        return button;
    }

    private LinearLayout createUserInfo(Intent intent) {
        LinearLayout info = new LinearLayout(this);
        info.setGravity(Gravity.CENTER_VERTICAL);
        info.setBackgroundColor(Color.parseColor("#CCFFFFFF"));
        info.setPadding(30, 20, 30, 20);
        String userPhoto = intent.getStringExtra("userPhoto");
        if (!TextUtils.isEmpty(userPhoto)) {
            ImageView photo = new ImageView(this);
            Glide.with(this).load(userPhoto).into(photo);
            info.addView(photo, new LinearLayout.LayoutParams(UIUtils.dip2px(40), UIUtils.dip2px(40)));
        }
        LinearLayout lines = new LinearLayout(this);
        lines.setOrientation(LinearLayout.VERTICAL);
        lines.setPadding(20, 0, 0, 0);
        for (String line : new String[]{intent.getStringExtra("userName"), intent.getStringExtra("shopName"), intent.getStringExtra("userPhone")}) {
            if (!TextUtils.isEmpty(line)) {
                TextView tv = new TextView(this);
                tv.setText(line);
                tv.setTextColor(Color.parseColor("#333333"));
                lines.addView(tv);
            }
        }
        info.addView(lines);
        info.setVisibility(intent.getBooleanExtra("needUserInfo", false) ? View.VISIBLE : View.GONE);
        return info;
    }

    private View createTrash() {
        LinearLayout trash = new LinearLayout(this);
        trash.setOrientation(LinearLayout.VERTICAL);
        trash.setGravity(Gravity.CENTER);
        trash.setBackgroundColor(Color.parseColor("#99000000"));
        trash.setPadding(40, 20, 40, 20);
        ImageView icon = new ImageView(this);
        icon.setImageResource(com.bm001.arena.android.action.R.drawable.poster_edit_trash_icon);
        trash.addView(icon, new LinearLayout.LayoutParams(UIUtils.dip2px(24), UIUtils.dip2px(24)));
        TextView hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        trash.addView(hint);
        trash.setVisibility(View.INVISIBLE);
        mTrashHandler.mTrashContainer = trash;
        mTrashHandler.mIcon = icon;
        mTrashHandler.mTvHint = hint;
        return trash;
    }

    private void showTemplate(int index) {
        if (mImageUrls == null || mImageUrls.isEmpty()) {
            return;
        }
        mTemplateIndex = index >= 0 && index < mImageUrls.size() ? index : 0;
        Glide.with(this).load(mImageUrls.get(mTemplateIndex)).into(mBackground);
    }

    /** The stickers of the poster's config, placed by their edges (dp) and offset once the poster has its size. */
    private void addConfigStickers(String stickerConfig) {
        if (TextUtils.isEmpty(stickerConfig)) {
            return;
        }
        List<PosterStickerConfig> configs;
        try {
            configs = stickerConfig.trim().startsWith("[") ? JSON.parseArray(stickerConfig, PosterStickerConfig.class)
                    : Collections.singletonList(JSON.parseObject(stickerConfig, PosterStickerConfig.class));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        for (PosterStickerConfig config : configs) {
            if (config == null || TextUtils.isEmpty(config.url)) {
                continue;
            }
            Glide.with(this).asBitmap().load(config.url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (isFinishing()) {
                        return;
                    }
                    ImageSticker sticker = new ImageSticker(resource, UIUtils.dip2px(config.width), UIUtils.dip2px(config.height));
                    float w = sticker.getWidth(), h = sticker.getHeight();
                    float x = config.left >= 0 ? UIUtils.dip2px(config.left) + w / 2
                            : config.right >= 0 ? mPoster.getWidth() - UIUtils.dip2px(config.right) - w / 2 : mPoster.getWidth() / 2f;
                    float y = config.top >= 0 ? UIUtils.dip2px(config.top) + h / 2
                            : config.bottom >= 0 ? mPoster.getHeight() - UIUtils.dip2px(config.bottom) - h / 2 : mPoster.getHeight() / 2f;
                    if (config.offset != null && config.offset.size() >= 2) {
                        x += UIUtils.dip2px(config.offset.get(0));
                        y += UIUtils.dip2px(config.offset.get(1));
                    }
                    sticker.translate(x, y);
                    mStickerView.addSticker(sticker);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    /** Adds a text (sticker null) or edits the tapped one; an emptied text is removed. */
    private void editText(TextSticker sticker) {
        TextInputDialog dialog = new TextInputDialog(this);
        if (sticker != null) {
            dialog.setEditTextValue(sticker.text);
        }
        dialog.setTextInputCallback(new TextInputDialog.ITextInputCallback() {
            @Override
            public void finish(String str, String color, int fontSize, String fontName) {
                if (sticker == null) {
                    if (!TextUtils.isEmpty(str)) {
                        TextSticker text = new TextSticker(str, color, fontSize, fontName, typeface(fontName));
                        text.translate(mPoster.getWidth() / 2f, mPoster.getHeight() / 2f);
                        mStickerView.addSticker(text);
                    }
                } else if (TextUtils.isEmpty(str)) {
                    mStickerView.removeSticker(sticker);
                } else {
                    sticker.setText(str, color, fontSize, fontName, typeface(fontName));
                    mStickerView.invalidate();
                }
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    /** The typeface TextInputDialog shows for a font name: the two system fonts, else the asset "<name>.ttf". */
    private Typeface typeface(String fontName) {
        if ("系统字体1".equals(fontName)) {
            return Typeface.DEFAULT;
        }
        if (TextUtils.isEmpty(fontName) || "系统字体2".equals(fontName)) {
            return Typeface.DEFAULT_BOLD;
        }
        try {
            return Typeface.createFromAsset(getAssets(), fontName + ".ttf");
        } catch (Exception e) {
            return Typeface.DEFAULT_BOLD;
        }
    }

    @Override
    public void triggerTrash(boolean show, boolean readyDelete) {
        mTrashHandler.triggerTrash(show, readyDelete);
    }

    @Override
    public void requestDelete(Object object) {
        if (object instanceof Sticker) {
            mStickerView.removeSticker((Sticker) object);
        }
    }

    @Override
    public boolean isTrashContainerRect(float rawX, float rawY) {
        Rect rect = new Rect();
        View trash = mTrashHandler.mTrashContainer;
        return trash.getGlobalVisibleRect(rect) && rect.contains((int) rawX, (int) rawY);
    }

    private void finishPoster() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mPoster.getWidth()), Math.max(1, mPoster.getHeight()), Bitmap.Config.ARGB_8888);
        mPoster.draw(new Canvas(bitmap));
        String path = NativePageHelper.saveBitmap(this, bitmap, "poster_");
        if (path == null) {
            UIUtils.showToastShort("海报生成失败");
            return;
        }
        Intent intent = getIntent();
        if (intent.getBooleanExtra("needShare", false) && !intent.getBooleanExtra("needOneselfHandlerShare", false)) {
            new XPopup.Builder(this).asCustom(new PosterSharePopup(this, intent.getStringExtra("id"),
                    intent.getStringArrayListExtra("shareTextList"), intent.getStringExtra("shopName"),
                    intent.getStringExtra("userName"), intent.getStringExtra("userPhone"), mUserInfo,
                    path, intent.getStringExtra("pdf"), intent.getStringExtra("pdfName"), () -> answer(path))).show();
            return;
        }
        answer(path);
    }

    private void answer(String path) {
        Intent intent = getIntent();
        NativePageHelper.uploadIfNeeded(path, intent.getBooleanExtra("needUploadImage", false), value -> {
            Intent result = new Intent();
            result.putExtra("filePath", value);
            result.putExtra("id", intent.getStringExtra("id"));
            result.putExtra("pdf", intent.getStringExtra("pdf"));
            result.putExtra("pdfName", intent.getStringExtra("pdfName"));
            result.putExtra("pdfDesc", intent.getStringExtra("pdfDesc"));
            result.putExtra("pdfDescTitle", intent.getStringExtra("pdfDescTitle"));
            setResult(RESULT_OK, result);
            finish();
        });
    }
}
