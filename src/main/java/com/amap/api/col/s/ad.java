package com.amap.api.col.s;

import java.util.Collection;
import java.util.HashMap;

/**
 * 通过key值管理各个缓存空间（bucket）
 */
public class ad {

    //单例
    private static volatile ad a;

    // key与bucket的对应关系
    private HashMap<String, ae> b = new HashMap<String, ae>();

    /**
     * Double-checked lazy singleton. The volatile field keeps other threads from seeing a partly
     * built instance.
     */
    public static ad a() {
        if (a == null) {
            synchronized (ad.class) {
                if (a == null) {
                    a = new ad();
                }
            }
        }
        return a;
    }

    /**
     * 通过key值，拿到相应的bucket
     */
    public final synchronized ae a(String key) {
        ae bucket = this.b.get(key);
        return bucket;
    }

    /**
     * 保存key与bucket的对应关系
     */
    public final synchronized void a(String key, ae bucket) {
        // A second bucket registered under the same key replaces the first.
        this.b.put(key, bucket);
    }

    /**
     * 从各bucket中取出缓存
     */
    public final c a(b key) {
        if (key == null) {
            return null;
        }
        Collection<ae> values = this.b.values();
        for (ae bucket : values) {
            if (bucket == null) {
                continue;
            }
            c result = bucket.a(key);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * 增加缓存
     */
    public final void a(b key, Object value) {
        // Offers the value to every bucket. Each one stores it only if its own fragments match, so
        // one value may land in several buckets.
        Collection<ae> values = this.b.values();
        for (ae bucket : values) {
            if (bucket == null) {
                continue;
            }
            bucket.a(key, value);
        }
    }

    /**
     * 判断是否有bucket匹配该key
     */
    public final boolean b(b key) {
        if (key == null) {
            return false;
        }
        Collection<ae> values = this.b.values();
        for (ae bucket : values) {
            if (bucket == null) {
                continue;
            }
            if (bucket.b(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 对所有缓存进行配置
     */
    public final void a(a config) {
        if (config == null) {
            return;
        }
        Collection<ae> values = this.b.values();
        for (ae bucket : values) {
            if (bucket == null) {
                continue;
            }
            // The ratio in the config is never read by ae, so only enabled, expiry and size take
            // effect.
            bucket.a(config);
        }
    }

    /**
     * 对指定key的bucket进行配置
     */
    public final void a(String key, a config) {
        if (key == null || config == null) {
            return;
        }
        ae bucket = this.b.get(key);
        if (bucket == null) {
            return;
        }
        bucket.a(config);
    }

    /**
     * 配置对象
     */
    static final class a {
        private boolean a = true;
        private long b = 86400;
        private int c = 10;
        private double d = 0;

        public final void a(double ratio) {
            this.d = ratio;
        }

        public final void a(int maxSize) {
            this.c = maxSize;
        }

        public final void a(long expireSeconds) {
            this.b = expireSeconds;
        }

        public final void a(boolean enabled) {
            this.a = enabled;
        }

        public final boolean a() {
            return a;
        }

        public final long b() {
            return b;
        }

        public final int c() {
            return c;
        }

        public final double d() {
            return d;
        }
    }

    /**
     * 缓存key的值，对相关的对象进行封装
     * 使用String和Object来唯一确定一个key值
     */
    static final class b {
        String a;
        Object b;

        /**
         * The object part is compared by identity, not equals(). Two keys match only when they
         * wrap the same instance, even though hashCode uses its hashCode().
         */
        @Override
        public final boolean equals(Object object) {
            if (this == object) return true;
            if (object == null || getClass() != object.getClass()) return false;

            b other = (b) object;

            if (this.a == null) {
                if (other.a != null)
                    return false;
                return this.b == other.b;
            }
            return this.a.equals(other.a) && this.b == other.b;
        }

        @Override
        public final int hashCode() {
            int result = 31 + (this.a == null ? 0 : this.a.hashCode());
            result = 31 * result + (this.b == null ? 0 : this.b.hashCode());
            return result;
        }
    }

    /**
     * 记录从缓存中取出的值
     */
    static final class c {
        // 缓存结构中存放的值
        Object a;
        // 是否命中
        boolean b;

        public c(Object value, boolean hit) {
            this.a = value;
            this.b = hit;
        }
    }
}
