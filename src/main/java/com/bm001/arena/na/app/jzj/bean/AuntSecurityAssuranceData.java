package com.bm001.arena.na.app.jzj.bean;

import java.util.List;

public class AuntSecurityAssuranceData {
    public List<AuntCreditInfoData> auntCreditInfoDataList;
    public int type;
    public String name;
    public boolean security;
    public boolean lastIndex;
    public int themeColor;

    /**
     * Leaves auntCreditInfoDataList null and lastIndex false until they are assigned separately.
     */
    public AuntSecurityAssuranceData(int type, String name, boolean isSecurity, int themeColor) {
        this.type = type;
        this.name = name;
        this.security = isSecurity;
        this.themeColor = themeColor;
    }
}
