// Stand-in for NetEase NIM UIKit (not served by Maven): only the members this app calls.
package com.netease.nim.uikit.common.media.picker.model;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class PickerContract {
    @SuppressWarnings("unchecked")
    public static List<PhotoInfo> getPhotos(Intent intent) {
        Object photos = intent.getSerializableExtra("photo_list");
        return photos instanceof List ? (List<PhotoInfo>) photos : new ArrayList<PhotoInfo>();
    }
}
