package com.box.module_user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.box.host.Host;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.widget.BottomNavigator.TabItem;
import com.box.lib_common.widget.BottomNavigator.TabLayout;
import com.box.module_wangkasual2.R;
import com.box.module_wangkasual2.view.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Steps the sign-in and profile tests share: the app started, screens opened for a result and closed, the app's events. */
final class UserHost {

    /** Every event posted on the app's EventBus since startApp. */
    static final List<RxEvent> EVENTS = Collections.synchronizedList(new ArrayList<>());

    /** Starts the app as a user does (a later start) up to its main screen. */
    static MainActivity startApp() throws Exception {
        // UserAccountManager, ApiClient's services and the view model factory are one per process and
        // keep the Application they were made with; each test has a new Application, as a new
        // process would: they are made anew for it.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        for (Field service : ApiClient.class.getDeclaredFields()) {
            if (Modifier.isStatic(service.getModifiers()) && !Modifier.isFinal(service.getModifiers())) {
                service.setAccessible(true);
                service.set(null, null);
            }
        }
        Field repository = UserAccountManager.class.getDeclaredField("repository");
        repository.setAccessible(true);
        repository.set(UserAccountManager.getInstance(), new UserDataRepository(RuntimeEnvironment.getApplication()));
        EventBus.getInstance().toObservable(RxEvent.class).subscribe(EVENTS::add);
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        Activity main = Host.next();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return (MainActivity) main;
    }

    /** Taps the Me tab of the main screen. */
    static void openMeTab(Activity main) throws Exception {
        TabLayout bar = main.findViewById(R.id.main_tab_layout);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if ("tab_me".equals(((TabItem) bar.getTab(i).getTag()).key)) {
                Host.run(600);
                bar.getTab(i).performClick();
                Host.run(1500);
                return;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** The text that the view of the id shows now. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view of the id and lets the app's work run. */
    static void tap(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        Host.run(1500);
    }

    /** The screen that the parent last opened for a result, started as Android starts it; null when it opened none. */
    static Activity openedBy(Activity parent) {
        ShadowActivity.IntentForResult next = shadowOf(parent).getNextStartedActivityForResult();
        if (next == null || next.intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the finished child's result to the parent that opened it, as Android does. */
    static void returnResult(Activity parent, Activity child) throws Exception {
        assertTrue(child.isFinishing());
        Intent opened = child.getIntent();
        shadowOf(parent).receiveResult(opened, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.run(1500);
    }

    /** Lets the app's work run until the condition holds, for up to 10 s; whether it came to hold. */
    static boolean waitUntil(java.util.function.BooleanSupplier condition) throws Exception {
        for (int t = 0; t < 100 && !condition.getAsBoolean(); t++) {
            Host.run(100);
        }
        return condition.getAsBoolean();
    }

    /** Forgets the screens that were asked for so far, so that the next ones asked for can be told apart. */
    static void drainStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // dropped
        }
    }

    /** Whether an event of the name was posted since startApp. */
    static boolean posted(String name) {
        synchronized (EVENTS) {
            for (RxEvent event : EVENTS) {
                if (name.equals(event.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    static <T> T notNull(T value, String what) {
        assertNotNull(what, value);
        return value;
    }

    private UserHost() {
    }
}
