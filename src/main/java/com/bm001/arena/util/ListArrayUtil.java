package com.bm001.arena.util;

import java.util.List;

public class ListArrayUtil {


    /**
     * Null and empty lists both give false.
     */
    public static  boolean listNotNull(List list){
        return list !=null && list.size()>0 ? true : false;
    }
}
