package com.bm001.arena.na.app.jzj.bean;

/**
 * Salary level option. The default salary is held as text and is not parsed here.
 */
public class AuntSalaryLevel {
    /**
     * 主键id
     */
    public String id;
    /**
     * 薪资等级名称
     */
    public String name;
    /**
     * 默认薪资
     */
    public String salary;
}
