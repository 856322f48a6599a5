package com.bm001.arena.na.app.jzj.bean;

import android.text.TextUtils;

/**
 * 阿姨现居住地址
 */
public class AuntInfoAddress {
    public String province;
    public String city;
    public String district;
    public String address;
    /**
     * [经度, 纬度]
     */
    public String[] location;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{province, city, district}) {
            if (!TextUtils.isEmpty(s) && sb.indexOf(s) < 0) {
                sb.append(s);
            }
        }
        return sb.toString();
    }
}
