package com.bm001.arena.network;

import java.util.ArrayList;
import java.util.List;

public class BizHTTPURLConfig {

    public String url;
    public List<String> dataRelativeKeys;
    public String name;

    /**
     * The list is created on the first call, even with no arguments. Keys are appended in order
     * and duplicates are kept.
     */
    public BizHTTPURLConfig addDataRelativeKeys(String... datas){
        if (dataRelativeKeys == null) dataRelativeKeys = new ArrayList<>(2);
        for (String data : datas) {
            dataRelativeKeys.add(data);
        }
        return this;
    }

    public BizHTTPURLConfig setName(String name){
        this.name = name;
        return this;
    }

    public BizHTTPURLConfig setUrl(String url){
        this.url = url;
        return this;
    }

}
