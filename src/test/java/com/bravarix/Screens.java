package com.bravarix;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

    /** The shown view under root whose text is text (a TextView, Button, EditText...), or null. */
    public static <T extends View> T find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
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

    /** Taps the view with the text once it shows in the activity: the tap goes to its clickable view. */
    public static void click(Activity activity, String text) {
        View view = await(activity.getWindow().getDecorView(), text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The dialog shown last, once it shows the text; fails otherwise. */
    public static Dialog dialog(String text) {
        StandIns.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the button with the text in the dialog shown last. */
    public static void clickInDialog(String text) {
        find(dialog(text).getWindow().getDecorView(), text).performClick();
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

    /** Types the text into the field with the id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view with the id. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
