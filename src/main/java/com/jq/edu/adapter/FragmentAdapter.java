/*
 * Feeds a pager from a replaceable list of lazy fragments, copying each list it is given and
 * refreshing the pager after every update.
 */
package com.jq.edu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jq.edu.base.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter{
    private List<BaseLazyFragment> mListFragments = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void updateData(List<BaseLazyFragment> listFragments) {
        // The list is copied, not kept: a null or empty argument leaves the pager with no pages,
        // and later changes to the caller's list are not seen.
        mListFragments.clear();
        if (listFragments != null && !listFragments.isEmpty()) {
            mListFragments.addAll(listFragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mListFragments != null) ? mListFragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions out of range return null instead of throwing.
        if (mListFragments != null && position > -1 && position < mListFragments.size()) {
            return mListFragments.get(position);
        }
        return null;
    }
}
