package com.bm001.arena.util.lifecycle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.util.Util;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager implements LifecycleListener {

    private EventBus eventBus;
    private Context context;
    private Lifecycle lifecycle;

    /**
     * Registers itself with the lifecycle on the main thread, posting there when built on a
     * background thread.
     */
    public EventBusManager(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        eventBus = EventBus.getDefault();

        if (Util.isOnBackgroundThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    lifecycle.addListener(EventBusManager.this);
                }
            });
        } else {
            lifecycle.addListener(this);
        }
    }


    @Override
    public void onStart() {
        // The context field is never assigned in the shown code, so register acts only when it holds
        // a subscriber, and unregister acts on whatever it holds.
        if (context != null) {
            eventBus.register(context);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        eventBus.unregister(context);
    }


}
