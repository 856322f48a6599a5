package com.bm001.arena.na.app.base.helper;

import com.bm001.arena.na.app.base.R;

/**
 * 处理首页应用相关
 */
public class HomeAppHelper {
    /**
     * 根据应用图标颜色选择合适的图标样式（带网络图标log时，log外面的底色）
     */
    public static int convertAppItemIcon(String iconColorHexValue) {
        // A switch on a String throws NullPointerException on null. Matching is case-sensitive, so
        // "#fab129" falls through to the default blue.
        switch (iconColorHexValue) {
            case "#FAB129":
                return R.drawable.app_color_icon_yellow;
            case "#3271F6":
            case "#5AA9FA":
                return R.drawable.app_color_icon_blue;
            case "#3FC89A":
                return R.drawable.app_color_icon_green;
            case "#F84871":
            case "#F76E3C":
                return R.drawable.app_color_icon_red;
        }
        return R.drawable.app_color_icon_blue;
    }
}
