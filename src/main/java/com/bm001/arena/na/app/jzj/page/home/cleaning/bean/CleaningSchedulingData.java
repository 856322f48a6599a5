package com.bm001.arena.na.app.jzj.page.home.cleaning.bean;

import java.util.List;

public class CleaningSchedulingData {
    public String auntName;
    public String auntId;
    /**
     * Null unless the response supplies it; check before iterating.
     */
    public List<CleaningSchedulingTimeData> itemList;
}
