package com.bm001.arena.util;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bm001.arena.android.config.BasisConfigConstant;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.ToastAliPayStyle;

/**
 * 常用展示辅助类
 */
public class UIUtils {
      private static Application mApplication;
      private static long mMainThreadId;
      private static Thread mMainThread;
      private static Handler mMainThreadHandler;
      private static DisplayMetrics displayMetrics;
      private static int screenHeight;
      private static int screenWidth;
      private static int dip10;
      private static float mAppFontScale = 0f;
      private static int mAppVersion = 0;
      private static String mAppVersionName;

      /**
       * 在主动初始化后，就拥有了 {@link Application}、主线程Id、主线程Handler的返回值
       *
       * @param context           {@link Application}上下文
       * @param mainThread        此最终的执行辅助主线程。工具类中很多方法要求在主线程中运行。
       * @param mainThreadHandler 主线程的 {@link Handler}。现在可用于 postRunnable 到主线程去执行。
       */
      public static void init(final Application context, Thread mainThread, long mainThreadId, Handler mainThreadHandler) {
            mApplication = context;
            mMainThread = mainThread;
            mMainThreadId = mainThreadId;
            mMainThreadHandler = mainThreadHandler;

            Resources x = context.getResources();
            if (x != null) {
                  final float fontScale = x.getConfiguration().fontScale;
                  // mAppFontScale stays 0 at the default scale. It becomes non-zero only for a
                  // changed system font scale, which makes showToast use the platform Toast.
                  if (fontScale != 1f) {
                        // 默认为1.0f
                        mAppFontScale = x.getConfiguration().fontScale;
                  }
            }
            // The handler is assigned above, so this post can succeed. The toast library is set up
            // 3000 ms later; until then showToast falls back to the platform Toast whenever
            // ToastUtils.getToast() returns null.
            UIUtils.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                        ToastUtils.init(context, new ToastAliPayStyle(context));
                  }
            }, 3 * 1000L);
      }

      public static int getDip10() {
            // 0 means not computed yet. At density 3.0 the cached value is 30.
            if (dip10 == 0) {
                  dip10 = dip2px(10);
            }
            return dip10;
      }

      public static int getAppVersion() {
            // 0 means unset, so a failed lookup leaves it 0 and the next call tries again.
            if (mAppVersion == 0) {
                  try {
                        mAppVersion = getContext().getPackageManager()
                                .getPackageInfo(getContext().getPackageName(), 0)
                                .versionCode;
                  } catch (PackageManager.NameNotFoundException e) {
                  }
            }
            return mAppVersion;
      }

      public static String getAppVersionName() {
            // Null or empty means unset; a failed lookup is retried on the next call.
            if (TextUtils.isEmpty(mAppVersionName)) {
                  try {
                        mAppVersionName = getContext().getPackageManager()
                                .getPackageInfo(getContext().getPackageName(), 0)
                                .versionName;
                  } catch (PackageManager.NameNotFoundException e) {
                  }
            }
            return mAppVersionName;
      }

      /**
       * dip----->px
       */
      public static int dip2px(float dip) {
            // px/dip = density;
            float density = getContext().getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncation rounds non-negative results to nearest: 10 dip at
            // density 2.75 gives 27.5 + 0.5, so 28 px.
            return (int) (dip * density + 0.5f);
      }

      /**
       * px----->dip
       */
      public static int px2dip(int px) {
            // px/dip = density;
            float density = getContext().getResources().getDisplayMetrics().density;
            // 100 px at density 3.0 gives 33.33 + 0.5, truncated to 33 dip.
            return (int) (px / density + 0.5f);
      }

      /**
       * 在主线程执行耗时操作。并延迟一段时间执行
       * <p>
       * 可能执行延迟
       *
       * @param runnable 将要执行的耗时操作
       */
      public static synchronized boolean postDelayed(Runnable runnable, long delay) {
            if (runnable == null) {
                  return false;
            }

            // Handler.hasCallbacks exists only from API 29. There, the same Runnable instance is
            // unqueued before reposting, so at most one copy waits. Below 29, repeated posts queue
            // repeatedly.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                  if (getHandler().hasCallbacks(runnable)) {
                        getHandler().removeCallbacks(runnable);
                  }
            }
            // False for a null runnable or when the handler refuses the message.
            return getHandler().postDelayed(runnable, delay);
      }

      /**
       * 在主线程执行耗时操作。不延迟执行。
       *
       * @param runnable 将要执行的耗时操作
       */
      public static synchronized boolean post(Runnable runnable) {
            if (runnable == null) {
                  return false;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                  if (getHandler().hasCallbacks(runnable)) {
                        getHandler().removeCallbacks(runnable);
                  }
            }
            return getHandler().post(runnable);
      }

      /**
       * <p>
       * 不可能会延迟
       *
       * @return 是否执行成功
       */
      public static synchronized boolean runOnUiThread(Runnable runnable) {
            if (runnable == null) {
                  return false;
            }

            // Always posts, even when called on the main thread, so the runnable runs on a later
            // loop pass rather than inline.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                  if (getHandler().hasCallbacks(runnable)) {
                        getHandler().removeCallbacks(runnable);
                  }
            }
            return getHandler().post(runnable);
      }

      /**
       * 从主线程中将一个源码中的runnable移除
       *
       * @param runnable
       */
      public static synchronized void removeCallbacks(Runnable runnable) {
            if (runnable == null) {
                  return;
            }
            getHandler().removeCallbacks(runnable);
      }


      /**
       * @param resId
       * @return View 根据layout文件获取view对象
       */
      public static View inflate(int resId) {
            // A null root means the layout's own root layout_ attributes produce no LayoutParams
            // until the view is added to a parent.
            return LayoutInflater.from(getContext()).inflate(resId, null);
      }

      /**
       * @return Resources 获取Resource对象
       */
      public static Resources getResources() {
            return getContext().getResources();
      }

      /**
       * @param resId
       * @return 获取字符串
       */
      public static String getString(int resId) {
            return getResources().getString(resId);
      }

      /**
       * @param resId
       * @param formatArgs
       * @return 获取带占位符的字符串
       */
      public static String getString(int resId, Object... formatArgs) {
            return getResources().getString(resId, formatArgs);
      }

      /**
       * @param resId
       * @return 获取字符串数组
       */
      public static String[] getStringArray(int resId) {
            return getResources().getStringArray(resId);
      }

      /**
       * @param resId
       * @return 获取像素, 自动进行转换
       */
      public static int getDimens(int resId) {
            return getResources().getDimensionPixelSize(resId);
      }

      /**
       * @param resId
       * @return 获取drawable图片
       */
      public static Drawable getDrawable(int resId) {
            return getResources().getDrawable(resId);
      }

      /**
       * @param resId
       * @return 获取颜色
       */
      public static int getColor(int resId) {
            return getResources().getColor(resId);
      }

      /**
       * @param resId
       * @return ColorStateList 获取颜色
       */
      public static ColorStateList getColorStateList(int resId) {
            return getResources().getColorStateList(resId);
      }

      /**
       * @return 是否运行在主线程
       */
      public static boolean isRunInMainThread() {
            // Compares kernel thread ids; see init for what mainThreadId must hold.
            return android.os.Process.myTid() == getMainThreadId();
      }

      /**
       * Runs inline on the main thread, otherwise posts. A null runnable throws on the main thread
       * but is silently dropped elsewhere.
       */
      public static void runInMainThread(Runnable r) {
            if (isRunInMainThread()) {
                  r.run();
            } else {
                  post(r);
            }
      }

      // 获取高度
      public static int getScreenHeight() {
            // Height and width are filled together, so the first call to either getter primes
            // both. They are read again only while the cached value is 0 or less.
            if (screenHeight <= 0) {
                  WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                  DisplayMetrics outMetrics = new DisplayMetrics();
                  windowManager.getDefaultDisplay().getMetrics(outMetrics);
                  screenHeight = outMetrics.heightPixels;
                  screenWidth = outMetrics.widthPixels;
            }
            return screenHeight;
      }

      // 获取宽度

      public static int getScreenWidth() {
            if (screenWidth <= 0) {
                  WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                  DisplayMetrics outMetrics = new DisplayMetrics();
                  windowManager.getDefaultDisplay().getMetrics(outMetrics);
                  screenHeight = outMetrics.heightPixels;
                  screenWidth = outMetrics.widthPixels;
            }
            return screenWidth;
      }

      /**
       * @return 屏幕的状态栏高度, 转换后的值
       */
      public static int getStatusHeight() {
            // -1 means the platform exposes no status_bar_height dimension.
            int result = -1;
            int resId = getContext().getResources().getIdentifier("status_bar_height", "dimen",
                    "android");
            if (resId > 0) {
                  result = getContext().getResources().getDimensionPixelSize(resId);
            }
            return result;
      }

      /**
       * 显示键盘
       *
       * @param view 要往哪里输入
       */
      public static void showIME(View view) {
            try {
                  InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                  imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            } catch (Exception e) {
            }
      }

      public static void hideIME(View view) {
            try {
                  // A null view returns without touching the input method service. Failures in
                  // either IME call are swallowed.
                  if (view == null) {
                        return;
                  }
                  InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                  if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                  }
            } catch (Exception e) {
            }
      }

      public static DisplayMetrics getDisplayMetrics() {
            // Caches the Resources' own metrics object on first use.
            if (displayMetrics == null) {
                  displayMetrics = getContext().getResources().getDisplayMetrics();
            }
            return displayMetrics;
      }


      private static void showToast(String msg, int duration) {
            Toast toast = ToastUtils.getToast();
            // The library toast is used only when it exists and the font scale is default (0 or
            // 1). Otherwise the platform Toast is shown with the application context. A Throwable
            // from the library is swallowed, and nothing is shown.
            if (toast != null && (mAppFontScale == 0f || mAppFontScale == 1f)) {
                  try {
                        toast.setDuration(duration);
                        ToastUtils.show(msg);
                  } catch (Throwable e) {
                  }
            } else {
                  Toast.makeText(getContext(), msg, duration).show();
            }
      }

      public static void showToastShort(final String msg) {
            // Toasts must be shown on the main thread, so other threads hand the work to the main
            // handler.
            if (UIUtils.isRunInMainThread()) {
                  showToast(msg, Toast.LENGTH_SHORT);
            } else {
                  UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                              showToast(msg, Toast.LENGTH_SHORT);
                        }
                  });
            }
      }

      public static void showToastShort(int msgId) {
            showToast(getString(msgId), Toast.LENGTH_SHORT);
      }

      public static void showToastLong(final String msg) {
            UIUtils.runInMainThread(new Runnable() {
                  @Override
                  public void run() {
                        showToast(msg, Toast.LENGTH_LONG);
                  }
            });
      }

      public static void showToastLong(int msgId) {
            showToast(getString(msgId), Toast.LENGTH_LONG);
      }

      public static void showToastBySystem(final String msg) {
            if (UIUtils.isRunInMainThread()) {
                  // Uses the foreground Activity as context; when there is none, nothing is shown.
                  Activity context = BasisConfigConstant.getForegroundActivity();
                  if (context != null) {
                        try {
                              Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        } catch (Throwable e) {
                              UIUtils.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                          Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                    }
                              });
                        }
                  }
            } else {
                  UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                              showToastBySystem(msg);
                        }
                  });
            }
      }

      /**
       * 将自己从所在的父布局删除
       */
      public static void removeSelfFromParent(View view) {
            if (view == null) {
                  return;
            }
            if (view != null) {
                  ViewParent parent = view.getParent();
                  if (parent != null && parent instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) parent;
                        group.removeView(view);
                  }
            }

      }

      /**
       * 复制内容到剪切板,并提示用户 boolean 是否成功
       */
      public static boolean copy(String value) {
            return copy(value, "复制到剪切板成功");
      }

      /**
       * 带提示用语的复制到剪切板
       */
      public static boolean copy(String value, String promptLabel) {
            // Null or empty text returns false without touching the clipboard or showing a toast.
            if (TextUtils.isEmpty(value)) {
                  return false;
            }
            try {
                  ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                  // On success the prompt is toasted via the thread-switching showToastShort, and
                  // true is returned. Any exception returns false.
                  cmb.setPrimaryClip(ClipData.newPlainText("Label", value));
                  showToastShort(promptLabel);
                  return true;
            } catch (Exception e) {
            }
            return false;
      }

      /**
       * 重启应用程序.
       *
       * @param context
       * @param activity 需要结束的Activity
       */
      public static void doRestart(Context context, Activity activity) {
            // 先重启App
            try {
                  // The launcher intent is started from the given Activity with
                  // FLAG_ACTIVITY_CLEAR_TOP before the process is killed. The kill happens even
                  // when no launch intent is found.
                  if (context != null && activity != null) {
                        PackageManager pm = context.getPackageManager();
                        if (pm != null) {
                              Intent mStartActivity = pm.getLaunchIntentForPackage(context.getPackageName());
                              if (mStartActivity != null) {
                                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activity.startActivity(mStartActivity);
                              }
                        }
                        // 自己调用进程自杀
                        android.os.Process.killProcess(android.os.Process.myPid());
                        return;
                  }
            } catch (Exception e) {
            }
            // Reached when either argument is null or starting the activity threw. The process is
            // killed on every path.
            android.os.Process.killProcess(android.os.Process.myPid());
      }

      public static Context getContext() {
            // Null until init() has run.
            return mApplication;
      }

      public static Handler getHandler() {
            return mMainThreadHandler;
      }

      /**
       * 主线程
       *
       * @return
       */
      public static Thread getMainThread() {
            return mMainThread;
      }

      /**
       * 主线程id
       *
       * @return
       */
      public static long getMainThreadId() {
            return mMainThreadId;
      }
}
