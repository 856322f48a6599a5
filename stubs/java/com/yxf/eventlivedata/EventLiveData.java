// Stand-in for EventLiveData (not served by Maven): only the members this app calls.
package com.yxf.eventlivedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * LiveData for events: an observer added after a value was set gets that last value only when
 * stickyCount > 0; values set later reach every active observer.
 */
public class EventLiveData<T> extends MutableLiveData<T> {
    private final int stickyCount;
    private final boolean alwaysNotify;
    private int version;

    /** alwaysNotify: deliver the value even when it equals the previous one (kept as given). */
    public EventLiveData(int stickyCount, boolean alwaysNotify) {
        this.stickyCount = stickyCount;
        this.alwaysNotify = alwaysNotify;
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        final int startVersion = version;
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                if (version > startVersion || stickyCount > 0) observer.onChanged(value);
            }
        });
    }
}
