/*
 * Runs the enrollment form. The user picks a school and a coach through ChooseActivity, picks
 * area, vehicle type and class from an inline list, types an address and a phone number, and
 * submits through sendEnroll. A single ChooseAdapter and RecyclerView serve all three inline
 * pickers. Each field tap swaps the list into view, reloads its rows and replaces the adapter's
 * click listener, whose handler writes the chosen name into the field and hides the list. School
 * and coach are read from SpUtil in refreshView, and the school's inscode is used by both
 * getClassType and sendEnroll.
 */
package com.jq.edu.ui.joinin;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.adapter.ChooseAdapter;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.adapter.base.RVAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.model.Area;
import com.jq.edu.data.model.ClassType;
import com.jq.edu.data.model.CoachDetailItem;
import com.jq.edu.data.model.SchoolDetailItem;
import com.jq.edu.ui.choose.ChooseActivity;
import com.jq.edu.utils.AStringUtil;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;
import com.jq.edu.view.TextEditView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 报名
 */
public class JoininActivity extends BaseActivity {

    @BindView(R.id.joinin_schoolTE) TextEditView schoolTE;
    @BindView(R.id.joinin_carTE) TextEditView carTE;
    @BindView(R.id.joinin_addrTE) TextEditView addrTE;
    @BindView(R.id.joinin_phoneTE) TextEditView phoneTE;
    @BindView(R.id.joinin_areaTE) TextEditView areaTE;
    @BindView(R.id.joinin_coachTE) TextEditView coachTE;
    @BindView(R.id.joinin_classTE) TextEditView classTE;

    @BindView(R.id.joinin_rv) RecyclerView joininRV;
    @BindView(R.id.joinin_submitBTN) Button submitBTN;
    @BindView(R.id.joinin_center) LinearLayout ll;

    private ChooseAdapter mChooseAdapter;
    /**
     * Area code sent with the enrollment. refreshView seeds it from the school or from the stored
     * location code, and a tap in the area list overwrites it. It also decides which area name
     * getAreaData shows.
     */
    String mAreaCode = "";

    /**
     * Id of the chosen class type, taken from the areaCode slot of the mapped row. It stays unset
     * until a class is tapped.
     */
    String mClassId;
    private CoachDetailItem mCoachItem;
    private SchoolDetailItem mSchoolItem;

    @Override
    protected void initView() {
        tvTitle.setText("报名");
        initSubView();
        initData();
    }

    private void initSubView(){
        // Address and phone are the only fields not passed to setEdit(false); the other five are
        // filled by the pickers set up below.
        schoolTE.setEdit(false);
        carTE.setEdit(false);
        areaTE.setEdit(false);
        coachTE.setEdit(false);
        classTE.setEdit(false);

        // Shared by the area, vehicle-type and class pickers. Each picker refills the rows and
        // replaces the click listener.
        mChooseAdapter = new ChooseAdapter(JoininActivity.this, new ArrayList<>(), R.layout.item_choose);
        joininRV.setLayoutManager(new LinearLayoutManager(this));
        joininRV.addItemDecoration(new ItemDivider(this, 1, 1));
        joininRV.setAdapter(mChooseAdapter);

        schoolTE.setOnClickListener(view -> selectSchool());

        coachTE.setOnClickListener(view -> selectCoach());

        // The listener is replaced in the same click, before the asynchronous area response fills
        // the rows. A tap on those rows therefore fills the area field rather than whatever field
        // the previous picker targeted.
        areaTE.setOnClickListener(view -> {
            showChooseRV();
            getAreaData();
            mChooseAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener<Area>() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Area data, int position) {
                    hideChooseRV();
                    mAreaCode = data.areaCode;
                    areaTE.setText(data.areaName);
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Area data, int position) {
                    return false;
                }
            });
        });

        carTE.setOnClickListener(view -> {
            showChooseRV();
            getCarTypeData();
            // Car types reuse Area rows, and only areaName is read. Nothing beyond the field text
            // is kept for submission.
            mChooseAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener<Area>() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Area data, int position) {
                    hideChooseRV();
                    carTE.setText(data.areaName);
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Area data, int position) {
                    return false;
                }
            });
        });

        classTE.setOnClickListener(view -> {
            showChooseRV();
            getClassType();
            mChooseAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener<Area>() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Area data, int position) {
                    hideChooseRV();
                    classTE.setText(data.areaName);
                    // The class id travels in areaCode because getClassType maps ClassType.id
                    // there.
                    mClassId = data.areaCode;
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Area data, int position) {
                    return false;
                }
            });
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored school and coach on every resume, so values written to SpUtil while
        // another screen was open appear in the form.
        refreshView();
    }

    private void initData(){
        refreshView();
    }

    private void refreshView(){
        mCoachItem = SpUtil.getSelectedCoach();
        mSchoolItem = SpUtil.getSelectedSchool();

        if ( mSchoolItem != null){
            schoolTE.setText(mSchoolItem.shortName); //驾校
        }

        if (mCoachItem != null){
            coachTE.setText(mCoachItem.name);
        }

        // A school with a non-empty area code wins; otherwise the stored location code is used.
        // For example, a school whose areaCode is "" falls back to SpUtil.getLocCode().
        if (mSchoolItem != null && mSchoolItem.areaCode != null && !"".equals(mSchoolItem.areaCode)){
            mAreaCode = mSchoolItem.areaCode;
        }else{
            mAreaCode = SpUtil.getLocCode();
        }

        // Reloads the area list so that areaTE shows the name matching the new mAreaCode.
        getAreaData();

    }

    /**
     * Shows the picker list in place of the form body and the submit button; hideChooseRV reverses
     * this.
     */
    private void showChooseRV(){
        joininRV.setVisibility(View.VISIBLE);
        submitBTN.setVisibility(View.GONE);
        ll.setVisibility(View.GONE);
    }

    final void hideChooseRV(){
        joininRV.setVisibility(View.GONE);
        submitBTN.setVisibility(View.VISIBLE);
        ll.setVisibility(View.VISIBLE);
    }

    private void selectSchool(){
        // The flag is set before the chooser opens. Type 1 with this title asks for schools, and
        // type 2 in selectCoach asks for coaches.
        SpUtil.setFromJoin(true);
        Bundle b = new Bundle();
        b.putInt("bundle_choose_type", 1);
        b.putString("bundle_choose_title", "附近驾校");
        readyGo(ChooseActivity.class, b);
    }

    private void selectCoach(){
        SpUtil.setFromJoin(true);
        Bundle b = new Bundle();
        b.putInt("bundle_choose_type", 2);
        b.putString("bundle_choose_title", "附近教练");
        readyGo(ChooseActivity.class, b);
    }

    public void clickSubmit(View v){
        // The checks run in a fixed order and stop at the first failure: school, vehicle type,
        // address, phone format, then class. Area and coach are not required, and a missing coach
        // sends null for coachnum.
        if ("".equals(schoolTE.getContent())){
            showToast("请选择驾校");
            return;
        }
        if ("".equals(carTE.getContent())){
            showToast("请选择车型");
            return;
        }
        if ("".equals(addrTE.getContent())){
            showToast("请输入联系地址");
            return;
        }
        if (!AStringUtil.isPhone(phoneTE.getContent())){
            showToast("请输入正确的手机号");
            return;
        }
        if ("".equals(classTE.getContent())){
            showToast("请选择班级类型");
            return;
        }

        showloginDialog(getString(R.string.toast_loading_execute));

        // Sends the user id, the school's inscode, the vehicle type text, the area code, the
        // optional coach number, the address, the phone and the class id.
        Api.getInstance().mJXService.sendEnroll(
                SpUtil.getUser().getId(),
                mSchoolItem.inscode,
                carTE.getContent(),
                mAreaCode,
                mCoachItem == null ? null : mCoachItem.coachnum,
                addrTE.getContent(),
                phoneTE.getContent(),
                mClassId)
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    cannelDialog();
                    showToast(response.getMessage());
                    // The server's message is shown first, and the page closes 3000 ms later
                    // through a Handler post.
                    new Handler().postDelayed(JoininActivity.this::finish, 3000);
                }, e -> {
                    cannelDialog();
                    // On failure the dialog closes and the error message is shown.
                    e.printStackTrace();
                    getErrorMsg(e);
                });
    }

    private void getAreaData(){
        Api.getInstance().mJXService.getArea(SpUtil.getLocCode())
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    // Missing or empty data leaves both the list and areaTE unchanged.
                    if (response.getData() != null && response.getData().length > 0){
                        List<Area> results = new ArrayList<>();

                        // Prepends an all-area row whose code is the first result's parentCode.
                        // For results with codes 101 and 102 under parent 100, the list becomes
                        // 全城/100, 101, 102, and an mAreaCode of 100 shows 全城 in areaTE.
                        Area area = new Area();
                        area.areaName = "全城";
                        area.areaCode = response.getData()[0].parentCode;
                        results.add(area);
                        results.addAll(Arrays.asList(response.getData()));
                        mChooseAdapter.updateRecyclerView(results);

                        // Shows the first row whose code equals mAreaCode; return only leaves this
                        // callback. If nothing matches, areaTE keeps its text.
                        for (Area a : results) {
                            if (mAreaCode.equals(a.areaCode)) {
                                areaTE.setText(a.areaName);
                                return;
                            }
                        }
                    }
                }, JoininActivity.this::getErrorMsg);
    }

    private void getCarTypeData(){
        // Builds rows from the carTypes array and skips the 全部 entry, so a specific type has to be
        // picked.
        String[] strings = getResources().getStringArray(R.array.carTypes);
        List<Area> results = new ArrayList<>();
        for (String s : strings) {
            if (!"全部".equals(s)) {
                Area area = new Area();
                area.areaName = s;
                results.add(area);
            }
        }
        mChooseAdapter.updateRecyclerView(results);
    }

    private void getClassType(){
        // Class types are looked up per school, so without a school the list is hidden again and a
        // toast asks for one.
        if (mSchoolItem == null){
            hideChooseRV();
            showToast("请选择驾校");
            return;
        }
        // Clears the previous picker's rows so they are not shown or tapped as classes while the
        // request is pending.
        mChooseAdapter.updateRecyclerView(new ArrayList<>());
        Api.getInstance().mJXService.getClassType(mSchoolItem.inscode)
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    if (response.getData() != null && response.getData().length > 0){
                        List<Area> results = new ArrayList<>();
                        // Maps each ClassType to an Area row, putting id into areaCode and name
                        // into areaName, so the shared adapter can display it.
                        for (ClassType c : response.getData()) {
                            Area a = new Area();
                            a.areaCode = c.id;
                            a.areaName = c.name;
                            results.add(a);
                        }
                        mChooseAdapter.updateRecyclerView(results);
                    }
                }, JoininActivity.this::getErrorMsg);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_joinin;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

}
