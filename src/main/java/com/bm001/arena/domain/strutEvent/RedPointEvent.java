package com.bm001.arena.domain.strutEvent;

import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.SPUtils;
import com.bm001.arena.util.StrUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 红点通知事件
 *
 * @param <T>
 */
public class RedPointEvent<T> {

    public enum Action {
        Add("add"),
        Scan("scan"),
        Clear("clear");
        private String desc;

        Action(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    // 子节点 -> 父节点
    private static HashMap<String, String> keyParent = new HashMap<>();

    /**
     * Keyed by key + action desc + childKey; a repeat of the same combination within 100 ms is
     * dropped before any count changes.
     */
    private static HashMap<String, Long> interceptMap = new HashMap<>();//接收key和时间

    static {
        // Only keys listed here are handled by trigger; an empty parent marks a root, so
        // notification stops there.
        keyParent.put("jzj_course", "");
        keyParent.put("jzj_MY_INFO", "");
        keyParent.put("jzj_fans", "jzj_MY_INFO");
        keyParent.put("jzj_myRedPackage", "jzj_MY_INFO");
        keyParent.put("jzj_actCenter", "jzj_MY_INFO");
    }

    private T data;
    /**
     * Defaults to empty so the intercept key built in trigger never contains "null" for events
     * without a child.
     */
    private String childKey = "";
    //发送的key
    private String key;
    //发送的action
    private Action action;
    //数量（入参字段为int类型）
    private int count;

    public RedPointEvent(String key, Action action, int count) {
        this.key = key;
        this.action = action;
        this.count = count;
    }

    //<editor-fold desc="核心处理">

    /**
     * 业务层调用，触发红点操作。功能如下：
     * <p>
     * 1、托管红点记数，自动存、取、清除
     * <p>
     * 2、遵循树级结构通知父节点，但要先配置父节点
     *
     * @param notifyParent 非clear时，是否通知父节点
     * @param level        代表留有level层，遵循树级结构
     */
    public static void trigger(RedPointEvent receiveEvent, boolean notifyParent, int level) {
        String key = receiveEvent.getKey();
        // 入参key 仅验证层级关系，找不到，则过滤掉
        if (!StrUtils.isNull(key) && keyParent.containsKey(key)) {

            //加入一个封锁机制，防止多次同时点击，导致红点数量有误
            String childKey = receiveEvent.getChildKey();
            // Example: parent "jzj_MY_INFO" adding for child "jzj_fans" gives
            // "jzj_MY_INFOaddjzj_fans", so different children do not block each other.
            String storeTimeKey = key + receiveEvent.getAction().getDesc() + childKey;
            Long lastTime = interceptMap.get(storeTimeKey);
            Long now = System.currentTimeMillis();
            if (lastTime == null) {
                interceptMap.put(storeTimeKey, now);
            } else {
                // A gap of 100 ms or more refreshes the stored time; the map only grows, one entry
                // per distinct combination.
                if (now - lastTime < 100) {
                    return;
                } else {
                    interceptMap.put(storeTimeKey, now);
                }
            }


            // Scan changes nothing stored; the event is only reposted below with the count it
            // carries.
            Action action = receiveEvent.getAction();
            //存、取、清除逻辑
            if (action == Action.Add) {
                //取出存入的红点记数
                int count = getCountByKey(key);
                //累计
                count += receiveEvent.getCount();
                //业务传递给ui
                receiveEvent.setCount(count);
                //落地
                storeCountBykey(key, count);

            } else if (action == Action.Scan) {


            } else if (action == Action.Clear) {
                //清除红点记数
                clearCountByKey(key);
            }

            // 清空命令，只能针对于对应的那一个标点，不向上通知父级
            if (notifyParent && level > 0 && action != Action.Clear) {
                //遵循树结构，递归向上通知父级
                String parentkey = keyParent.get(receiveEvent.getKey());
                // Each parent event adds exactly 1, whatever count the child added, and level is
                // decremented so the climb stops at zero.
                if (StrUtils.isNotNull(parentkey)) {
                    RedPointEvent parentEvent = new RedPointEvent(parentkey, action, 1);
                    parentEvent.setChildKey(key);
                    trigger(parentEvent, notifyParent, --level);
                }
            }

            //执行本次
            //ui 接收后触发红点展示
            EventBus.getDefault().postSticky(receiveEvent);
        }
    }
    //</editor-fold>


    //<editor-fold desc="存取记数">

    //根据入参 从缓存取对应数量
    private static int getCountByKey(String key) {
        // Missing keys read as 0.
        return (int) SPUtils.get(AppContext.getInstance(),
                key, 0);
    }


    //根据入参 存对应数量，落地
    private static void storeCountBykey(String key, int count) {
        SPUtils.put(AppContext.getInstance(),
                key, count);
    }

    //刷新全部红点
    public static void swapAllStoreRedPointEvent() {
        // Snapshot of every configured key, including roots.
        String[] keys = keyParent.keySet().toArray(new String[keyParent.size()]);
        swapRedPointEvent(keys);
    }

    //刷新指定红点
    public static void swapRedPointEvent(String... keys) {
        for (String key : keys) {
            int count = getCountByKey(key);
            if (count > 0) {
                // The constructor count is overwritten by the stored count on the next line.
                RedPointEvent redPointEvent = new RedPointEvent(key, Action.Scan, 3);
                redPointEvent.setCount(count);
                // notifyParent is false, so a refresh never adds to parents.
                trigger(redPointEvent, false, 1);
            }
        }
    }


    //清除子节点对应的父节点红点
    public static void notifyParentClearRedPoint(String childKey) {
        String parentKey = keyParent.get(childKey);

        // A child with no configured parent yields a null key, which trigger ignores.
        trigger(new RedPointEvent(parentKey, Action.Clear, 0), false, 5);
    }

    //根据key值清除红点
    public static void clearCountByKey(String key) {
        SPUtils.remove(AppContext.getInstance(),
                key);
    }

    //</editor-fold>

    //<editor-fold desc="公共方法">

    public static boolean hasKey(String key) {
        return keyParent.containsKey(key);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getChildKey() {
        return childKey;
    }

    public void setChildKey(String childKey) {
        this.childKey = childKey;
    }

    //</editor-fold>

}
