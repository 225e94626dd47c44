package com.bravarix;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.bravarix.jsonInfo.clipInfo.ClipInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesStartTest {
    /** Every activity the manifest declares starts and shows its layout. */
    @Test
    public void everyDeclaredActivityStartsWithItsLayout() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.bravarix", PackageManager.GET_ACTIVITIES).activities;
        List<String> problems = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                                // ClipPlayActivity needs the clip it opens.
                                .putExtra("SelectedClipInfo", new ClipInfo()))
                        .setup().get();
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (content.getChildCount() == 0) {
                    problems.add(info.name + ": no layout");
                }
            } catch (Throwable t) {
                problems.add(info.name + ": " + t);
            }
        }
        assertTrue(problems.toString(), problems.isEmpty());
        assertTrue(activities.length >= 2);
    }
}
