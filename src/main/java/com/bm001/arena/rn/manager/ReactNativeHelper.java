package com.bm001.arena.rn.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.BV.LinearGradient.LinearGradientPackage;
import com.bm001.arena.basis.ArenaBaseActivity;
import com.bm001.arena.rn.pg.bm.BMKitModuleSupportReactPackage;
import com.bm001.arena.rn.pg.bm.BMKitReactPackage;
import com.bm001.arena.rn.pg.bm.newarchitecture.BmRnKitPackage;
import com.bm001.arena.rn.pg.video.ReactVideoPackage;
import com.bm001.arena.rn.pg.view.NativeViewPackage;
import com.bm001.arena.util.UIUtils;
import com.calendarevents.CalendarEventsPackage;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.shell.MainReactPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.clipboard.ClipboardPackage;
import com.reactnativecommunity.progressview.RNCProgressViewPackage;
import com.reactnativecommunity.viewpager.RNCViewPagerPackage;
import com.reactnativepagerview.PagerViewPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;

import io.sentry.react.RNSentryPackage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReactNativeHelper {

    /**
     * 根据rc上下文对象获取当前activity
     *
     * @param reactContext rc上下文对象
     * @return 当前activity，为空时返回前台activity
     */
    public static Activity getActivity(ReactApplicationContext reactContext) {
        // Prefers the context's current activity; the foreground activity is used only when that
        // is null.
        Activity currentActivity = reactContext.getCurrentActivity();
        if (currentActivity == null) {
            currentActivity = ArenaBaseActivity.getForegroundActivity();
        }
        return currentActivity;
    }

    public static List<ReactPackage> configPackageList(ReactInstanceManagerBuilder builder) {
        return configPackageList(builder, null);
    }

    /**
     * 获取当前的packges
     * @param builder ReactInstanceManagerBuilder，不为空时将packges添加进去
     * @return packges
     */
    public static List<ReactPackage> configPackageList(ReactInstanceManagerBuilder builder, Object extra) {
        // Manual packages are added first, so when PackageList holds the same class the manual
        // instance is kept. That is 18 entries on API 24+ and 15 below; 10 is only the initial
        // capacity.
        List<ReactPackage> packages = new ArrayList<>(10);
        //--------------------------手动添加包——------------------------------
        packages.add(new MainReactPackage());
        //只有android7.0以上才支持的包放在这里
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // rn-bm-kit
            packages.add(new BMKitReactPackage());
            // bmrn-rn-kit
            packages.add(new BmRnKitPackage());
            // bm-kit-module-support
            packages.add(new BMKitModuleSupportReactPackage());
        }
        // 将原有的插件也加上
        packages.add(new ReactVideoPackage());
        // 添加native组件钩子
        packages.add(new NativeViewPackage());
        // 添加日历组件钩子
        packages.add(new CalendarEventsPackage());
        // 添加剪切板(Clipboard)
        packages.add(new ClipboardPackage());
        // 线性渐变
        packages.add(new LinearGradientPackage());
        // AsyncStorage
        packages.add(new AsyncStoragePackage());
        // ViewPager
        packages.add(new RNCViewPagerPackage());
        // PagerView
        packages.add(new PagerViewPackage());
        // device-info
        packages.add(new RNDeviceInfo());
        // gesture-handle
        packages.add(new RNGestureHandlerPackage());
        // screens
        packages.add(new RNScreensPackage());
        // SafeAreaContext
        packages.add(new SafeAreaContextPackage());
        // 崩溃采集
        packages.add(new RNSentryPackage());
        // ProgressView
        packages.add(new RNCProgressViewPackage());

        // 通过反射把自动链接的PackageList中尚未添加的包加进来
        try {
            // PackageList is looked up by name so this still builds a list when no autolinked
            // PackageList class exists.
            Class<?> packageListClass = Class.forName("com.facebook.react.PackageList");
            if (packageListClass != null) {
                // Its constructor takes an Application, so UIUtils.getContext() must return the
                // Application. Any other context makes the cast throw ClassCastException, which
                // none of the catches below handle.
                Object packageListInst = packageListClass.getConstructor(Application.class).newInstance((Application) UIUtils.getContext());
                Method getPackagesMethod = packageListClass.getMethod("getPackages");
                ArrayList<ReactPackage> packageList = (ArrayList<ReactPackage>) getPackagesMethod.invoke(packageListInst);
                if (packageList != null && !packageList.isEmpty()) {
                    // Duplicates are matched by exact class, not by instance. For example, a
                    // MainReactPackage from the list is skipped because one was already added
                    // above.
                    for (ReactPackage item : packageList) {
                        boolean has = false;
                        for (ReactPackage mPackage : packages) {
                            if (mPackage.getClass().equals(item.getClass())) {
                                has = true;
                                break;
                            }
                        }
                        if (!has) {
                            packages.add(item);
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            // Reflection failures are only printed, and the manual list is still used.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // With a null builder the list is only returned. Otherwise every package is also added to
        // the builder in list order.
        if (builder != null) {
            //将全部的包添加到builder中
            for (ReactPackage mpackage : packages) {
                builder.addPackage(mpackage);
            }
        }
        return packages;
    }
}
