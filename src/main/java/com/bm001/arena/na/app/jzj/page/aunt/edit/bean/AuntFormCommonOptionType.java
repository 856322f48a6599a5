package com.bm001.arena.na.app.jzj.page.aunt.edit.bean;

import java.util.List;

/**
 * Option lists for form choices. Some hold id, value and text items, while others hold plain
 * strings.
 */
public class AuntFormCommonOptionType {
    public List<AuntFormCommonOptionTypeItem> bloodTypeList;
    public List<AuntFormCommonOptionTypeItem> education;
    public List<String> chineseZodiac;
    public List<String> constellation;
    public List<AuntFormCommonOptionTypeItem> marriedList;
    @Deprecated
    public List<String> cuisineTextList;
    public List<String> religionTextList;
    public List<String> familyMemberList;
    public List<String> platformServiceList;
    public List<AuntFormCommonOptionTypeItem> languageList;
    public List<String> salaryList;
    public List<String> workTimeList;
    public List<AuntFormCommonOptionTypeItem> jobStatusList;
    public List<AuntFormCommonOptionTypeItem> evalList;
}
