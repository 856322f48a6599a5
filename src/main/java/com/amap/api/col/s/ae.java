package com.amap.api.col.s;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 缓存空间的描述对象
 */
class ae {
    /**
     * 是否可用
     */
    private boolean a = true;
    /**
     * 过期时间
     */
    private long b = 86400;
    /**
     * bucket可以存储key的最大个数
     */
    private int c = 10;
    /**
     * Start of the current expiry window in milliseconds. It is set at construction and reset on
     * each expiry clear.
     */
    private long d = 0;
    /**
     * 缓存对象结构
     */
    private final LinkedHashMap<ad.b, Object> e = new LinkedHashMap<ad.b, Object>();
    private final Object f = new Object();
    /**
     * 缓存未加载但是key已经存在的结构，用于防止重复添加
     */
    private final LinkedHashMap<ad.b, Object> g = new LinkedHashMap<ad.b, Object>();
    private final Object h = new Object();
    /**
     * bucket所匹配的key名称片段
     */
    private ArrayList<String> i_2 = new ArrayList<String>();

    public ae(String... keys) {
        a(keys);
    }

    private void a(String... keys) {
        d = System.currentTimeMillis();
        this.e.clear();
        this.i_2.clear();
        for (String key : keys) {
            if (key == null) {
                continue;
            }
            this.i_2.add(key);
        }
    }

    protected boolean a(LinkedHashMap<ad.b, Object> o, ad.b key) {
        if (o == null || key == null) {
            return false;
        }
        return o.containsKey(key);
    }

    protected Object b(LinkedHashMap<ad.b, Object> o, ad.b key) {
        if (o == null || key == null) {
            return null;
        }
        return o.get(key);
    }

    protected Object c(LinkedHashMap<ad.b, Object> o, ad.b key) {
        if (o == null || key == null) {
            return null;
        }
        return o.remove(key);
    }

    /**
     * On a miss this also marks the key as loading and returns a non-null result with hit false.
     * The caller is then expected to store the value with a(key, value), which clears the mark.
     * Until then, other callers asking for the same key block here.
     */
    public final ad.c a(ad.b key) {

        if (!this.a || key == null) {
            return null;
        }
        if (!b(key)) {
            return null;
        }
        b();
        synchronized (f) {
            if (a(this.e, key)) {
                return new ad.c(b(this.e, key), true);
            }
        }
        synchronized (h) {
            // 如果key不在缓存中但是在loading状态中，则等待，直到key对应的对象被加载进去，或已经从loading状态中删除
            if (a(g, key)) {
                // notify() wakes only one waiter. Any other waiters recheck after their 1 s
                // timeout, and again after an interrupt.
                while (!a(this.e, key) && a(g, key)) {
                    try {
                        h.wait(1 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 如果key不在缓存中也不在loading状态中，则标记该key对应的对象开始准备加载
            else {
                g.put(key, null);
            }
        }
        return new ad.c(b(this.e, key), false);
    }

    public final void a(ad.b key, Object value) {
        if (!this.a || key == null) {
            return;
        }
        if (!b(key)) {
            return;
        }
        // Storing and clearing the loading mark happen under different locks. A waiter can leave
        // once either condition holds.
        b(key, value);
        synchronized (h) {
            c(g, key);
            h.notify();
        }
    }

    private void b(ad.b key, Object value) {
        synchronized (f) {
            a();
            b();
            e.put(key, value);
        }
    }

    // 缓存已满时移除最早加入的key
    private void a() {
        int over = this.e.size();
        // Evicts the oldest inserted key before the put. With c = 10, adding an 11th key drops the
        // first, so size stays at c. With c <= 0 every put evicts, leaving one entry.
        if (over > 0 && over >= this.c) {
            ad.b evictKey = null;
            Set<ad.b> keys = this.e.keySet();
            for (ad.b key : keys) {
                if (key != null) {
                    evictKey = key;
                    break;
                }
            }
            c(e, evictKey);
        }
    }

    // 超过过期时间则清空缓存
    private void b() {
        long now = System.currentTimeMillis();
        // Whole-second integer division. With b = 86400, the clear happens once at least 86401 s
        // have passed since d.
        if ((now - d) / 1000 > this.b) {
            this.e.clear();
            d = now;
        }
    }

    /**
     * A bucket matches when the key's string contains any of its fragments. A null key or null
     * string never matches.
     */
    public final boolean b(ad.b key) {
        if (key == null || key.a == null) {
            return false;
        }
        for (String k : this.i_2) {
            if (k == null) {
                continue;
            }
            if (key.a.contains(k)) {
                return true;
            }
        }
        return false;
    }

    public void a(ad.a config) {
        if (config != null) {
            this.a = config.a();
            this.b = config.b();
            this.c = config.c();
        }
    }
}
