package com.bm001.arena.na.app.base.bean.user;

/**
 * 当前登录账号所在的门店（/b/shop/query）
 */
public class MainShop {
    public String id;
    public String name;
    public String introduction;
    private String shopCode;
    private String shopName;
    private int shopType;
    private int shopRole;
    private String logoUrl;
    private String superShopLogo;
    private String companyCode;
    private String companyLogo;
    private String tel;
    private String address;
    private int showType;

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public int getShopRole() {
        return shopRole;
    }

    public void setShopRole(int shopRole) {
        this.shopRole = shopRole;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getSuperShopLogo() {
        return superShopLogo;
    }

    public void setSuperShopLogo(String superShopLogo) {
        this.superShopLogo = superShopLogo;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getShowType() {
        return showType;
    }
}
