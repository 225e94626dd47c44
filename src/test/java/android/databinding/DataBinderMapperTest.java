/*
 * Checks the data-binding mapper against every layout resource. For each layout the mapper maps to
 * a nonzero id, that id must equal the R.layout constant. Inflating it must yield a binding class
 * named by camel-casing the layout name plus "Binding", and every public view field of that
 * binding must be non-null once pending bindings run. Failures are collected rather than thrown,
 * so one run reports all bad layouts, and exactly 62 layouts must be mapped.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bravarix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    /**
     * Every layout whose root tag the mapper knows inflates through DataBindingUtil into the
     * binding class named after it, with each of the binding's views found.
     */
    @Test
    public void everyBindingLayoutInflatesIntoItsBinding() throws Exception {
        DataBinderMapper mapper = new DataBinderMapper();
        // An activity: the player's controller in activity_play_channel_player takes its context as one.
        LayoutInflater inflater = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getLayoutInflater();
        List<String> problems = new ArrayList<>();
        int layouts = 0;
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            // The mapper's key is "layout/<name>_0". An id of 0 means the mapper has no binding
            // for that layout, so it is skipped and left out of the count.
            int id = mapper.getLayoutId("layout/" + name + "_0");
            if (id == 0) {
                continue;
            }
            layouts++;
            assertEquals(name, field.getInt(null), id);
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, new FrameLayout(inflater.getContext()), false);
                StringBuilder expected = new StringBuilder();
                // Each underscore-separated part is capitalised and joined, e.g.
                // activity_play_channel_player gives ActivityPlayChannelPlayerBinding.
                for (String part : name.split("_")) {
                    expected.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
                }
                assertEquals(expected + "Binding", binding.getClass().getSimpleName());
                binding.executePendingBindings();
                // Once bound, the root view is expected to carry no tag.
                assertEquals(null, binding.getRoot().getTag());
                for (Field view : binding.getClass().getFields()) {
                    // Only instance fields of a View type or ViewStubProxy are checked; static
                    // fields are skipped.
                    if (!Modifier.isStatic(view.getModifiers()) && (View.class.isAssignableFrom(view.getType())
                            || view.getType() == ViewStubProxy.class)) {
                        assertNotNull(name + "." + view.getName(), view.get(binding));
                    }
                }
            } catch (Throwable t) {
                problems.add(name + ": " + t);
            }
        }
        assertTrue(problems.toString(), problems.isEmpty());
        // Pins the exact number of mapped layouts, so adding or removing a binding layout changes
        // this count.
        assertEquals(62, layouts);
    }
}
