package com.bravarix;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Small steps of the screen tests: open a screen as the app does, find what the user sees, wait. */
public final class Screens {
    private Screens() {
    }

    /** Starts the activity the intent names (created, started, resumed, visible). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Shows the fragment in an activity, as the visible page of the app's pager (user-visible). */
    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The shown view under root whose text (or, for an icon, description) is text, or null. */
    public static <T extends View> T find(View root, String text) {
        if (root.isShown() && (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                || root.getContentDescription() != null && text.contentEquals(root.getContentDescription()))) {
            @SuppressWarnings("unchecked") T view = (T) root;
            return view;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a view with the text shows under root, and returns it. */
    public static <T extends View> T await(View root, String text) {
        StandIns.await(() -> find(root, text) != null);
        return find(root, text);
    }

    /** Taps the view with the text once it shows in the activity. */
    public static void click(Activity activity, String text) {
        tap(await(activity.getWindow().getDecorView(), text));
    }

    /** Taps the view: the tap goes to the clickable view it is in. */
    public static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Scrolls each list under root row by row (a user's swipes) until a view with the text shows. */
    public static View reveal(View root, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; find(list, text) == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                StandIns.await(() -> !list.isLayoutRequested());
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; find(root, text) == null && i < ((ViewGroup) root).getChildCount(); i++) {
                reveal(((ViewGroup) root).getChildAt(i), text);
            }
        }
        return find(root, text);
    }

    /** The last dialog on screen that shows the text, once there is one; fails otherwise. */
    public static Dialog dialog(String text) {
        Dialog[] found = new Dialog[1];
        StandIns.await(() -> {
            for (Dialog each : ShadowDialog.getShownDialogs()) {
                found[0] = each.isShowing() && find(each.getWindow().getDecorView(), text) != null ? each : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the button with the text in the last dialog that shows it. */
    public static void clickInDialog(String text) {
        tap(find(dialog(text).getWindow().getDecorView(), text));
    }

    /** Waits for the toast with the text. */
    public static void toast(String text) {
        StandIns.await(() -> ShadowToast.showedToast(text));
    }

    /** The next activity the given one started (fails if none). */
    public static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** Opens the next activity the given one started, with the intent it was given. */
    public static <T extends Activity> T follow(Activity activity) throws ClassNotFoundException {
        Intent intent = started(activity);
        // A link (etv:...) goes to the activity whose intent filter takes it, as on a device.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        @SuppressWarnings("unchecked") Class<T> type = (Class<T>) Class.forName(name);
        return open(type, intent);
    }

    /** Scrolls the list to its last row (a user's swipe to the end), and lays it out. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StandIns.await(() -> !list.isLayoutRequested());
    }

    /** Types the text into the field with the id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view with the id. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
