/*
 * Serves a fixed list of ready-made views as pager pages. instantiateItem adds the view at that
 * position to the container and returns the view itself as the page key, so isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package com.belsator.hya.map;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 违规列表分页: each view of the list is one page.
 */
public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Held by reference; getCount reads its size on every call.
     */
    private List<View> viewList;

    public ViewPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
