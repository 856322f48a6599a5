package com.bm001.arena.na.app.jzj.page.home.workspace;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm001.arena.cache.CacheApplication;
import com.bm001.arena.na.app.jzj.R;
import com.bm001.arena.thread.ThreadManager;
import com.bm001.arena.util.UIUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Centered popup that shows one image. Subclasses supply the image, the object id and the DB key.
 * When enableNotHint() is true, a "don't show again" toggle is available, and its state is kept as
 * a Boolean in the icon's tag.
 */
public abstract class AppLaunchPopup extends CenterPopupView implements View.OnClickListener {

    public AppLaunchPopup(Context context) {
        super(context);
    }

    private ImageView mIvAdv;


    @Override
    protected void onCreate() {
        super.onCreate();
        mIvAdv = findViewById(R.id.iv_adv);

        if (enableNotHint()) {
            mIftNotHintIcon = findViewById(R.id.tv_choose);
            // The tag must start as a Boolean. onClick and onDismiss unbox it, so a null tag would
            // throw.
            mIftNotHintIcon.setTag(false);
        }

        ViewGroup.LayoutParams layoutParams = mIvAdv.getLayoutParams();
        // Keeps a 288:348 shape scaled to screen width. For example, a 750 px wide screen gives
        // 750/375*288 = 576 px wide and 750/375*348 = 696 px high.
        layoutParams.width = (int) (UIUtils.getScreenWidth() / 375f * 288);
        layoutParams.height = (int) (UIUtils.getScreenWidth() / 375f * 348);

        mIvAdv.setLayoutParams(layoutParams);

        findViewById(R.id.iv_adv).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.ll_not_hint).setOnClickListener(this);

        Glide.with(UIUtils.getContext())
                .load(getImageUrl())
                .into(mIvAdv);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // The choice is saved only on dismiss, so toggling it several times writes at most once.
        // The field is set only when enableNotHint() was true in onCreate.
        if (enableNotHint() && mIftNotHintIcon != null && ((boolean) mIftNotHintIcon.getTag())) {
            settingNotHint();
        }
    }

    protected abstract String getObejctId();

    protected abstract String getImageUrl();

    /**
     * 是否允许设置不再提示
     *
     * @return
     */
    protected abstract boolean enableNotHint();

    /**
     * 点击图片的事件
     */
    protected abstract void clickImage();

    private IconFontTextView mIftNotHintIcon;

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_adv) {
            dismiss();
            clickImage();
        } else if (enableNotHint() && id == R.id.ll_not_hint) {
            boolean choose = !((Boolean) mIftNotHintIcon.getTag());
            mIftNotHintIcon.setTextImg2(choose ? "e921" : "e621");
            mIftNotHintIcon.setTag(choose);
        } else if (id == R.id.tv_close) {
            dismiss();
        }
    }

    private void settingNotHint() {
        // Reads the list, appends the id and writes it back on a pool thread. Duplicates are not
        // removed; checkNeedHint stops at the first match.
        ThreadManager.getShortPool().execute(() -> {
            String key = getNotHintDBKey();
            List<String> list = CacheApplication.getInstance().loadDBCache(key, String.class);
            if (list == null) {
                list = new ArrayList<>(1);
            }
            list.add(getObejctId());
            CacheApplication.getInstance().refreshDBCache(key, list);
        });
    }

    /**
     * 名取DB的key
     */
    protected abstract String getNotHintDBKey();

    /**
     * 检查是否需要提示
     *
     * @param checkKey 要检查的值
     * @param dbKey    DB 的key
     * @param todo     如果要提示执行
     * @param neddTodo 已提示过时执行，可为null
     */
    public static void checkNeedHint(String checkKey, String dbKey, Runnable todo, Runnable neddTodo) {
        ThreadManager.getShortPool().execute(() -> {
            List<String> list = CacheApplication.getInstance().loadDBCache(dbKey, String.class);
            UIUtils.runInMainThread(() -> {
                if (list == null) {
                    todo.run();
                } else {
                    for (String itemValue : list) {
                        if (itemValue.equals(checkKey)) {
                            if (neddTodo != null) {
                                neddTodo.run();
                            }
                            return;
                        }
                    }
                    todo.run();
                }
            });
        });
    }
}
