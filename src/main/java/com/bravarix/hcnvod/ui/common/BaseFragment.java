/*
 * Base fragment that reapplies the notoSansCJKkr font to its view tree on each resume. It forwards
 * showProgress and dismissProgress to the host activity's reference-counted dialog when the host
 * is a BaseActivity; otherwise these calls do nothing.
 */
package com.bravarix.hcnvod.ui.common;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.bravarix.hcnvod.util.FontUtil;

public class BaseFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        if (getView() instanceof ViewGroup) {
            FontUtil.setFont_notoSansCJKkr((ViewGroup) getView());
        }
    }

    public void showProgress() {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.showProgress();
        }
    }

    public void dismissProgress() {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.dismissProgress();
        }
    }
}
