/*
 * Pager adapter that pairs each fragment with a tab title from a parallel list, both indexed by
 * page position.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HideAppTabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public HideAppTabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles is read at the same position as fragments, so both lists need matching order and
        // at least getCount entries.
        return titles.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone; a shorter titles list fails in getPageTitle.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


}
