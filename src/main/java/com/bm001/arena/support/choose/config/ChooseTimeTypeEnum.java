package com.bm001.arena.support.choose.config;

/**
 * Picks whether a time choice covers a full date or only year and month.
 */
public enum ChooseTimeTypeEnum {
    // 日期
    date,
    // 年月
    year_month,
}
