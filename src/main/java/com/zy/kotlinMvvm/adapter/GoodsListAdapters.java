/*
 * Pages a ViewPager through a fixed list of fragments given at construction. Page i is fragment i,
 * and the page count is the list size, or zero when the list is null.
 */
package com.zy.kotlinMvvm.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapters extends FragmentPagerAdapter {

    private List<Fragment> fragment_list;

    public GoodsListAdapters(FragmentManager fm,ArrayList<Fragment> fragment_list) {
        super(fm);
        this.fragment_list=fragment_list;
    }

    @Override
    public Fragment getItem(int i) {
        // i must be below getCount, since the list lookup throws otherwise.
        return fragment_list.get(i);
    }

    @Override
    public int getCount() {
        return fragment_list==null? 0 : fragment_list.size();
    }
}
