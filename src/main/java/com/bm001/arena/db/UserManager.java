/*
 * Saves the user's main shop as Gson JSON under the "mainShop" key through SPUtils, and parses it
 * back on read. It returns null when nothing has been stored yet.
 */
package com.bm001.arena.db;

import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.GsonHelper;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.util.StrUtils;

public class UserManager {

    public static void setUserMainShop(MainShop shop) {
        SPUtils.put(AppContext.getInstance(),"mainShop", GsonHelper.getInstance().toJson(shop));
    }
    public static MainShop getUserMainShop() {
        String str = (String) SPUtils.get(AppContext.getInstance(),"mainShop","");
        if (StrUtils.isNull(str)) return null;
        return GsonHelper.getInstance().fromJson(str,MainShop.class);
    }
}
