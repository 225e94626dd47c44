package com.bravarix.hcnvod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.bravarix.GetJsonFileAsyncTask;
import com.bravarix.StandIns;
import com.bravarix.hcnvod.config.VodDefines;
import com.bravarix.jsonInfo.authInfo.AuthParser;
import com.bravarix.hcnvod.preferences.VodPreferences;
import com.bravarix.hcnvod.model.user.UserModel;
import com.bravarix.hcnvod.api.UserDataManager;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.observers.TestSubscriber;
import stubs.vod.VodServer;

/**
 * Gives each call of start() a fresh VOD stand-in (StandIns) with the data set's state.
 */
public final class VodStandIn {
    /**
     * A fresh server, and the app as BravaRixApplication starts it (a device id from ANDROID_ID),
     * with no user stored.
     */
    public static synchronized VodServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        BaseApplication.attachBaseContext(app, null);
        VodPreferences.getInstance(app).logout();
        return StandIns.freshVod();
    }

    /**
     * What the app's start (ActivitySplash) does first: asks the main server's /auth for the API
     * key and keeps it as VodDefines.API_KEY_EVERYON (the inquiry API's key and loginEnc's key).
     */
    public static void apiKey() {
        String[] answer = new String[1];
        GetJsonFileAsyncTask task = new GetJsonFileAsyncTask(json -> answer[0] = json);
        for (String[] pair : new String[][]{{"partner", "everyon"}, {"platform", "android"}, {"device", "phone"}, {"version", "2.0.20"}}) {
            task.setParameter(pair[0], pair[1]);
        }
        task.execute("http://api.tvservice.example/auth");
        StandIns.await(() -> answer[0] != null);
        VodDefines.API_KEY_EVERYON = new AuthParser().parsingAuthInfo(answer[0]).getAPI_KEY();
    }

    /** Logs in as LoginActivity does: signs in and stores the user. */
    public static UserModel login(String email, String password) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        UserModel user = value(UserDataManager.getInstance(app).signIn(email, password));
        VodPreferences.getInstance(app).setUserModel(user);
        return user;
    }

    /** Subscribes and idles the main looper until the observable ends (30 s at most). */
    public static <T> TestSubscriber<T> await(Observable<T> observable) throws InterruptedException {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (subscriber.getCompletions() == 0 && subscriber.getOnErrorEvents().isEmpty() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return subscriber;
    }

    /** The one value of a finished observable (its error, if it failed, is rethrown). */
    public static <T> T value(Observable<T> observable) throws InterruptedException {
        TestSubscriber<T> subscriber = await(observable);
        if (!subscriber.getOnErrorEvents().isEmpty()) {
            throw new AssertionError(subscriber.getOnErrorEvents().get(0));
        }
        return subscriber.getOnNextEvents().get(0);
    }
}
