package com.bm001.arena.service.layer.user;

public interface IUserInfoStandard {
    String getExternalName();
    /**
     * Looks up one field by name; the other getters cover fixed fields.
     */
    String getFiledValue(String filedName);
    String getPhone();
    String getLoginAccout();
    String getUserId();
    String getUserName();
    String getUserAvatar();
}
