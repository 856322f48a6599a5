/*
 * Profile data of one company: identity, contact details, an address split into province, city,
 * district, street and house-number parts, two numeric status codes and media links. Every field
 * has only a getter, except name, which is also public and can be written directly.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Company home data.
 */
public class CompanyDetail implements Serializable {
    private String userCode;
    public String name;
    private String logoUrl;
    private String tel;
    private String province;
    private String city;
    private String district;
    private String address;
    private String houseNumber;
    private String remark;
    /**
     * Both status values are plain ints with no meaning fixed here; they read 0 when unset.
     */
    private int authState;
    private int editStatus;
    private String companyProVideo;
    /**
     * The picture lists are handed out by reference, so a caller that changes one changes this
     * object; each is null when absent.
     */
    private ArrayList<String> companyEnvPicList;
    private ArrayList<String> companyEvalPicList;
    private ArrayList<String> companyHonorPicList;

    public String getUserCode() {
        return userCode;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getTel() {
        return tel;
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

    public String getAddress() {
        return address;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getRemark() {
        return remark;
    }

    public int getAuthState() {
        return authState;
    }

    public int getEditStatus() {
        return editStatus;
    }

    public String getCompanyProVideo() {
        return companyProVideo;
    }

    public ArrayList<String> getCompanyEnvPicList() {
        return companyEnvPicList;
    }

    public ArrayList<String> getCompanyEvalPicList() {
        return companyEvalPicList;
    }

    public ArrayList<String> getCompanyHonorPicList() {
        return companyHonorPicList;
    }
}
