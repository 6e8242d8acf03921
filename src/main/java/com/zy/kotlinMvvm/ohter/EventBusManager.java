package com.zy.kotlinMvvm.ohter;

import com.zy.kotlinMvvm.MyEventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EventBus 管理类: the default bus, built with the app's subscriber index
 */
public final class EventBusManager {

    /**
     * Read and written only inside the synchronized init.
     */
    private static boolean sInstalled;

    public static synchronized void init() {
        // The default bus can be installed once per process.
        if (!sInstalled) {
            // This must run before any EventBus.getDefault() call, since that call would create a
            // default bus without the index, and installing would then throw.
            EventBus.builder().ignoreGeneratedIndex(false).addIndex(new MyEventBusIndex()).installDefaultEventBus();
            sInstalled = true;
        }
    }

    public static void register(Object subscriber) {
        // Registering the same subscriber twice throws in EventBus, so the check makes repeat
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * 占位订阅: the index entry for this class
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusManager helper) {
    }
}
