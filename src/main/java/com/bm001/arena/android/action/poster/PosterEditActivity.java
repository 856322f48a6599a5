/*
 * Edits a poster made of a template picture, stickers, the user's card and a QR code, then renders
 * it to a PNG and returns it. onCreate wires the views and then runs the config steps in a fixed
 * order, because configUserInfo and configQrcode set the views that refreshPersonSetting reads.
 * Stickers are added and edited through StickerView, the IEditTrash callbacks and
 * TextInputActivity, whose answers come back in onActivityResult. The share button calls
 * finishPoster: drawPoster renders the poster, NativePageHelper saves it, and then either
 * PosterSharePopup or answer takes over, and answer may upload before it sets the result.
 */
package com.bm001.arena.android.action.poster;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bm001.arena.android.action.NativePageHelper;
import com.bm001.arena.android.action.R;
import com.bm001.arena.android.action.poster.stickerview.IEditTrash;
import com.bm001.arena.android.action.poster.stickerview.ImageSticker;
import com.bm001.arena.android.action.poster.stickerview.Sticker;
import com.bm001.arena.android.action.poster.stickerview.StickerView;
import com.bm001.arena.android.action.poster.stickerview.TextSticker;
import com.bm001.arena.android.action.poster.stickerview.TrashHandler;
import com.bm001.arena.android.config.BasisConfigConstant;
import com.bm001.arena.android.config.net.SimpleResponseData;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.cache.FileAsstesManager;
import com.bm001.arena.map.MapLocation;
import com.bm001.arena.multimedia.picture.PictureSelectorConfig;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.MediaUtil;
import com.bm001.arena.util.PermissionTool;
import com.bm001.arena.util.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Poster edit (activity_poster_edity), opened by NTPosterEdit. The poster (rl_bg_container) is the
 * template imageUrl[startIndex] (switched by the btnName buttons), the stickers of stickerConfig,
 * the user's card (needUserInfo: userPhoto, userName, shopName, userPhone) and the QR picture
 * qrcode. Texts (ll_add_text, TextInputActivity) and, with needGallerySelectImage, pictures from
 * the gallery (ll_add_image, the app's picture selector) are added as stickers; stickers are
 * dragged, pinched and dropped on the trash to delete, a tapped text is edited again.
 * needPersonSetting shows the person setting (ll_human_setting): whether the poster shows the phone
 * and the QR code. againCreateQrcodeUrl is the link the QR code stands for: the page makes the QR
 * picture again from it through the backend's QR path, carrying the device's location (longitude,
 * latitude) when requestLocation asks for it. clipWidth x clipHeight is the size of the poster
 * saved: a frame of that shape (rl_clip_container) marks the part saved, the rest is dimmed by
 * clipBgPercent percent (rl_clip_bg_container). The right button (rightBtnName) saves the poster;
 * with needShare (and not needOneselfHandlerShare) PosterSharePopup shares or saves it and a share
 * answers the caller, otherwise the page answers at once: RESULT_OK with "filePath" (the uploaded
 * address when needUploadImage), "id" and the pdf keys.
 */
@Route(path = "/nativeAction/PosterEdit")
public class PosterEditActivity extends ArenaBaseActivity implements IEditTrash {
    /**
     * This request code separates text results from PictureConfig.CHOOSE_REQUEST in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_INPUT_TEXT = 1001;

    private View mRlBgContainer;
    private ImageView mIvBg;
    private StickerView mStickerView;
    private View mLlUserInfoContainer;
    private View mLlPhoneContainer;
    private ImageView mIvQrcode;
    private TextView mTvPhoneBtn;
    private TextView mTvQrcodeBtn;
    /**
     * mRlClipContainer stays null when no clip size is given, and drawPoster then renders the
     * whole poster.
     */
    private View mRlClipContainer;
    /**
     * The handler gets its three views in onCreate; triggerTrash only forwards to it.
     */
    private final TrashHandler mTrashHandler = new TrashHandler();
    /**
     * The template addresses are indexed the same way as the template buttons. When they are null
     * or empty, the background is never loaded.
     */
    private ArrayList<String> mImageUrls;
    /**
     * The buttons are filled only when there is more than one template, so showTemplate's loop is
     * empty otherwise.
     */
    private final List<TextView> mTemplateBtns = new ArrayList<>();
    /**
     * mUserPhone is read by refreshPersonSetting and passed to PosterSharePopup along with the
     * phone container.
     */
    private String mUserPhone;
    private String mQrcode;
    /**
     * Both flags start true, so without the person setting the phone and the QR code show whenever
     * they have content.
     */
    private boolean mShowPhone = true;
    private boolean mShowQrcode = true;
    /**
     * The clip size is the pixel size of the saved bitmap, not a size on screen; both values must
     * be above 0 for a frame to appear.
     */
    private int mClipWidth;
    private int mClipHeight;
    /** Counts the QR codes asked for: only the last one asked is shown. */
    private int mQrcodeRequests;
    /** The text sticker TextInputActivity is editing; null while a new text is typed. */
    private TextSticker mEditingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_edity);
        Intent intent = getIntent();
        String title = intent.getStringExtra("pageTitle");
        // An empty or missing pageTitle falls back to the default title, and an empty rightBtnName
        // falls back to the default share label.
        configTitleAndBackBtn(TextUtils.isEmpty(title) ? "图片编辑" : title);
        TextView tvShare = findViewById(R.id.tv_share);
        String rightBtn = intent.getStringExtra("rightBtnName");
        tvShare.setText(TextUtils.isEmpty(rightBtn) ? "分享" : rightBtn);
        tvShare.setOnClickListener(v -> finishPoster());

        mRlBgContainer = findViewById(R.id.rl_bg_container);
        mIvBg = findViewById(R.id.iv_bg);
        mStickerView = findViewById(R.id.sl_sticker_layout);
        // The activity is the trash for this view: it gets triggerTrash, requestDelete and
        // isTrashContainerRect calls.
        mStickerView.setEditTrash(this);
        mStickerView.setOnStickerClickListener(sticker -> {
            // Only text stickers reopen the text editor on a tap; a tapped image sticker does
            // nothing here.
            if (sticker instanceof TextSticker) {
                editText((TextSticker) sticker);
            }
        });
        mTrashHandler.mTrashContainer = findViewById(R.id.rl_trash_container);
        mTrashHandler.mIcon = findViewById(R.id.iv_trash_icon);
        mTrashHandler.mTvHint = findViewById(R.id.tv_trash_hint);

        // The order matters: configUserInfo sets the card and phone views, and configQrcode sets
        // mIvQrcode before showQrcode refreshes. configPersonSetting then refreshes with both in
        // place.
        configTools(intent);
        configUserInfo(intent);
        configQrcode(intent);
        configPersonSetting(intent);
        configClip(intent);
        // A startIndex outside the template list falls back to the first template in showTemplate.
        showTemplate(intent.getIntExtra("startIndex", 0));
        // The stickers wait for a post so that mRlBgContainer has been laid out, because their
        // positions use its width and height.
        mRlBgContainer.post(() -> addConfigStickers(intent.getStringExtra("stickerConfig")));
    }

    /** Tools (headEditBg): add a text, add a gallery picture, and one button per template when there are several. */
    private void configTools(Intent intent) {
        View tools = findViewById(R.id.ll_tools);
        String headEditBg = intent.getStringExtra("headEditBg");
        try {
            // A headEditBg that Color.parseColor cannot read throws IllegalArgumentException, and
            // the tools then fall back to white.
            tools.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(headEditBg) ? "#FFFFFF" : headEditBg));
        } catch (IllegalArgumentException e) {
            tools.setBackgroundColor(Color.WHITE);
        }
        findViewById(R.id.ll_add_text).setOnClickListener(v -> editText(null));
        if (intent.getBooleanExtra("needGallerySelectImage", false)) {
            View addImage = findViewById(R.id.ll_add_image);
            addImage.setVisibility(View.VISIBLE);
            // The picker opens only after the photo permission check passes; its result comes back
            // as PictureConfig.CHOOSE_REQUEST.
            addImage.setOnClickListener(v -> MediaUtil.checkPermission4PhotoAlbum(this,
                    () -> PictureSelectorConfig.initPhotoVideoConfig(this, 5, false, 0, false), null));
        }
        mImageUrls = intent.getStringArrayListExtra("imageUrl");
        ArrayList<String> btnName = intent.getStringArrayListExtra("btnName");
        if (mImageUrls != null && mImageUrls.size() > 1) {
            LinearLayout templates = findViewById(R.id.ll_category_container);
            for (int i = 0; i < mImageUrls.size(); i++) {
                // index is a separate final copy for each pass, so each button's lambda shows its
                // own template.
                int index = i;
                TextView button = new TextView(this);
                // A missing or short btnName list gives the remaining buttons a default name
                // numbered from 1.
                button.setText(btnName != null && i < btnName.size() ? btnName.get(i) : "模板" + (i + 1));
                button.setPadding(UIUtils.dip2px(10), UIUtils.dip2px(8), UIUtils.dip2px(10), UIUtils.dip2px(8));
                button.setOnClickListener(v -> showTemplate(index));
                templates.addView(button);
                mTemplateBtns.add(button);
            }
        }
    }

    private void configUserInfo(Intent intent) {
        mLlUserInfoContainer = findViewById(R.id.ll_user_info_container);
        // needUserInfo defaults to false, so the card is hidden unless it is asked for. Its
        // visibility also decides whether the phone row can show.
        mLlUserInfoContainer.setVisibility(intent.getBooleanExtra("needUserInfo", false) ? View.VISIBLE : View.GONE);
        ImageView photo = findViewById(R.id.iv_photo);
        String userPhoto = intent.getStringExtra("userPhoto");
        // Without a photo address the photo view is removed rather than left empty.
        if (TextUtils.isEmpty(userPhoto)) {
            photo.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(userPhoto).into(photo);
        }
        ((TextView) findViewById(R.id.tv_name)).setText(intent.getStringExtra("userName"));
        TextView shopName = findViewById(R.id.tv_desc);
        shopName.setText(intent.getStringExtra("shopName"));
        // The shop name line is hidden when the extra is missing or empty, so an empty line takes
        // no space.
        shopName.setVisibility(TextUtils.isEmpty(intent.getStringExtra("shopName")) ? View.GONE : View.VISIBLE);
        mUserPhone = intent.getStringExtra("userPhone");
        ((TextView) findViewById(R.id.tv_phone)).setText(mUserPhone);
        // mLlPhoneContainer is set only here; until then refreshPersonSetting skips the phone row.
        mLlPhoneContainer = findViewById(R.id.ll_phone_container);
    }

    /** Shows the qrcode picture; againCreateQrcodeUrl makes it again (after the location when requestLocation asks). */
    private void configQrcode(Intent intent) {
        mIvQrcode = findViewById(R.id.iv_qrcode);
        // The initial qrcode extra is shown at once, so the poster has a code while any remade one
        // is still being fetched.
        showQrcode(intent.getStringExtra("qrcode"));
        String againCreateQrcodeUrl = intent.getStringExtra("againCreateQrcodeUrl");
        if (TextUtils.isEmpty(againCreateQrcodeUrl)) {
            return;
        }
        // requestLocation 0, which is also the default, makes the code from the link without
        // asking for location.
        if (intent.getIntExtra("requestLocation", 0) == 0) {
            createQrcodeAgain(againCreateQrcodeUrl);
            return;
        }
        // Without the location (denied or failed) the QR code is made of the link as it is.
        PermissionTool.checkPermission(this, "需要使用定位等权限", "需要使用定位等权限",
                () -> MapLocation.getInstance(this).getLocation(location -> {
                    if (location == null) {
                        createQrcodeAgain(againCreateQrcodeUrl);
                        return;
                    }
                    // appendQueryParameter adds the longitude and latitude pairs after any query
                    // already in the link, with the values encoded.
                    createQrcodeAgain(Uri.parse(againCreateQrcodeUrl).buildUpon()
                            .appendQueryParameter("longitude", String.valueOf(location.getLongitude()))
                            .appendQueryParameter("latitude", String.valueOf(location.getLatitude())).build().toString());
                }, false, false),
                () -> createQrcodeAgain(againCreateQrcodeUrl),
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void showQrcode(String qrcode) {
        mQrcode = qrcode;
        // An empty address leaves the last image in the view, but refreshPersonSetting then hides
        // the view because mQrcode is empty.
        if (!TextUtils.isEmpty(qrcode)) {
            Glide.with(this).load(qrcode).into(mIvQrcode);
        }
        refreshPersonSetting();
    }

    /** The backend draws the QR code of the text (as the microsite's code is made) and answers its address. */
    private void createQrcodeAgain(String text) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("text", text);
        params.put("size", 430);
        // The counter is raised on the calling thread before the request starts, so each request
        // knows its own number.
        int request = ++mQrcodeRequests;
        // postHttp returns its answer directly, so it is called on the long pool and not on the
        // main thread.
        ThreadManager.getLongPool().execute(() -> {
            SimpleResponseData response = BizNetworkHelp.getInstance().postHttp(BasisConfigConstant.SERVER_URL + "/core/qrcode/getQrCodeUrl", params, String.class);
            // A failed, empty or non-string answer leaves the current QR code as it is.
            if (response != null && response.data instanceof String && !TextUtils.isEmpty((String) response.data)) {
                runOnUiThread(() -> {
                    // For example, if requests 1 and 2 are in flight and 1 answers last, its check
                    // 1 == 2 fails and the answer is dropped. Answers that arrive after the page
                    // is finishing are dropped too.
                    if (!isFinishing() && request == mQrcodeRequests) {
                        showQrcode((String) response.data);
                    }
                });
            }
        });
    }

    /** Person setting: whether the poster shows the phone and the QR code. */
    private void configPersonSetting(Intent intent) {
        // Without needPersonSetting the buttons stay null and both flags stay true.
        if (intent.getBooleanExtra("needPersonSetting", false)) {
            findViewById(R.id.ll_human_setting).setVisibility(View.VISIBLE);
            mTvPhoneBtn = findViewById(R.id.tv_phone_btn);
            mTvQrcodeBtn = findViewById(R.id.tv_qrcode_btn);
            findViewById(R.id.ll_need_phone).setOnClickListener(v -> {
                mShowPhone = !mShowPhone;
                refreshPersonSetting();
            });
            findViewById(R.id.ll_need_qrcode).setOnClickListener(v -> {
                mShowQrcode = !mShowQrcode;
                refreshPersonSetting();
            });
        }
        // The refresh runs in both cases, so the phone and QR views match the flags from the
        // start.
        refreshPersonSetting();
    }

    /** The phone container is shown only on a shown card with a phone: PosterSharePopup adds the contact lines by it. */
    private void refreshPersonSetting() {
        // The phone row shows only when the card is shown, a phone is known, and the phone flag is
        // on.
        if (mLlPhoneContainer != null) {
            mLlPhoneContainer.setVisibility(mLlUserInfoContainer.getVisibility() == View.VISIBLE
                    && !TextUtils.isEmpty(mUserPhone) && mShowPhone ? View.VISIBLE : View.GONE);
        }
        // The QR view needs both an address and the flag; switching the flag off hides it without
        // clearing mQrcode.
        mIvQrcode.setVisibility(!TextUtils.isEmpty(mQrcode) && mShowQrcode ? View.VISIBLE : View.GONE);
        int on = getResources().getColor(R.color.poster_edit_tool_item);
        // Both buttons are set together in configPersonSetting, so checking one of them covers
        // both.
        if (mTvPhoneBtn != null) {
            mTvPhoneBtn.setTextColor(mShowPhone ? on : Color.parseColor("#999999"));
            mTvQrcodeBtn.setTextColor(mShowQrcode ? on : Color.parseColor("#999999"));
        }
    }

    /** clipWidth x clipHeight: the frame of the part saved, as large as fits, the rest dimmed by clipBgPercent. */
    private void configClip(Intent intent) {
        mClipWidth = intent.getIntExtra("clipWidth", 0);
        mClipHeight = intent.getIntExtra("clipHeight", 0);
        // Either size at 0 or below disables the frame, and the saved poster is then the full
        // on-screen size.
        if (mClipWidth <= 0 || mClipHeight <= 0) {
            return;
        }
        View clipBg = findViewById(R.id.rl_clip_bg_container);
        clipBg.setVisibility(View.VISIBLE);
        mRlClipContainer = findViewById(R.id.rl_clip_container);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(UIUtils.dip2px(1), Color.WHITE);
        mRlClipContainer.setBackground(frame);
        // clipBgPercent is clamped to 0..100; for example, 150 becomes 100 and -5 becomes 0.
        int percent = Math.max(0, Math.min(100, intent.getIntExtra("clipBgPercent", 0)));
        View clipFrame = mRlClipContainer;
        // The alpha is percent * 255 / 100 in integer maths; for example, 50 gives 127.
        clipBg.setBackground(new ColorDrawable(Color.argb(percent * 255 / 100, 0, 0, 0)) {
            @Override
            public void draw(@NonNull Canvas canvas) {
                canvas.save();
                // DIFFERENCE removes the frame's bounds, in its parent's coordinates, from the
                // clip, so only the area around the frame is dimmed.
                canvas.clipRect(clipFrame.getLeft(), clipFrame.getTop(), clipFrame.getRight(), clipFrame.getBottom(), Region.Op.DIFFERENCE);
                super.draw(canvas);
                canvas.restore();
            }
        });
        // The post waits for clipBg's layout. The scale is the smaller of the two fits, so the
        // frame keeps the clip's shape; for example, a 1080x1600 area with a 750x1334 clip gives
        // 1.1994, and a frame of 900x1600.
        clipBg.post(() -> {
            float scale = Math.min(clipBg.getWidth() / (float) mClipWidth, clipBg.getHeight() / (float) mClipHeight);
            ViewGroup.LayoutParams params = mRlClipContainer.getLayoutParams();
            params.width = Math.round(mClipWidth * scale);
            params.height = Math.round(mClipHeight * scale);
            mRlClipContainer.setLayoutParams(params);
        });
    }

    private void showTemplate(int index) {
        if (mImageUrls == null || mImageUrls.isEmpty()) {
            return;
        }
        // An index out of range shows the first template; for example, startIndex 5 with 3
        // templates shows template 0.
        int templateIndex = index >= 0 && index < mImageUrls.size() ? index : 0;
        Glide.with(this).load(mImageUrls.get(templateIndex)).into(mIvBg);
        for (int i = 0; i < mTemplateBtns.size(); i++) {
            // The button of the shown template takes the tool colour, and all others take the font
            // size colour.
            mTemplateBtns.get(i).setTextColor(getResources().getColor(i == templateIndex ? R.color.poster_edit_tool_item : R.color.poster_edit_font_size));
        }
    }

    /** The stickers of the poster's config, placed by their edges (dp) and offset once the poster has its size. */
    private void addConfigStickers(String stickerConfig) {
        if (TextUtils.isEmpty(stickerConfig)) {
            return;
        }
        List<PosterStickerConfig> configs;
        try {
            // A string that starts with "[" is parsed as a list; anything else is parsed as one
            // config wrapped in a single-item list.
            configs = stickerConfig.trim().startsWith("[") ? JSON.parseArray(stickerConfig, PosterStickerConfig.class)
                    : Collections.singletonList(JSON.parseObject(stickerConfig, PosterStickerConfig.class));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        for (PosterStickerConfig config : configs) {
            // A config without a picture address is skipped, while the others still load.
            if (config == null || TextUtils.isEmpty(config.url)) {
                continue;
            }
            // Each sticker is added when its bitmap arrives, so the order on the poster can differ
            // from the config order.
            loadBitmap(config.url, resource -> {
                ImageSticker sticker = new ImageSticker(resource, UIUtils.dip2px(config.width), UIUtils.dip2px(config.height));
                float w = sticker.getWidth(), h = sticker.getHeight();
                // x is the sticker's centre. For example, left 60 px and width 300 px give 60 +
                // 150 = 210. A negative left falls back to right, measured from the poster's right
                // edge, and with both negative the sticker is centred.
                float x = config.left >= 0 ? UIUtils.dip2px(config.left) + w / 2
                        : config.right >= 0 ? mRlBgContainer.getWidth() - UIUtils.dip2px(config.right) - w / 2 : mRlBgContainer.getWidth() / 2f;
                // y follows the same rule with top, then bottom, then the centre of the poster's
                // height.
                float y = config.top >= 0 ? UIUtils.dip2px(config.top) + h / 2
                        : config.bottom >= 0 ? mRlBgContainer.getHeight() - UIUtils.dip2px(config.bottom) - h / 2 : mRlBgContainer.getHeight() / 2f;
                // The offset needs at least two values, x then y, and is added after the edge
                // placement.
                if (config.offset != null && config.offset.size() >= 2) {
                    x += UIUtils.dip2px(config.offset.get(0));
                    y += UIUtils.dip2px(config.offset.get(1));
                }
                sticker.translate(x, y);
                mStickerView.addSticker(sticker);
            });
        }
    }

    /** A gallery picture: a sticker half the poster wide in the middle. */
    private void addImageSticker(String path) {
        loadBitmap(path, resource -> {
            float width = mRlBgContainer.getWidth() / 2f;
            // The height keeps the picture's shape. For example, on a 1000 px poster an 800x600
            // picture becomes 500x375. The max with 1 avoids dividing by a zero width.
            ImageSticker sticker = new ImageSticker(resource, width, width * resource.getHeight() / Math.max(1, resource.getWidth()));
            sticker.translate(mRlBgContainer.getWidth() / 2f, mRlBgContainer.getHeight() / 2f);
            mStickerView.addSticker(sticker);
        });
    }

    private interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    private void loadBitmap(String url, BitmapCallback callback) {
        Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A bitmap that arrives after the page started finishing is dropped, so no sticker
                // is added to a closing page.
                if (!isFinishing()) {
                    callback.onBitmap(resource);
                }
            }

            // Nothing is held after handing the bitmap on, so there is nothing to release when the
            // load is cleared.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Adds a text (sticker null) or edits the tapped one in TextInputActivity. */
    private void editText(TextSticker sticker) {
        // The sticker is remembered until the result comes back, so inputTextFinish knows whether
        // to add a text or change one.
        mEditingText = sticker;
        Intent intent = new Intent(this, TextInputActivity.class);
        if (sticker != null) {
            intent.putExtra(TextInputActivity.PARAM_TEXT, sticker.text);
            intent.putExtra(TextInputActivity.PARAM_COLOR, sticker.color);
            intent.putExtra(TextInputActivity.PARAM_FONT_SIZE, sticker.fontSize);
            intent.putExtra(TextInputActivity.PARAM_FONT, sticker.fontName);
        }
        startActivityForResult(intent, REQUEST_CODE_INPUT_TEXT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or picker changes nothing on the poster.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_INPUT_TEXT) {
            // A result without a font size uses 14.
            inputTextFinish(data.getStringExtra(TextInputActivity.PARAM_TEXT), data.getStringExtra(TextInputActivity.PARAM_COLOR),
                    data.getIntExtra(TextInputActivity.PARAM_FONT_SIZE, 14), data.getStringExtra(TextInputActivity.PARAM_FONT));
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<String> paths = MediaUtil.convertLocalMediaToPath(PictureSelector.obtainMultipleResult(data));
            // Only the first picked picture becomes a sticker.
            if (!paths.isEmpty()) {
                addImageSticker(paths.get(0));
            }
        }
    }

    /** A new text goes to the middle of the poster; an edited text that was emptied is removed. */
    private void inputTextFinish(String text, String color, int fontSize, String fontName) {
        TextSticker sticker = mEditingText;
        // The field is cleared first, so a later new text is never mistaken for an edit.
        mEditingText = null;
        if (sticker == null) {
            // An empty new text adds nothing.
            if (!TextUtils.isEmpty(text)) {
                TextSticker added = new TextSticker(text, color, fontSize, fontName, typeface(fontName), getResources().getDisplayMetrics());
                added.translate(mRlBgContainer.getWidth() / 2f, mRlBgContainer.getHeight() / 2f);
                mStickerView.addSticker(added);
            }
        } else if (TextUtils.isEmpty(text)) {
            mStickerView.removeSticker(sticker);
        } else {
            sticker.setText(text, color, fontSize, fontName, typeface(fontName));
            // The sticker changed in place, so the view is redrawn by hand.
            mStickerView.invalidate();
        }
    }

    /** The typeface TextInputActivity shows for a font name: the two system fonts, else the downloaded font file. */
    private Typeface typeface(String fontName) {
        if (TextUtils.isEmpty(fontName) || "系统字体1".equals(fontName)) {
            return Typeface.DEFAULT;
        }
        if ("系统字体2".equals(fontName)) {
            return Typeface.DEFAULT_BOLD;
        }
        // Other font names map to a file name through TextInputActivity, and a missing file gives
        // the default face.
        String fontFile = FileAsstesManager.getInstance().getFontFile(TextInputActivity.getFontFileName(fontName));
        try {
            return TextUtils.isEmpty(fontFile) ? Typeface.DEFAULT : Typeface.createFromFile(fontFile);
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }

    @Override
    public void triggerTrash(boolean show, boolean readyDelete) {
        mTrashHandler.triggerTrash(show, readyDelete);
    }

    @Override
    public void requestDelete(Object object) {
        // Only stickers can be deleted; any other object passed in is ignored.
        if (object instanceof Sticker) {
            mStickerView.removeSticker((Sticker) object);
        }
    }

    @Override
    public boolean isTrashContainerRect(float rawX, float rawY) {
        Rect rect = new Rect();
        View trash = mTrashHandler.mTrashContainer;
        // Raw screen coordinates are compared with the trash's on-screen rect. A trash that is not
        // visible has no such rect, so the check is false.
        return trash.getGlobalVisibleRect(rect) && rect.contains((int) rawX, (int) rawY);
    }

    /** The poster as saved: the framed part at clipWidth x clipHeight, else the whole poster. */
    private Bitmap drawPoster() {
        Bitmap bitmap;
        if (mRlClipContainer != null && mRlClipContainer.getWidth() > 0) {
            // The bitmap has the exact clip size. For example, a 900x1600 frame saved at 750x1334
            // is scaled by about 0.833 on each side.
            bitmap = Bitmap.createBitmap(mClipWidth, mClipHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(mClipWidth / (float) mRlClipContainer.getWidth(), mClipHeight / (float) mRlClipContainer.getHeight());
            // The shift by the frame's left and top puts the frame's corner at the bitmap's
            // origin, so only the framed part lands in the bitmap.
            canvas.translate(-mRlClipContainer.getLeft(), -mRlClipContainer.getTop());
            mRlBgContainer.draw(canvas);
        } else {
            // The max with 1 keeps createBitmap from getting a zero size, which it refuses, when
            // the poster is not laid out yet.
            bitmap = Bitmap.createBitmap(Math.max(1, mRlBgContainer.getWidth()), Math.max(1, mRlBgContainer.getHeight()), Bitmap.Config.ARGB_8888);
            mRlBgContainer.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    private void finishPoster() {
        String path = NativePageHelper.saveBitmap(this, drawPoster(), "poster_");
        if (path == null) {
            // If the save fails, the page stays open with a toast and sets no result.
            UIUtils.showToastShort("海报生成失败");
            return;
        }
        Intent intent = getIntent();
        // A share popup is used only when sharing is asked for and the caller does not handle
        // sharing itself.
        if (intent.getBooleanExtra("needShare", false) && !intent.getBooleanExtra("needOneselfHandlerShare", false)) {
            // The popup gets the phone container and the saved path. answer runs only when the
            // popup calls back after a share.
            new XPopup.Builder(this).asCustom(new PosterSharePopup(this, intent.getStringExtra("id"),
                    intent.getStringArrayListExtra("shareTextList"), intent.getStringExtra("shopName"),
                    intent.getStringExtra("userName"), mUserPhone, mLlPhoneContainer,
                    path, intent.getStringExtra("pdf"), intent.getStringExtra("pdfName"), () -> answer(path))).show();
            return;
        }
        answer(path);
    }

    private void answer(String path) {
        Intent intent = getIntent();
        // If the upload fails, NativePageHelper never calls back, so no result is set and the page
        // stays open.
        NativePageHelper.uploadIfNeeded(path, intent.getBooleanExtra("needUploadImage", false), value -> {
            Intent result = new Intent();
            result.putExtra("filePath", value);
            // id and the pdf extras are passed back unchanged from the opening intent, so the
            // caller can match the poster to its request.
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
