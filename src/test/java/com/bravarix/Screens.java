package com.bravarix;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    /** Clicks the view with the text once it shows in the activity. */
    public static void click(Activity activity, String text) {
        await(activity.getWindow().getDecorView(), text).performClick();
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

    /** The activity the given one started last (fails if none). */
    public static Intent started(Activity activity) {
        Intent intent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }
}
