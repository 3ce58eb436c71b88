/*
 * Pager adapter that serves the fragments of a caller-supplied list, indexed by page position.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalvatra.apurikakusu.base.BaseFragment;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // The list is kept by reference, so the caller's later edits reach the pager once
        // notifyDataSetChanged is called.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        super.getItemPosition(object);
        // Returning POSITION_NONE for every item makes notifyDataSetChanged drop and recreate each
        // page; the super call's result is discarded.
        return POSITION_NONE;
    }
}
