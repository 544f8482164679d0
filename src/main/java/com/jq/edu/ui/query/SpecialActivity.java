/*
 * Lists practice topics for one subject, chosen by the SkipBean passed under course. Way "zx"
 * gives a two-column grid of SpecialEntity items from FileUtils.queryChzx, with a footer list
 * built from the tbsj.json asset. Way "zj" gives a single-column list of chapters from
 * FileUtils.queryChap. Clicks on items that have a count open AnswerActivity with a new SkipBean;
 * any other way value, or no extras, leaves the list empty.
 */
package com.jq.edu.ui.query;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beizi.fusion.model.JsonResolver;
import com.google.gson.Gson;
import com.jq.edu.R;
import com.jq.edu.adapter.ChapterAdatper;
import com.jq.edu.adapter.SpecialAdatper;
import com.jq.edu.adapter.SpecialTpAdatper;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.SkipBean;
import com.jq.edu.data.entity.SpecialEntity;
import com.jq.edu.data.entity.Tupianmodel;
import com.jq.edu.data.model.ChapterBean;
import com.jq.edu.utils.FileUtils;
import com.jq.edu.utils.JsonUtils;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.video.MarqueeTextView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class SpecialActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbarTitle)
    MarqueeTextView toolbarTitle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Subject taken from the incoming SkipBean; it stays 0 when the intent has no extras.
     */
    int index = 0;

    /**
     * Stays null without extras, and then neither branch below runs.
     */
    String way;
    SpecialAdatper specialAdatper;
    private View noDataView;


    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {

        return R.layout.activity_special;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initView() {

        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbarTitle.setTextColor(getResources().getColor(R.color.black));
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.tp_rturn);
        tvLeft.setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // A bundle without a SkipBean under course yields null, and getSubject then throws.
            SkipBean skipBean = (SkipBean) bundle.getSerializable("course");
            index = skipBean.getSubject();

            tvTitle.setText(skipBean.getTitle());
            way = skipBean.getWay();
        }

        if (way != null && way.equals("zx")) {
            // queryChzx takes the stored train type first and the subject second, as a string.
            List<SpecialEntity> chapterBeans = FileUtils.getInstance().queryChzx(SpUtil.getTraintype(),index+"");
            Log.e("chapterBeans", chapterBeans.size() + "");
            recyclerView.setLayoutManager(new GridLayoutManager(this,2));
            specialAdatper = new SpecialAdatper(this);
            specialAdatper.setOnItemClickListeners(new SpecialAdatper.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Items whose getNumbers is null ignore clicks. The ranking passed on is the
                    // grid position as text, so position 3 gives "3".
                    if (chapterBeans.get(position).getNumbers() != null) {

                        SkipBean skipBean = new SkipBean();
                        skipBean.setSubject(index);
                        skipBean.setWay("zx");
                        skipBean.setRanking(position+"");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("course", skipBean);
                        readyGo(AnswerActivity.class, bundle);
                    }

                }
            });

                specialAdatper.setNewData(chapterBeans);
            recyclerView.setAdapter(specialAdatper);
            recyclerView.addItemDecoration(new ItemDivider(this,1,1));
            // noDataView holds the footer; the null check lets it be built and added only once.
            if (noDataView == null) {
                noDataView = getLayoutInflater().inflate(R.layout.item_footfpecial, null, false);

                // The asset text is parsed with Gson into one Tupianmodel object; the log line
                // below needs its tbsj list to be non-empty.
                String cityStr = JsonUtils.getFromAsset(this, "tbsj.json");
                Type listType = new JsonResolver.TypeToken<Tupianmodel>() {
                }.getType();
                Tupianmodel cityList = new Gson().fromJson(cityStr, listType);

                RecyclerView  footRecyclerView =noDataView.findViewById(R.id.footrecy);
                footRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                Log.e("footrecy",cityList.getTbsj().get(0).getTitle() );
                SpecialTpAdatper  adatper = new SpecialTpAdatper(this);
                adatper.setNewData(cityList.getTbsj());
                footRecyclerView.setAdapter(adatper);
                footRecyclerView.addItemDecoration(new ItemDivider(this,1,1));

                adatper.setOnItemClickListeners(new SpecialTpAdatper.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        Log.e("onSimpleItemChildClick", position + "");
                        // Row 0 opens TrafficActivity with that row's whole jtbz list. Every other
                        // row opens FunctionActivity with the tb of its first jtbz entry and the
                        // row's title.
                        if (position != 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("course", (Serializable) cityList.getTbsj().get(position).getJtbz().get(0).getTb());
                            bundle.putString("title", cityList.getTbsj().get(position).getTitle());
                            readyGo(FunctionActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("course", (Serializable) cityList.getTbsj().get(position).getJtbz());
                            readyGo(TrafficActivity.class, bundle);
                        }


                    }
                });

                specialAdatper.addFooterView(noDataView);
            }

        }

        if (way != null && way.equals("zj")) {
            // queryChap takes the subject first and the train type second, the reverse of
            // queryChzx above.
            List<ChapterBean>  chapterBeans = FileUtils.getInstance().queryChap(""+index,SpUtil.getTraintype());
            Log.e("chapterBeans", chapterBeans.size() + "");
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
          ChapterAdatper  adatper = new ChapterAdatper(this);
            adatper.setNewData(chapterBeans);
            recyclerView.setAdapter(adatper);
            recyclerView.addItemDecoration(new ItemDivider(this,1,1));
            adatper.setOnItemClickListeners(new ChapterAdatper.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // Chapters with a null count ignore clicks. The ranking passed on is the
                    // chapter's stfl value, not its list position.
                    if (chapterBeans.get(position).getCount() != null) {
                        SkipBean skipBean = new SkipBean();
                        skipBean.setSubject(index);
                        skipBean.setWay("zj");
                        skipBean.setRanking(chapterBeans.get(position).getStfl()+"");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("course", skipBean);
                        readyGo(AnswerActivity.class, bundle);
                    }

                }
            });



        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
