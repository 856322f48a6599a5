package com.bm001.arena.ui.controller.rn.vectoricon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Icon-font glyphs as images for RN (module "RNVectorIconsModule"): draws the glyph of an asset
 * font (fonts/&lt;family&gt;.ttf) into a PNG in the cache folder and answers its file URI.
 */
public class VectorIconsModule extends ReactContextBaseJavaModule {
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    public VectorIconsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNVectorIconsModule";
    }

    @ReactMethod
    public void getImageForFont(String fontFamily, String glyph, Integer fontSize, Integer color, Callback callback) {
        ReactApplicationContext context = getReactApplicationContext();
        File cacheFolder = new File(context.getCacheDir(), "RNVectorIcons");
        String hash = Integer.toString((fontFamily + ":" + glyph + ":" + color).hashCode(), 32);
        float scale = context.getResources().getDisplayMetrics().density;
        int size = Math.round(fontSize * scale);
        File file = new File(cacheFolder, hash + "_" + size + ".png");
        if (file.exists()) {
            callback.invoke(null, "file://" + file.getAbsolutePath());
            return;
        }
        try {
            Typeface typeface = TYPEFACES.get(fontFamily);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFamily + ".ttf");
                TYPEFACES.put(fontFamily, typeface);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTypeface(typeface);
            paint.setColor(color);
            paint.setTextSize(size);
            Rect bounds = new Rect();
            paint.getTextBounds(glyph, 0, glyph.length(), bounds);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, bounds.width()), Math.max(1, size), Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawText(glyph, -bounds.left, size - paint.getFontMetrics().bottom, paint);
            cacheFolder.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            callback.invoke(null, "file://" + file.getAbsolutePath());
        } catch (Exception e) {
            callback.invoke(e.getMessage(), null);
        }
    }
}
