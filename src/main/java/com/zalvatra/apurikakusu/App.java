/*
 * onCreate stores the instance, builds the root component from an AppModule around this
 * Application, and registers the screen-off receiver. It releases the init latch last, so anything
 * waiting on getInitLatch() resumes only after this setup. The static getters return null until
 * onCreate has run.
 */
package com.zalvatra.apurikakusu;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalvatra.apurikakusu.receiver.ScreenOffReceiver;

import java.util.concurrent.CountDownLatch;

import unnamed.AppComponent;
import unnamed.AppModule;
import unnamed.ContextProvider;

/**
 * The Application: holds the app-wide context, the root DI component and the unlock state.
 */
public class App extends Application {
    private static App instance;
    private static boolean unlocked;
    private static boolean screenLocked;
    /**
     * A count of one, released once per process; later countDown calls change nothing.
     */
    private static final CountDownLatch initLatch = new CountDownLatch(1);
    /**
     * BaseActivity and BaseFragment build their screen components on top of this one.
     */
    private ContextProvider appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appComponent = AppComponent.builder().setModule(new AppModule(this)).build();
        // Registered on the Application, so screen-off broadcasts arrive while the process runs,
        // whatever screen is open.
        registerReceiver(new ScreenOffReceiver(), new IntentFilter(Intent.ACTION_SCREEN_OFF));
        initLatch.countDown();
    }

    /**
     * getInstance, getApp and getContext all return the same object.
     */
    public static App getInstance() {
        return instance;
    }

    public static App getApp() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public ContextProvider getAppComponent() {
        return appComponent;
    }

    public static void setUnlocked(boolean value) {
        unlocked = value;
    }

    /**
     * Only delegates, so both setters write the one flag.
     */
    public static void setAppUnlocked(boolean value) {
        setUnlocked(value);
    }

    public static boolean isScreenLocked() {
        return screenLocked;
    }

    public static CountDownLatch getInitLatch() {
        return initLatch;
    }

    /** No ad service is reached here, so the AdMob banner is never shown. */
    public static boolean isShowAdMob() {
        return false;
    }
}
