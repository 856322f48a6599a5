package com.bm001.arena.map.gd_map;

import android.content.Context;
import android.widget.Toast;

/** Short toast used by the map pages. */
public class ToastUtils {

    public static void show(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
