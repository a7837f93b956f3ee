/*
 * Feeds a ViewPager with fragments from a caller-supplied list, titled from a parallel string
 * list. instantiateItem compares the fragment the pager restored or reused with the list entry for
 * the same position. When they differ, it swaps in the list's instance under the old tag, so the
 * pager always shows the objects the caller holds.
 */
package com.telribex.jiaozitool.home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<androidx.fragment.app.Fragment> fragments;
    private List<String> strings;
    private FragmentManager mFragmentManager;


    /**
     * fm is kept as well as passed to super because instantiateItem opens its own transactions on
     * it. fragments and strings must be the same length, since the count comes from strings and
     * the items from fragments.
     */
    public FragmentAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> strings) {
        super(fm);
        this.mFragmentManager = fm;
        this.fragments = fragments;
        this.strings = strings;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return strings.size();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return strings.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String fragmentTag = fragment.getTag();
        // This is an identity check: a fragment the pager rebuilt after a state restore is a
        // different object from the list entry, even for the same page.
        if (fragment != getItem(position)) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.remove(fragment);
            fragment = getItem(position);
            ft.add(container.getId(), fragment, fragmentTag);
            ft.attach(fragment);
            //必须使用commitAllowingStateLoss()
            ft.commitAllowingStateLoss();
        }
        return fragment;
    }
}
