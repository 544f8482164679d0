/*
 * Shows a list of picture entries in a two-column grid and opens a paged detail screen for the
 * tapped entry. The list arrives as a serialized extra under "course" with an optional "title". A
 * tap forwards the whole list, the title and a 1-based page number as a string to LastActivity.
 */
package com.jq.edu.ui.query;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.adapter.FunctionAdatper;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.Tupianmodel;
import com.jq.edu.view.video.MarqueeTextView;

import java.io.Serializable;
import java.util.List;

public class FunctionActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    MarqueeTextView toolbarTitle;
    @BindView(R.id.recyclerViewfun)
    RecyclerView recyclerView;

    FunctionAdatper functionAdatper;
    /**
     * Stays null when the activity is started without extras; it is forwarded to LastActivity as
     * received.
     */
    List<Tupianmodel.TbsjDTO.JtbzDTO.TbDTO> tb;
    String title;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_function;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbarTitle.setTextColor(getResources().getColor(R.color.black));
        Bundle extras = getIntent().getExtras();
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.tp_rturn);
        if (extras != null) {
            // The cast is unchecked, so the element type of the stored list is not verified here.
            tb = (List<Tupianmodel.TbsjDTO.JtbzDTO.TbDTO>) extras.getSerializable("course");
             title = extras.getString("title");
            // Without a "title" extra, the header text is left as it was.
            if (title != null) {
                tvTitle.setText(title);
            }
        }
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        functionAdatper = new FunctionAdatper(this);
        // A missing or empty list leaves the adapter without data, so the grid shows nothing.
        if (tb != null && tb.size() > 0) {
            functionAdatper.setNewData(tb);
        }
        recyclerView.setAdapter(functionAdatper);
        functionAdatper.setOnItemClickListeners(new FunctionAdatper.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The full list is sent, not just the tapped entry, so the next screen can page
                // through all of them.
                bundle.putSerializable("course", (Serializable) tb);
                bundle.putString("title",title);
                // Converts the 0-based adapter position to the 1-based string LastActivity
                // expects, e.g. position 2 becomes "3".
                bundle.putString("page",""+(position+1));
                readyGo(LastActivity.class, bundle);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
