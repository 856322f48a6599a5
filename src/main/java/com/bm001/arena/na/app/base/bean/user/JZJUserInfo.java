package com.bm001.arena.na.app.base.bean.user;

import com.bm001.arena.service.layer.user.IUserInfoStandard;

import java.io.Serializable;

/**
 * Serializable, so any field added here must be serializable too.
 */
public class JZJUserInfo implements IUserInfoStandard, Serializable {
    public String id;
    public int pid;
    public String name;
    public String externalName;
    public String loginName;

    public String phone;
    public String shopId;
    public String token;
    public String headImgUrl;

    public String photo;
    public String version;
    public String auntCallName = "家政员";
    public String powerGroupName;
    public int managerFlag = 0;

    public int adminFlag = 0;//是否为administrator：1是，0不是

    public String shopName;
    public String imToken;
    public String imAccid;

    public String channel;

    public String buildCode;
    public String companyId;
    public String personQrcode;

    @Override
    public String getFiledValue(String filedName) {
        // Only personQrcode can be looked up by name, and every other name returns null. A null
        // filedName throws, because a switch on a String dereferences it.
        switch (filedName) {
            case "personQrcode":
                return personQrcode;
            default:
                return null;
        }
    }

    @Override
    public String getExternalName() {
        return externalName;
    }

    @Override
    public String getLoginAccout() {
        // The login account is taken from loginName, not from phone.
        return loginName;
    }

    @Override
    public String getPhone() {
        return this.phone;
    }

    @Override
    public String getUserAvatar() {
        return this.headImgUrl;
    }

    @Override
    public String getUserId() {
        return this.id;
    }

    @Override
    public String getUserName() {
        return this.name;
    }

}
