/*
 * Declares an empty support-library fragment with no behavior of its own.
 */
package com.bravarix.fragmentHome;

import android.support.v4.app.Fragment;

public class  FragmentHome extends Fragment {
}
