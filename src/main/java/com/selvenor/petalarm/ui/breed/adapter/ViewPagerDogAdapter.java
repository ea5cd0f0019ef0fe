package com.selvenor.petalarm.ui.breed.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import module.widget.MyPagerAdapter;

/**
 * Pages of fragments; the tabs carry their own custom views, so the pages have no titles.
 */
public class ViewPagerDogAdapter extends MyPagerAdapter {

    public ViewPagerDogAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList, new ArrayList<CharSequence>());
    }
}
