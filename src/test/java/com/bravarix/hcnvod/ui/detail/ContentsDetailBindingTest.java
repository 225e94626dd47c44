/*
 * Opens ContentsDetailActivity for item M1001 and takes the data-binding root of its layout. The
 * view model's item is then replaced with M1005's detail, and the test checks that the layout
 * shows the new title, rating and price in place of the old ones.
 */
package com.bravarix.hcnvod.ui.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.bravarix.Screens;
import com.bravarix.hcnvod.VodStandIn;
import com.bravarix.hcnvod.api.DataManager;
import com.bravarix.hcnvod.databinding.ActivityContentsDetailBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentsDetailBindingTest {
    /** The detail binding shows its view model's item, and shows the next one when the model changes. */
    @Test
    public void bindingFollowsTheViewModel() throws Exception {
        VodStandIn.start();
        ContentsDetailActivity screen = Screens.open(ContentsDetailActivity.class,
                ContentsDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "M1001", false));
        // The first child of the content frame is the inflated root, the view on which
        // DataBindingUtil.getBinding finds the binding.
        View root = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        Screens.await(root, "강철 추격자");
        assertNotNull(Screens.find(root, "3,500원"));
        ActivityContentsDetailBinding binding = DataBindingUtil.getBinding(root);

        binding.getViewModel().setItem(VodStandIn.value(DataManager.getInstance(screen).getContentsDetail("M1005")));
        // Binding updates are queued; executing them now makes the new texts visible before the
        // checks.
        binding.executePendingBindings();
        assertNotNull(Screens.find(root, "해 질 녘의 총성"));
        assertNotNull(Screens.find(root, "19세"));
        assertNotNull(Screens.find(root, "3,000원"));
        // The old price must be gone, so the view replaced the first item's text rather than
        // adding the second item beside it.
        assertNull(Screens.find(root, "3,500원"));
    }
}
