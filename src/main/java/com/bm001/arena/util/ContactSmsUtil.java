package com.bm001.arena.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.bm001.arena.base.Constant;
import com.bm001.arena.domain.model.ContactBean;
import com.bm001.arena.network.v1.BizNetworkHelp;
import com.bm001.arena.util.log.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机通讯录：读取、写入、上传
 */
public class ContactSmsUtil {

    public static List<ContactBean> getPhoneContacts(Context context) {
        List<Map<String, String>> list = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Map<String, String> item = new HashMap<>();
                item.put("name", cursor.getString(0));
                String phone = cursor.getString(1);
                item.put("phone", phone == null ? "" : phone.replaceAll("[\\s-]", "").replace("+86", ""));
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return GsonHelper.getInstance().fromJson(GsonHelper.getInstance().toJson(list),
                new TypeToken<List<ContactBean>>() {
                }.getType());
    }

    /**
     * 上传通讯录，用于推荐好友
     */
    public static void importPhoneContact(List<ContactBean> contacts) {
        if (contacts == null || contacts.isEmpty()) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("telbookList", contacts);
        BizNetworkHelp.getInstance().postAsyncHttpJsonToken(Constant.SERVER_FW_URL + "/friend/importTelbook", params,
                new BizNetworkHelp.NetworkCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onFailure(Object object) {
                        LogUtils.e(object);
                    }
                });
    }

    /**
     * 写入一个联系人（姓名 + 手机号）
     */
    public static boolean addPhoneContacts(Context context, String phone, String name) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            UIUtils.showToastShort("已保存到通讯录");
            return true;
        } catch (Exception e) {
            UIUtils.showToastShort("保存联系人失败");
            return false;
        }
    }
}
