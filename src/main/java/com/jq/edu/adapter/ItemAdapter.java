/*
 * Pages through a question list, building one QuestionItemFragment per question from its position,
 * the question and the total count; as a state pager adapter it may drop pages and rebuild them
 * later through getItem.
 */
package com.jq.edu.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jq.edu.data.model.QuestionBean;
import com.jq.edu.ui.fragment.QuestionItemFragment;

import java.util.List;

public class ItemAdapter extends FragmentStatePagerAdapter {
    List<QuestionBean> many;
    Context context;
    int number;

    public ItemAdapter(FragmentManager fm, List<QuestionBean> many) {
        super(fm);
        this.many = many;

    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is made on each call, so no page state lives in this adapter.
        return new QuestionItemFragment(position, many.get(position), many.size());
    }

    @Override
    public int getCount() {
        return many.size();
    }
}
