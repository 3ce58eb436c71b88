/*
 * Gives a support Fragment's host Activity as both Context and Activity, read on each call, so
 * both are null while the fragment is detached.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

public class FragmentModule {
    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    public Context getContext() {
        return this.fragment.getActivity();
    }

    public Activity getActivity() {
        return this.fragment.getActivity();
    }
}
