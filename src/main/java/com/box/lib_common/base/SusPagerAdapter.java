package com.box.lib_common.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter with one page per title; subclasses make the page fragments. Pages get
 * setUserVisibleHint as they come into view, which BaseFragment's lazy loading relies on.
 */
public abstract class SusPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles;

    @SuppressWarnings("deprecation")
    public SusPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    protected abstract Fragment createItem(int position);

    @Override
    public Fragment getItem(int position) {
        return createItem(position);
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
