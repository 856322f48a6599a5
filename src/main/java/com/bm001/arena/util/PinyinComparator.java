package com.bm001.arena.util;

import com.bm001.arena.domain.model.UserInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<UserInfo> {

    /**
     * Same order as the phone-contact comparator: "@" first, "#" last, then string order of
     * letters.
     */
    public int compare(UserInfo o1, UserInfo o2) {
        //这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
        if(o1.getLetters().equals(o2.getLetters())){
            return 0;
        }else if(o1.getLetters().equals("@")
                ||o2.getLetters().equals("#")){
            return -1;
        }else if(o1.getLetters().equals("#")
                || o2.getLetters().equals("@")){
            return 1;
        }else{
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }
}
