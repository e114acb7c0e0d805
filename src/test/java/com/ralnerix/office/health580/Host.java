package com.ralnerix.office.health580;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.loopj.android.http.AsyncHttpClient;
import com.ralnerix.office.health580.service.SockeService;
import com.ralnerix.office.health580.service.SockeSyncService;
import com.ralnerix.office.health580.ui.MainActivity;
import com.ralnerix.office.health580.ui.account.SexSelectActivity;
import com.ralnerix.office.health580.ui.address.AddressManageActivity;
import com.ralnerix.office.health580.ui.address.CityActivity;
import com.ralnerix.office.health580.ui.address.ProsetActivity;
import com.ralnerix.office.health580.ui.shopping.LeaseAddressActivity;
import com.ralnerix.office.health580.util.HttpUrls;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.Handlers;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android for the app under Robolectric: starts stubs/server and points the server setting at
 * it, starts the activities and services the app asks for, finishes what the app finishes, and
 * runs the main looper. Used by the tests and the launcher.
 */
public class Host {

    public final Application app = RuntimeEnvironment.getApplication();
    public final StubServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, Service> services = new HashMap<>();
    /** the request code each started activity's starter gave */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    private int startId;
    /** True while another app is in front (the user went Home): the running task's top is the launcher. */
    public boolean home;

    public Host() throws IOException {
        server = StubServer.start(0);
        // MainActivity's tabs (LocalActivityManager) launch through ActivityThread, whose SDK-sandbox check
        // asks the package manager for what Robolectric lacks; there is no SDK sandbox here
        ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS",
                new com.android.sdksandbox.flags.CustomFeatureFlags((flag, value) -> false));
        System.setProperty(HttpUrls.SERVER_SETTING, "127.0.0.1:" + server.port());
    }

    /** Stops the server and the app's services, and forgets the singletons a new app must not inherit. */
    public void close() {
        for (Service service : services.values()) {
            service.onDestroy();
        }
        server.stop();
        System.clearProperty(HttpUrls.SERVER_SETTING);
        ImageLoader.getInstance().destroy();
        // the requests still running (or retrying the stopped server) must not answer the next app
        ReflectionHelpers.<AsyncHttpClient>getStaticField(NetOperacationUtils.class, "client").cancelAllRequests(true);
        ReflectionHelpers.setStaticField(NetOperacationUtils.class, "client", new AsyncHttpClient());
        // what the app's process holds in static fields, gone with the process
        reset(SharePerfenceUtils.class, "sharePerfenceUtils");
        reset(SockeService.class, "mSocket", "context", "db", "dbTeamGroupListDataHandler",
                "dbTeamChatListDataHandler", "fileDict");
        ReflectionHelpers.setStaticField(SockeService.class, "sendTime", 0L);
        reset(SockeSyncService.class, "mSocket", "mReadThread", "context", "db");
        reset(MainActivity.class, "sInstance");
        for (Class<?> type : new Class<?>[] {LeaseAddressActivity.class, SexSelectActivity.class,
                AddressManageActivity.class, ProsetActivity.class, CityActivity.class}) {
            reset(type, "instance");
        }
    }

    private static void reset(Class<?> type, String... fields) {
        for (String field : fields) {
            ReflectionHelpers.setStaticField(type, field, null);
        }
    }

    /**
     * A user who has registered and logged in: the server knows the user and the session, and the
     * app holds what LoginActivity stores after Account-4. Returns the server's user.
     */
    public StubServer.User signIn(String phone, String nickname) {
        JSONObject data = new JSONObject();
        data.put("mobile", phone);
        data.put("password", StringUtils.getMD5("123456"));
        data.put("nickname", StringUtils.encode64String(nickname));
        data.put("sex", "0");
        StubServer.User user;
        String session;
        synchronized (server) {
            user = Handlers.register(server, data);
            session = server.newSession(user);
        }
        SharePerfenceUtils preferences = SharePerfenceUtils.getInstance(app);
        preferences.setSession(session);
        preferences.setU_id(user.uid);
        preferences.setDoing(user.info.getString("number"));
        preferences.setNickName(user.info.getString("nickname"));
        preferences.setSex("0");
        preferences.setPassword(StringUtils.getMD5("123456"));
        preferences.setAccount(phone);
        preferences.setAccount_Type("0");
        return user;
    }

    /** Starts an activity as the launcher or another app would, then lets the app run. */
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setComponent(new ComponentName(app, type));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        pump();
        return controller.get();
    }

    public <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** The activity on top: the last started that hasn't finished. */
    public Activity top() {
        pump();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper and carries out what the app asked for (services, activities, finish)
     * until nothing more is asked.
     */
    public void pump() {
        ShadowApplication shadow = shadowOf(app);
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent intent;
            while ((intent = shadow.getNextStartedService()) != null) {
                runService(intent);
                changed = true;
            }
            while ((intent = shadow.getNextStartedActivity()) != null) {
                // the request code of startActivityForResult (-1 for startActivity), logged in step
                int requestCode = stack.isEmpty() ? -1
                        : shadowOf(stack.get(0).get()).getNextStartedActivityForResult().requestCode;
                if (launch(intent)) {
                    requestCodes.put(stack.get(stack.size() - 1).get(), requestCode);
                    changed = true;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    stack.remove(i);
                    controller.pause().stop().destroy();
                    Integer requestCode = requestCodes.remove(controller.get());
                    if (requestCode != null && requestCode >= 0 && i > 0) {
                        shadowOf(stack.get(i - 1).get()).callOnActivityResult(requestCode,
                                shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
                    }
                    if (i == stack.size() && i > 0) {
                        stack.get(i - 1).restart().resume();
                    }
                    changed = true;
                }
            }
            if (!changed) {
                runningTask();
                return;
            }
        }
    }

    /** The running task Android reports (ActivityManager.getRunningTasks): its top activity. */
    private void runningTask() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = home || stack.isEmpty() ? new ComponentName("com.android.launcher", "com.android.launcher.Launcher")
                : new ComponentName(app, stack.get(stack.size() - 1).get().getClass());
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Pumps, with short sleeps for the background threads, until the condition holds (at most 10 s). */
    public boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            pump();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Waits until an activity of the type is on top and returns it. */
    public <T extends Activity> T awaitTop(Class<T> type) {
        if (!await(() -> type.isInstance(stack.isEmpty() ? null : stack.get(stack.size() - 1).get()))) {
            throw new AssertionError("expected " + type.getSimpleName() + " on top, found " + top());
        }
        return type.cast(top());
    }

    @SuppressWarnings("unchecked")
    private boolean launch(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return false;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> controller : stack) {
                    controller.get().finish();
                    controller.destroy();
                }
                stack.clear();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return;
        }
        Service service = services.get(component.getClassName());
        try {
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(component.getClassName()),
                        intent).create().get();
                services.put(component.getClassName(), service);
            }
            service.onStartCommand(intent, 0, ++startId);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** All text the activity shows, one line a view. */
    public static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
