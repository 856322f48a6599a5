package com.bm001.arena.network.retrofit;

import java.util.Map;

/**
 * rescode drives GsonResponseBodyConverter, while isSuccess looks only at result.
 */
public class NetBaseResponse<T> {

    public String result;
    public int rescode;
    public String msg;
    public T data;
    //获取接口是否请求成功（非错误抛出异常）
    public boolean isSuccess() {
        return "ok".equals(result);
    }

    /**
     * data must be a map. Numbers held as Double are converted to match the default's type: 3.0
     * becomes 3, and 2.7 becomes 2 by truncation. A missing key or any exception inside returns
     * defaultValue.
     */
    public <T> T getParamValue(String key, T defaultValue) {
        try {
            Map<String, Object> value = (Map<String, Object>) data;
            if (value.containsKey(key)) {
                Object backVale = value.get(key);
                if (backVale instanceof Double) {
                    if (defaultValue instanceof String) {
                        backVale = String.valueOf(backVale);
                    } else if (defaultValue instanceof Integer) {
                        backVale = (int) ((double) backVale);
                    } else if (defaultValue instanceof Float) {
                        backVale = (float) ((double) backVale);
                    } else if (defaultValue instanceof Long) {
                        backVale = (long) ((double) backVale);
                    } else if (defaultValue instanceof Short) {
                        backVale = (short) ((double) backVale);
                    } else if (defaultValue instanceof Byte) {
                        backVale = (byte) ((double) backVale);
                    }
                }
                return (T) backVale;
            }
        } catch (Exception e) {

        }
        return defaultValue;
    }
}
