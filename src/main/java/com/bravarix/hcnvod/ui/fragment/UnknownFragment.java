/*
 * A bare Fragment subclass whose factory simply returns a new instance.
 */
package com.bravarix.hcnvod.ui.fragment;

import android.support.v4.app.Fragment;

public class UnknownFragment extends Fragment {

    public static Fragment newInstance() {
        return new UnknownFragment();
    }
}
