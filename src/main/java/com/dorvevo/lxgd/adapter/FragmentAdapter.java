/*
 * ViewPager adapter that serves pages from a list of fragments and can replace the whole list at
 * run time. Only the page on screen reaches the resumed state.
 */
package com.dorvevo.lxgd.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * ViewPager适配器[UI]
 *
 */
public class FragmentAdapter extends FragmentPagerAdapter {
  private List<Fragment> mMenuFragments;// 每个Fragment对应一个Page
  private FragmentManager mFm;

  public FragmentAdapter(FragmentManager fm, List<Fragment> menuFragments) {
    this(fm);
    this.mMenuFragments = menuFragments;
  }

  /**
   * Leaves the list null, so setFragments must be called before the pager asks for pages.
   */
  public FragmentAdapter(FragmentManager fm) {
    super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    this.mFm = fm;
  }

  @Override
  public Fragment getItem(int position) {
    return mMenuFragments.get(position);// 按照Fragment在页面的位置返回对应的Fragment
  }

  @Override
  public int getCount() {
    return mMenuFragments.size();// 返回Fragment数量
  }

  /**
   * Removes the old fragments and runs the removal at once before swapping lists, so pages are
   * built from the new list and not taken from fragments the manager still holds.
   */
  public void setFragments(List<Fragment> fragments) {
    if (mMenuFragments != null) {
      FragmentTransaction ft = mFm.beginTransaction();
      for (Fragment f : mMenuFragments) {
        ft.remove(f);
      }
      ft.commit();
      mFm.executePendingTransactions();
    }
    mMenuFragments = fragments;
    notifyDataSetChanged();
  }

  @Override
  public int getItemPosition(Object object) {
    // Marks every page as changed, so notifyDataSetChanged rebuilds all of them.
    return POSITION_NONE;
  }

}
