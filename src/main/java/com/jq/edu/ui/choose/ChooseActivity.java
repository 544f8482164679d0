/*
 * Lists driving schools or coaches for an area and car type that the user picks. The
 * bundle_choose_type extra selects the list: 1 for schools, 2 for coaches, and 3 for schools
 * through a request with a different third argument and with the filter bar hidden. initView reads
 * the extras, builds the content list and the choice list, and runs the first fetch. Tapping the
 * type or car-type header shows the shared choice list and fills it. It also installs a listener
 * that stores the pick in mAreaCode or mCarType and fetches again. getData opens a loading dialog,
 * and every success and error callback closes it.
 */
package com.jq.edu.ui.choose;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.adapter.ChooseAdapter;
import com.jq.edu.adapter.CoachAdapter;
import com.jq.edu.adapter.SchoolAdapter;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.model.Area;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the size argument of each list request, and no later page is ever requested.
     */
    private static final int PAGESIZE = 100;

    @BindView(R.id.choose_loc)
    TextView mLocTV;
    @BindView(R.id.choose_type)
    TextView mTypeTV;
    @BindView(R.id.choose_cartype)
    TextView mCarTV;

    @BindView(R.id.choose_top)
    LinearLayout mChooseTop;
    @BindView(R.id.choose_chooseRV)
    RecyclerView mChooseRV;

    @BindView(R.id.choose_contentRV)
    RecyclerView mContentRV;

    /**
     * Set from bundle_choose_type to 1, 2 or 3. It picks both the adapter in initSubView and the
     * request in getData.
     */
    private int type;
    /**
     * An empty value means no area has been picked yet, so requests fall back to
     * SpUtil.getLocCode().
     */
    private String mAreaCode = "";
    /**
     * An empty string is sent when no car type is picked, and also when the '全部' entry is picked.
     */
    private String mCarType = "";
    private RVAdapter mContentAdapter;
    private ChooseAdapter mChooseAdapter;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_choose;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // initData must run first, because initSubView reads type from the extras to pick the
        // adapter and to start the right request.
        initData();
        initSubView();
    }

    private void initData() {
        mLocTV.setText(getString(R.string.choose_placehold_loc, SpUtil.getLoc()));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tvTitle.setText(bundle.getString("bundle_choose_title"));
            type = bundle.getInt("bundle_choose_type");
        }
    }

    private void initSubView() {
        // Types 1 and 3 both show schools, so they share SchoolAdapter.
        switch (type) {
            case 1:
            case 3:
                mContentAdapter = new SchoolAdapter(this, new ArrayList<>(), R.layout.item_school);
                break;
            case 2:
                mContentAdapter = new CoachAdapter(this, new ArrayList<>(), R.layout.item_coach);
                break;
        }
        mContentRV.setLayoutManager(new LinearLayoutManager(this));
        mContentRV.addItemDecoration(new ItemDivider(this, LinearLayout.VERTICAL, 1));
        mContentRV.setAdapter(mContentAdapter);

        // One choice adapter serves both filters. Its rows are Area objects, and car types are
        // stored in areaName.
        mChooseAdapter = new ChooseAdapter(this, new ArrayList<>(), R.layout.item_choose);
        mChooseRV.setLayoutManager(new LinearLayoutManager(this));
        mChooseRV.addItemDecoration(new ItemDivider(this, LinearLayout.VERTICAL, 1));
        mChooseRV.setAdapter(mChooseAdapter);

        mTypeTV.setOnClickListener(this);
        mCarTV.setOnClickListener(this);

        // The first load runs with empty filters, so the area falls back to the stored location
        // code.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_type:
                clickType();
                break;
            case R.id.choose_cartype:
                clickCarType();
                break;
        }
    }

    private void clickType() {
        showChooseRV(mTypeTV);
        getAreaData();
        // Each tap replaces the listener, so row clicks always apply to the filter that was opened
        // last.
        mChooseAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener<Area>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Area data, int position) {
                hideChooseRV(mTypeTV);
                mTypeTV.setText(data.areaName);
                mAreaCode = data.areaCode;
                getData();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Area data, int position) {
                return false;
            }
        });
    }

    private void clickCarType() {
        showChooseRV(mCarTV);
        getCarTypeData();
        mChooseAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener<Area>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Area data, int position) {
                hideChooseRV(mCarTV);
                mCarTV.setText(data.areaName);
                // Picking the '全部' row clears the car filter by sending an empty type.
                mCarType = "全部".equals(data.areaName) ? "" : data.areaName;
                getData();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Area data, int position) {
                return false;
            }
        });
    }

    /**
     * Colours the header of the open list; hideChooseRV restores it to grey.
     */
    private void showChooseRV(TextView textView) {
        mChooseRV.setVisibility(View.VISIBLE);
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void hideChooseRV(TextView textView) {
        mChooseRV.setVisibility(View.GONE);
        textView.setTextColor(getResources().getColor(R.color.darker_gray));
    }

    private void getData() {
        // The success and error callbacks of all three fetches close the dialog opened here.
        showloginDialog("正在获取数据");
        switch (type) {
            case 1:
                getSchoolData();
                break;
            case 2:
                getCoachData();
                break;
            case 3:
                // For type 3 the choose_top bar is hidden before the request is made.
                mChooseTop.setVisibility(View.GONE);
                getContractSchoolData();
                break;
        }
    }

    private void getContractSchoolData() {
        Api.getInstance().mJXServiceNoToken.getSchoolList("".equals(mAreaCode) ? SpUtil.getLocCode() : mAreaCode, mCarType, 1, 0, PAGESIZE)
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    cannelDialog();
                    // Only a non-empty result replaces the list and sets the SpUtil join flag. An
                    // empty result leaves the previous rows as they are.
                    if (response.getData() != null && response.getData().pageData.size() > 0) {
                        SpUtil.setFromJoin(true);
                        mContentAdapter.updateRecyclerView(response.getData().pageData);
                    }
                }, e -> {
                    cannelDialog();
                    getErrorMsg(e);
                });
    }

    private void getSchoolData() {
        Api.getInstance().mJXServiceNoToken.getSchoolList("".equals(mAreaCode) ? SpUtil.getLocCode() : mAreaCode, mCarType, 0, 0, PAGESIZE)
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    cannelDialog();
                    // Unlike the type 3 path, any non-null data is passed on to the adapter here,
                    // even an empty page.
                    if (response.getData() != null) {
                        mContentAdapter.updateRecyclerView(response.getData().pageData);
                    }
                }, e -> {
                    cannelDialog();
                    getErrorMsg(e);
                });
    }

    private void getCoachData() {
        Api.getInstance().mJXServiceNoToken.getCoachList("".equals(mAreaCode) ? SpUtil.getLocCode() : mAreaCode, mCarType, 0, PAGESIZE)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(pageRequest -> {
                    // After sTransformer the subscriber receives the page itself, so pageData is
                    // read without getData().
                    cannelDialog();
                    if (pageRequest != null) {
                        mContentAdapter.updateRecyclerView(pageRequest.pageData);
                    }
                }, e -> {
                    cannelDialog();
                    getErrorMsg(e);
                });
    }

    private void getAreaData() {
        // Areas always come from the stored location code, not from mAreaCode, so the choices stay
        // the same after a pick. This request opens no loading dialog, and any error goes to
        // getErrorMsg.
        Api.getInstance().mJXServiceNoToken.getArea(SpUtil.getLocCode())
                .compose(RxSchedulers.io_main())
                .subscribe(areaResponse -> {
                    if (areaResponse.getData() != null && areaResponse.getData().length > 0) {
                        List<Area> areas = new ArrayList<>();
                        // Adds a '全城' row at the top whose code is the parentCode of the first
                        // area. For example, if areas A and B both have parent P, picking this row
                        // sets mAreaCode to P.
                        Area area = new Area();
                        area.areaName = "全城";
                        area.areaCode = areaResponse.getData()[0].parentCode;
                        areas.add(area);
                        areas.addAll(Arrays.asList(areaResponse.getData()));
                        mChooseAdapter.updateRecyclerView(areas);
                    }
                }, this::getErrorMsg);
    }

    private void getCarTypeData() {
        List<Area> areas = new ArrayList<>();
        String[] carTypes = getResources().getStringArray(R.array.carTypes);
        // Car types come from the carTypes string array. areaCode stays unset, since only the name
        // is used.
        for (String carType : carTypes) {
            Area area = new Area();
            area.areaName = carType;
            areas.add(area);
        }
        mChooseAdapter.updateRecyclerView(areas);
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }
}
