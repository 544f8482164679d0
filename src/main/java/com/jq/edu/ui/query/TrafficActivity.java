/*
 * Lists the items passed in the extras under "course" in a divided vertical list. A tap opens
 * FunctionActivity with that item's inner list and its heading. The list read in initView is the
 * same one the click handler indexes, so adapter positions map straight onto it.
 */
package com.jq.edu.ui.query;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.adapter.TrafficAdatper;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.Tupianmodel;
import com.jq.edu.view.video.MarqueeTextView;

import java.io.Serializable;
import java.util.List;

public class TrafficActivity extends BaseActivity {

    @BindView(R.id.recyclerViewfun)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    MarqueeTextView toolbarTitle;
    TrafficAdatper specialTpAdatper;

    List<Tupianmodel.TbsjDTO.JtbzDTO> tb;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_function;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected void initView() {
        // Overrides the toolbar's look with a white bar, a black title and a custom back arrow.
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbarTitle.setTextColor(getResources().getColor(R.color.black));
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.tp_rturn);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra must hold a list of JtbzDTO; the cast is unchecked, so a wrong element
            // type only fails when an element is read.
            tb = (List<Tupianmodel.TbsjDTO.JtbzDTO>) bundle.getSerializable("course");
        }
        specialTpAdatper = new TrafficAdatper(this);
        // A null or empty list leaves the adapter without new data.
        if (tb != null && tb.size() > 0) {
            specialTpAdatper.setNewData(tb);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDivider(this, LinearLayoutManager.VERTICAL, 1));
        recyclerView.setAdapter(specialTpAdatper);
        specialTpAdatper.setOnItemClickListeners(new TrafficAdatper.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("onSimpleItemChildClick", position + "");
                Bundle bundle = new Bundle();
                // The item's getTb() result is passed on as Serializable, so it must implement
                // that interface or this cast fails.
                bundle.putSerializable("course", (Serializable) tb.get(position).getTb());
                bundle.putString("title", tb.get(position).getHead());
                readyGo(FunctionActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * 是否沉浸状态栏
     */

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
