package com.bm001.arena.na.app.jzj.bean;

import com.bm001.arena.na.app.jzj.page.aunt.edit.AuntEditFormDataConfigHelper;

import java.util.List;
import java.util.Map;

/**
 * 阿姨技能信息
 */
public class AuntInfoSkills {
    public List<String> auntCert;
    public List<String> composite;
    public List<String> cuisine;
    public List<String> language;
    public String workingLife;
    public String enterProfessionTime;
    public String sittingMonthNum;
    public String salaryLevel;
    public String salaryLevelValue;
    public String salaryLevelShowFlag;
    public String expectSalaryShowFlag;
    /**
     * 1 表示"左右"，只有最低薪资
     */
    public String expectSalaryType;
    public String expectSalaryUnit;
    public String minExpectSalary;
    public String maxExpectSalary;

    /**
     * 期望工资单位的展示文字，如"月"；没有单位时为空串
     */
    public String getExpectSalaryUnitText() {
        if (expectSalaryUnit != null) {
            for (Map.Entry<String, String> entry : AuntEditFormDataConfigHelper.EXPECT_SALARY_UNIT_MAP.entrySet()) {
                if (expectSalaryUnit.equals(entry.getValue())) {
                    return entry.getKey().replaceFirst("^每", "");
                }
            }
        }
        return "";
    }
}
