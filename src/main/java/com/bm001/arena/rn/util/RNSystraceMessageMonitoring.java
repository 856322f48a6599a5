package com.bm001.arena.rn.util;

import android.util.Log;

import com.facebook.systrace.SystraceMessage;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * rn sysTrace 性能监测
 * @Description: 监听react-native 性能监听调用
 */
public class RNSystraceMessageMonitoring {


    /**
     * 监听react-native 性能
     */
    public static void init() {

        // Replaces the object in SystraceMessage's private static NOOP_BUILDER field with a
        // logging builder, so code that receives that builder logs here. If the field is missing
        // or cannot be set, the exception is only printed.
        try {
            Class<?> systraceMessageClass = SystraceMessage.class;
            Field noopBuildField = systraceMessageClass.getDeclaredField("NOOP_BUILDER");
            noopBuildField.setAccessible(true);
            noopBuildField.set(systraceMessageClass, new CustomBuilder());

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the last arg before flush is kept. Earlier args of the same message are overwritten.
     */
    private static class CustomBuilder extends SystraceMessage.Builder {
        private String mLastKey;
        private Object mLastValue;
        private Queue<String> mLogQueue;

        {
            mLogQueue = new ArrayDeque<>(50);
        }

        @Override
        public void flush() {
            String msg = "Key---" + mLastKey + " --- " + "value---" + mLastValue;
            // The queue is polled only when its size exceeds 50, so it can hold up to 51 entries.
            if (mLogQueue.size() > 50) {
                mLogQueue.poll();
            }
            mLogQueue.add(msg);
            Log.i("RNSMMonitoring", msg);
        }

        @Override
        public SystraceMessage.Builder arg(String key, int value) {
            mLastKey = key;
            mLastValue = value;
            return this;
        }

        @Override
        public SystraceMessage.Builder arg(String key, long value) {
            mLastKey = key;
            mLastValue = value;
            return this;
        }

        @Override
        public SystraceMessage.Builder arg(String key, double value) {
            mLastKey = key;
            mLastValue = value;
            return this;
        }

        @Override
        public SystraceMessage.Builder arg(String key, Object value) {
            mLastKey = key;
            mLastValue = value;
            return this;
        }
    }
}
