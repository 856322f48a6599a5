package com.bm001.arena.util;

import com.bm001.arena.domain.model.PhoneContact;

import java.util.Comparator;

/**
 * @ClassName: PhoneContactPinyinComparator
 */
public class PhoneContactPinyinComparator implements Comparator<PhoneContact> {

    /**
     * "@" sorts first and "#" last; otherwise letters compare as strings. Null letters throw.
     */
    public int compare(PhoneContact o1, PhoneContact o2) {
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
