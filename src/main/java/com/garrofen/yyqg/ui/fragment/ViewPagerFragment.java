/*
 * Pager adapter that gives one image fragment per picture URL: getCount is the list size and
 * getItem builds the fragment for the URL at that position.
 */
package com.garrofen.yyqg.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.List;

public class ViewPagerFragment extends FragmentPagerAdapter {
    private List<String> picturesList;

    public ViewPagerFragment(FragmentManager fm, List<String> picturesList) {
        super(fm);
        this.picturesList = picturesList;
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for that
     * page yet.
     */
    @Override
    public Fragment getItem(int position) {
        Log.d("shie", "Fragment url：" + picturesList.get(position));
        return ShopInfo_ViewPage_ImageView_index.getInstance(picturesList.get(position));
    }

    @Override
    public int getCount() {
        return picturesList.size();
    }
}
