package com.bm001.arena.android.action.lelink.manager;

import android.util.Log;

import com.hpplay.sdk.source.api.ILelinkPlayerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans one player listener out to every registered listener, in the order they were added.
 */
public class CastManager {

    private static final String TAG = "DemoCastManager";

    private static CastManager sInstance;

    /**
     * Creates the single instance lazily, under the class lock.
     */
    public static synchronized CastManager getInstance() {
        synchronized (CastManager.class) {
            if (sInstance == null) {
                sInstance = new CastManager();
            }
        }
        return sInstance;
    }

    /**
     * Callbacks iterate this list directly, so a listener must not add or remove listeners from
     * inside a callback.
     */
    private final List<ILelinkPlayerListener> mListenerList = new ArrayList<>();

    private CastManager() {

    }

    /**
     * Listeners that are not ICustomLelinkPlayerListener are only removed, never stored. Flags
     * "LelinkActivity" and "PushManager" allow one listener each, and a later one with the same
     * flag is dropped while the first stays. Any other flag is always added.
     */
    public void addPlayerListener(ILelinkPlayerListener l) {
        // Removing first means re-adding the same object never counts itself as a duplicate.
        removeListener(l);
        if (l instanceof ICustomLelinkPlayerListener) {
            ICustomLelinkPlayerListener temp = (ICustomLelinkPlayerListener) l;
            String flag = temp.getFlag();

            long count = 0;

            if ("LelinkActivity".equals(flag)) {
                for (ILelinkPlayerListener tempItem : mListenerList) {
                    if (tempItem instanceof ICustomLelinkPlayerListener) {
                        ICustomLelinkPlayerListener result = (ICustomLelinkPlayerListener) tempItem;
                        if ("LelinkActivity".equals(result.getFlag())) {
                            count++;
                        }
                    }
                }
            } else if ("PushManager".equals(flag)) {
                for (ILelinkPlayerListener tempItem : mListenerList) {
                    if (tempItem instanceof ICustomLelinkPlayerListener) {
                        ICustomLelinkPlayerListener result = (ICustomLelinkPlayerListener) tempItem;
                        if ("PushManager".equals(result.getFlag())) {
                            count++;
                        }
                    }
                }
            }
            if (count == 0) {
                mListenerList.add(l);
            }
        }

    }

    public void removeListener(ILelinkPlayerListener l) {
        mListenerList.remove(l);
    }

    /**
     * This is the listener to pass to the player. Every callback is forwarded to all registered
     * listeners.
     */
    private final ILelinkPlayerListener mLelinkPlayerListener = new ILelinkPlayerListener() {
        @Override
        public void onLoading() {
            Log.i("BM001_LOG", "push----------onLoading-------------");
            for (ILelinkPlayerListener l : mListenerList) {
                l.onLoading();
            }
        }

        @Override
        public void onStart() {
            Log.i("BM001_LOG", "push----------onLoading-------------");
            for (ILelinkPlayerListener l : mListenerList) {
                l.onStart();
            }
        }

        @Override
        public void onPause() {
            Log.i("BM001_LOG", "push----------onPause-------------");
            for (ILelinkPlayerListener l : mListenerList) {
                l.onPause();
            }
        }

        @Override
        public void onCompletion() {
            Log.i("BM001_LOG", "push----------onCompletion-------------");
            for (ILelinkPlayerListener l : mListenerList) {
                l.onCompletion();
            }

        }

        @Override
        public void onStop() {
            Log.i("BM001_LOG", "push----------onStop-------------");
            for (ILelinkPlayerListener l : mListenerList) {
                l.onStop();
            }

        }

        @Override
        public void onSeekComplete(int position) {
            for (ILelinkPlayerListener l : mListenerList) {
                l.onSeekComplete(position);
            }

        }

        @Override
        public void onInfo(int what, int extra) {
            Log.i("BM001_LOG", "push----------onInfo-------------");
            for (ILelinkPlayerListener l : mListenerList) {
                l.onInfo(what, extra);
            }

        }

        @Override
        public void onInfo(int what, String extra) {
            Log.i("BM001_LOG", "push----------onInfo-------------");
            for (ILelinkPlayerListener l : mListenerList) {
                l.onInfo(what, extra);
            }

        }

        @Override
        public void onError(int what, int extra) {
            Log.i("BM001_LOG", "push----------onError-------------" + "what:" + what + " extra:" + extra);
            for (ILelinkPlayerListener l : mListenerList) {
                l.onError(what, extra);
            }
        }

        @Override
        public void onVolumeChanged(float percent) {
            for (ILelinkPlayerListener l : mListenerList) {
                l.onVolumeChanged(percent);
            }
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
            for (ILelinkPlayerListener l : mListenerList) {
                l.onPositionUpdate(duration, position);
            }

        }
    };


    /**
     * Hand this to the player so its events reach every registered listener.
     */
    public ILelinkPlayerListener getLelinkPlayerListener() {
        return mLelinkPlayerListener;
    }
}
