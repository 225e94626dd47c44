/*
 * Switches one fragment container between two tabs, driven by two tab buttons, and starts on the
 * QUESTION tab. shouldChangeTab ignores a request for the tab already shown. Otherwise it updates
 * both buttons' selected states and replaces the fragment_layout content with that tab's fragment.
 * The fragment is looked up by tag or newly created. currentTabType is the only state and starts
 * null, so the first call from onCreate always switches.
 */
package com.bravarix.hcnvod.ui.customer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bravarix.hcnvod.R;
import com.bravarix.hcnvod.databinding.ActivityInquiryBinding;
import com.bravarix.hcnvod.ui.common.BaseActivity;

public class InquiryActivity extends BaseActivity {

    private ActivityInquiryBinding binding;
    /**
     * Null until onCreate calls shouldChangeTab, which makes the initial QUESTION selection take
     * effect.
     */
    private TabType currentTabType;

    private enum TabType {
        INQUIRY, QUESTION
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_inquiry);

        initHeader();
        initView();

        shouldChangeTab(TabType.QUESTION);
    }

    private void initHeader() {
        setTitle(R.string.title_inquiry);
        setHomeButtonEnabled();
    }

    private void initView() {
        binding.inquiryTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouldChangeTab(TabType.INQUIRY);
            }
        });

        binding.questionTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouldChangeTab(TabType.QUESTION);
            }
        });
    }

    private void shouldChangeTab(TabType tabType) {
        // Guard so that tapping the tab that is already selected does not replace its fragment
        // again.
        if (currentTabType != tabType) {
            currentTabType = tabType;
            // Exactly one button ends up selected, matching the requested tab.
            binding.inquiryTabBtn.setSelected(tabType == TabType.INQUIRY);
            binding.questionTabBtn.setSelected(tabType == TabType.QUESTION);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            switch (tabType) {
                case QUESTION:
                    ft.replace(R.id.fragment_layout, ensureQuestionFragment(), QuestionFragment.TAG);
                    break;
                case INQUIRY:
                // default shares the INQUIRY branch; with only two enum values it is reached just
                // for INQUIRY.
                default:
                    ft.replace(R.id.fragment_layout, ensureInquiryFragment(), InquiryListFragment.TAG);
                    break;
            }
            // No back stack entry is added, so pressing back leaves the activity rather than
            // returning to the previous tab.
            ft.commit();
        }
    }

    @NonNull
    private Fragment ensureQuestionFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment the manager still holds under this tag; otherwise a new one is
        // created, so the method never returns null.
        Fragment fragment = fm.findFragmentByTag(QuestionFragment.TAG);
        if (fragment == null) {
            fragment = new QuestionFragment();
        }
        return fragment;
    }

    @NonNull
    private Fragment ensureInquiryFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Same lookup-or-create rule as ensureQuestionFragment, keyed by the inquiry list tag.
        Fragment fragment = fm.findFragmentByTag(InquiryListFragment.TAG);
        if (fragment == null) {
            fragment = new InquiryListFragment();
        }
        return fragment;
    }
}
