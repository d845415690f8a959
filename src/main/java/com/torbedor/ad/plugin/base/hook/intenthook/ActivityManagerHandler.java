/*
 * Puts a dynamic proxy in front of the process's activity task service and checks each start of an
 * activity through it. install reads the service held by ActivityTaskManager's singleton, wraps it
 * in a proxy whose handler is this class, and stores the proxy back into the singleton. After
 * that, invoke sees every call made to the service. A start whose Intent leads out of this app is
 * answered at once and never reaches the service when two things hold: the ad switch allows
 * calling apps, and disableJumpThirdApp is set. If jumpDialog is also set, the stopped call is
 * later replayed on the main thread, but only if the user confirms. Every other call goes through
 * call to the wrapped service unchanged.
 */
package com.torbedor.ad.plugin.base.hook.intenthook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torbedor.ad.plugin.base.app.ad_switch.ADSwitchManager;
import com.torbedor.utils.ActivityStack;
import com.torbedor.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stands between the app and the system's activity service: a start of another app's activity
 * goes on, unless an ad that may open apps (the ad switch supportCallApp) has asked to stop its
 * jump (disableJumpThirdApp); with setJumpDialog the user is asked first.
 */
public class ActivityManagerHandler implements InvocationHandler {

    private static final String TAG = "ActivityManagerHandler";

    /** What a blocked start answers: started. */
    private static final int START_SUCCESS = 0;

    /**
     * The flag setters post through this main-thread handler, and askFirst is run on it because a
     * dialog must be built on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * invoke reads these flags on whatever thread starts an activity, and the setters write them
     * on the main thread; volatile makes each write visible to that reader.
     */
    private static volatile boolean disableJumpThirdApp;
    private static volatile boolean jumpDialog;
    private static String packageName;

    /**
     * The real service; every call that is not stopped is passed to it.
     */
    private final Object base;

    ActivityManagerHandler(Object base) {
        this.base = base;
    }

    /**
     * Puts the handler in front of the activity service, once; true when it stands there.
     */
    public static synchronized boolean install(Context context) {
        // This is set before the reflection runs, so it stays set even when install fails.
        packageName = context.getPackageName();
        try {
            // These are hidden platform classes and fields; where one is absent, the lookup throws
            // a ReflectiveOperationException and install returns false.
            Class<?> manager = Class.forName("android.app.ActivityTaskManager");
            Object singleton = field(manager, "IActivityTaskManagerSingleton").get(null);
            Class<?> singletonClass = Class.forName("android.util.Singleton");
            Object service = singletonClass.getMethod("get").invoke(singleton);
            if (service == null) {
                LOG.W(TAG, "no activity service to stand in front of");
                return false;
            }
            // A second install finds its own proxy already in place and returns true, so the
            // service is never wrapped twice and no start is checked twice.
            if (Proxy.isProxyClass(service.getClass()) && Proxy.getInvocationHandler(service) instanceof ActivityManagerHandler) {
                return true;
            }
            // The proxy implements only IActivityTaskManager; once it is written into mInstance,
            // the singleton hands out the proxy instead of the raw service.
            Object proxy = Proxy.newProxyInstance(manager.getClassLoader(),
                    new Class<?>[]{Class.forName("android.app.IActivityTaskManager")}, new ActivityManagerHandler(service));
            field(singletonClass, "mInstance").set(singleton, proxy);
            LOG.I(TAG, "installed");
            return true;
        } catch (ReflectiveOperationException e) {
            LOG.E(TAG, "cannot install", e);
            return false;
        }
    }

    private static java.lang.reflect.Field field(Class<?> clazz, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * This posts the write to the main thread, so it lands after tasks already queued there; the
     * NoHandler variants write at once on the caller's thread.
     */
    public static void disableJumpThirdApp(boolean disable) {
        handler.post(() -> disableJumpThirdAppNoHandler(disable));
    }

    public static void setJumpDialog(boolean show) {
        handler.post(() -> setJumpDialogNoHandler(show));
    }

    public static void disableJumpThirdAppNoHandler(boolean disable) {
        disableJumpThirdApp = disable;
    }

    public static void setJumpDialogNoHandler(boolean show) {
        jumpDialog = show;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Only methods whose names begin with startActivity are examined, and only their first
        // Intent argument is used; an Intent array is not an Intent, so such a call goes on
        // untouched.
        Intent intent = method.getName().startsWith("startActivity") ? firstIntent(args) : null;
        // All four conditions must hold for a start to be stopped; the Intent checks come first,
        // so the switch is only consulted for outgoing starts.
        if (intent != null && isThirdApp(intent) && ADSwitchManager.instance.supportCallApp() && disableJumpThirdApp) {
            LOG.W(TAG, "stop the jump to " + intent + ", ask first: " + jumpDialog);
            if (jumpDialog) {
                // The method and arguments are kept, so the start can still run after invoke has
                // already returned.
                handler.post(() -> askFirst(method, args));
            }
            return START_SUCCESS;
        }
        return call(method, args);
    }

    /**
     * This unwraps InvocationTargetException so that callers see the service's own exception
     * instead of the reflection wrapper.
     */
    private Object call(Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(base, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private void askFirst(Method method, Object[] args) {
        // The dialog needs a live activity; with none, or with one that is finishing, the stopped
        // start is dropped.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("即将打开第三方应用")
                .setPositiveButton("打开", (dialog, which) -> {
                    try {
                        // This replays the original call on the real service; nobody waits for its
                        // result, so a failure is only logged.
                        call(method, args);
                    } catch (Throwable e) {
                        LOG.E(TAG, "cannot open the app", e);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static Intent firstIntent(Object[] args) {
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Intent) {
                    return (Intent) arg;
                }
            }
        }
        return null;
    }

    private static boolean isThirdApp(Intent intent) {
        // The explicit component's package wins over setPackage. For example, a component in
        // another package gives true, and one in this package gives false. An intent with no
        // package but with a data Uri gives true. An intent with no component, no package and no
        // data gives false.
        String target = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        // An implicit intent (a deep link) opens whatever app takes it.
        return target == null ? intent.getData() != null : !target.equals(packageName);
    }
}
