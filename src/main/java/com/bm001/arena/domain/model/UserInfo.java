/*
 * A wide record of one user: identity, contact, company, location, auth and vip states, social
 * counters, QR code and IM id. Setters exist only for the id, name, photo, focus and like flags,
 * sort letters and selection flag, so those can be updated locally after loading. The nested
 * Industry has the same fields as the top-level Industry type but is a separate class, so a value
 * of one cannot be assigned to the other.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * User of the older community screens (person card, contacts, dynamics).
 */
public class UserInfo implements Serializable {
    private String userId;
    private String name;
    private String photo;
    private String phone;
    /**
     * phoneShow is an int flag stored next to phone; this class never hides phone based on it.
     */
    private int phoneShow;
    private String position;
    private String companyCode;
    private String companyName;
    private String companyLogo;
    private String companyIntroduce;
    private String province;
    private String city;
    private String district;
    /**
     * The three auth states, vipState and state are plain ints with no values defined here, and
     * they read 0 when absent.
     */
    private int authState;
    private int personAuthState;
    private int companyAuthState;
    private int vipState;
    private int state;
    /**
     * isFocus and isLike are ints rather than booleans, and they are the only social fields with
     * setters. Setting isLike does not change likeNum.
     */
    private int isFocus;
    private int isLike;
    private int likeNum;
    private int dynamicCount;
    private int fansCount;
    private int focusCount;
    private int shopCount;
    private int companyCount;
    /**
     * Boxed, unlike the int fields around it, so an absent value (null) stays distinct from 0.
     */
    private Integer exchangePhoneStatus;
    private String qrCode;
    private String qrCodeUrl;
    private String yxId;
    /**
     * A sort key set through setLetters; nothing here derives it from name.
     */
    private String letters;
    private List<Industry> industryList;
    /**
     * Local selection state. The subclass UserinfoWithType adds its own separate choose flag.
     */
    private boolean choosed;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhone() {
        return phone;
    }

    public int getPhoneShow() {
        return phoneShow;
    }

    public String getPosition() {
        return position;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyIntroduce() {
        return companyIntroduce;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public int getAuthState() {
        return authState;
    }

    public int getPersonAuthState() {
        return personAuthState;
    }

    public int getCompanyAuthState() {
        return companyAuthState;
    }

    public int getVipState() {
        return vipState;
    }

    public int getState() {
        return state;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public int getShopCount() {
        return shopCount;
    }

    public int getCompanyCount() {
        return companyCount;
    }

    public Integer getExchangePhoneStatus() {
        return exchangePhoneStatus;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getYxId() {
        return yxId;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this user's list.
     */
    public List<Industry> getIndustryList() {
        return industryList;
    }

    /** Industry the user works in. */
    public static class Industry implements Serializable {
        private String industryId;
        private String name;

        public String getIndustryId() {
            return industryId;
        }

        public String getName() {
            return name;
        }
    }
}
