/*
 * Text view that shows icon glyphs from a font kept in one static Typeface shared by all
 * instances. The constructor applies the font, then reads an icon code from XML and turns it into
 * its character through setTextImg2.
 */
package com.bm001.arena.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bm001.arena.basis.R;
import com.bm001.arena.cache.CacheApplication;

import java.io.File;

/**
 * A TextView drawn with the app's icon font: the downloaded ttf in the cache folder when present,
 * else the one in assets, else the default typeface. Icons are set by their hex code ("e703").
 */
public class IconFontTextView extends AppCompatTextView {

    private static Typeface sTypeface;
    /**
     * Set after the first asset attempt, so a failed asset font is not retried, while the cache
     * file is still checked on every call until a font loads.
     */
    private static boolean sAssetTried;

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = getIconTypeface(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconFontTextView);
            String code = a.getString(R.styleable.IconFontTextView_textImg);
            if (TextUtils.isEmpty(code)) {
                // textImg wins; iconfont is read only when textImg is empty.
                code = a.getString(R.styleable.IconFontTextView_iconfont);
            }
            a.recycle();
            if (!TextUtils.isEmpty(code)) {
                setTextImg2(code);
            }
        }
    }

    /** The icon font, loaded once; null when no font file can be read. */
    public static synchronized Typeface getIconTypeface(Context context) {
        // Once a font has loaded it is never reloaded for the life of the process.
        if (sTypeface != null) {
            return sTypeface;
        }
        // The cached file takes priority over the asset; any error reading it falls through to the
        // asset.
        try {
            String path = CacheApplication.getInstance().getArenaIcon();
            if (path != null && new File(path).isFile()) {
                sTypeface = Typeface.createFromFile(path);
                return sTypeface;
            }
        } catch (Throwable ignored) {
        }
        if (!sAssetTried) {
            sAssetTried = true;
            try {
                sTypeface = Typeface.createFromAsset(context.getAssets(), CacheApplication.getInstance().getAssetsFontIconfont());
            } catch (Throwable ignored) {
            }
        }
        return sTypeface;
    }

    /** Shows the glyph whose code is given in hex, e.g. "e703". */
    public void setTextImg(String code) {
        setTextImg2(code);
    }

    /** Like setTextImg, also taking "0x", "&#x" or "\\u" prefixed codes; text that is no hex code is shown as is. */
    public void setTextImg2(String code) {
        if (TextUtils.isEmpty(code)) {
            setText("");
            return;
        }
        // Markers are removed anywhere in the text, not only at the front: "&#xe703;" and a
        // backslash-u form both become "e703", which parses as 0xE703 and shows as one character;
        // code points above 0xFFFF become a surrogate pair.
        String hex = code.trim().replace("&#x", "").replace(";", "").replace("\\u", "");
        if (hex.startsWith("0x") || hex.startsWith("0X")) {
            hex = hex.substring(2);
        }
        try {
            setText(new String(Character.toChars(Integer.parseInt(hex, 16))));
        } catch (Exception e) {
            // Text that does not parse as hex, such as "Hi", or a value beyond the Unicode range
            // is shown unchanged; "abc" is valid hex and shows as the character 0x0ABC.
            setText(code);
        }
    }
}
