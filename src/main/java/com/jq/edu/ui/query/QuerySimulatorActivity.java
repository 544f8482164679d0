/*
 * Shows one of two lists depending on the launch extras: a student's booking records, each of
 * which can be cancelled, or a simulated-exam report for one subject. initView reads the extras
 * and calls initRV once. initRV hides the summary cards, then sets the title, the adapter and the
 * request for the chosen mode. In booking mode initData fetches records, rebuilds the shared
 * detailVOSDTOS list, sorts it and hands it to copymAdapter, and a successful cancel calls
 * initData again to reload. Failed network calls show a toast with the text from MessageFactory.
 */
package com.jq.edu.ui.query;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.adapter.DurationAdapter;
import com.jq.edu.adapter.DurationcopyAdapter;
import com.jq.edu.adapter.ReportBeanAdapter;
import com.jq.edu.adapter.base.ItemDivider;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.Curriculum;
import com.jq.edu.data.entity.Response;
import com.jq.edu.data.entity.StudentRecordBean;
import com.jq.edu.utils.ADateUtil;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.ViewUtils;
import com.jq.edu.view.MySeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QuerySimulatorActivity extends BaseActivity {
    @BindView(R.id.cardviewone)
    CardView cardviewone;
    @BindView(R.id.cardviewtwo)
    CardView cardviewtwo;
    @BindView(R.id.comm_rv)
    RecyclerView mRV;
    @BindView(R.id.duration_titleone)
    TextView duration_titleone;
    @BindView(R.id.duration_totalTVone)
    TextView duration_totalTVone;
    @BindView(R.id.duration_validTVone)
    TextView duration_validTVone;
    @BindView(R.id.duration_progressone)
    MySeekBar duration_progressone;
    @BindView(R.id.duration_titletwo)
    TextView duration_titletwo;
    @BindView(R.id.duration_totalTVtwo)
    TextView duration_totalTVtwo;
    @BindView(R.id.duration_validTVtwo)
    TextView duration_validTVtwo;
    @BindView(R.id.duration_progresstwo)
    MySeekBar duration_progresstwo;
    @BindView(R.id.duration_standardone)
    TextView duration_standardone;
    @BindView(R.id.duration_standardtwo)
    TextView duration_standardtwo;
    @BindView(R.id.no_Record)
    RelativeLayout no_Record;
    @BindView(R.id.linxue)
    LinearLayout linxue;
    private DurationAdapter mAdapter;
    /**
     * Adapter for booking mode. It is created in initRV and read by initData's callback, so it
     * stays null in report mode, where initData does nothing.
     */
    private DurationcopyAdapter copymAdapter;
    /**
     * Value of the "simunum" extra, sent unchanged with each request. In report mode "2" selects
     * the subject-two title and any other value the subject-three title.
     */
    String isSimulate;

    /**
     * Booking rows rebuilt by initData on each load. The list is cleared before it is refilled, so
     * a reload after a cancel does not append duplicate rows.
     */
    List<Curriculum.DetailVOSDTO> detailVOSDTOS = new ArrayList<Curriculum.DetailVOSDTO>();
    View emptyView;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_query_simulator;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected void initView() {
        tvLeft.setVisibility(View.GONE);
        // With no extras, initRV is never called, so neither list nor request is set up. A
        // "form_coach_list" value of 1 picks booking mode; any other value, including the 0 that
        // getInt returns for a missing key, picks report mode.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            int from = b.getInt("form_coach_list");
            isSimulate = b.getString("simunum");
            if (from == 1) {
                initRV(true);
            } else {
                initRV(false);
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }


    /**
     * initData is started before copymAdapter is assigned below. Its callback calls copymAdapter,
     * so the adapter must be in place before that callback runs.
     */
    private void initRV(boolean iscopym) {
        isCrad(iscopym);
        initData(iscopym);
        if (iscopym) {
            tvTitle.setText("预约记录");
            copymAdapter = new DurationcopyAdapter(this, new ArrayList<>(), false, R.layout.item_detail);
            mRV.setLayoutManager(new LinearLayoutManager(this));
            mRV.addItemDecoration(new ItemDivider(this, 1, 1));
            mRV.setAdapter(copymAdapter);
            // The row supplies a value that is passed to PostCancel. Code 200 reloads the records
            // from the server through initData; any other code shows the server's message.
            copymAdapter.setItemClickListeners(new DurationcopyAdapter.ItemClickListeners() {
                @Override
                public void Click(String date) {
                    Api.getInstance().moviedianjinService.PostCancel(date)
                            .compose(RxSchedulers.io_main())
                            .subscribe((Response response) -> {
                                if (response.getCode() == 200) {
                                    showToast("取消成功");
                                    initData(iscopym);

                                } else {
                                    showToast(response.getMsg());
                                }

                            }, e -> {
                                showToast(MessageFactory.getMessage(e));
                            });
                }
            });
        } else {
            if (isSimulate.equals("2")) {
                tvTitle.setText("科目二模拟报告");
            } else {
                tvTitle.setText("科目三模拟报告");
            }

            mRV.setLayoutManager(new LinearLayoutManager(this));
            ReportBeanAdapter recyclerDetailsAdapter = new ReportBeanAdapter(this);
            mRV.setAdapter(recyclerDetailsAdapter);
            // Report mode loads its rows once, with no paging. An empty result installs an empty
            // view on the adapter instead of new data.
            Api.getInstance().moviedianjinService.getClassRecord(isSimulate)
                    .compose(RxSchedulers.io_main())
                    .compose(RxSchedulers.sTransformer())
                    .subscribe(resultBeans -> {
                        if (resultBeans.size() > 0) {
                            recyclerDetailsAdapter.setNewData(resultBeans);
                        } else {
                            emptyView = ViewUtils.getEmptyView(QuerySimulatorActivity.this, mRV);
                            recyclerDetailsAdapter.setEmptyView(emptyView);
                        }
                    }, e -> {
                        showToast(MessageFactory.getMessage(e));
                    });

        }
    }

    /**
     * Hides both summary cards and the linxue section in either mode; the flag is not read.
     */
    private void isCrad(boolean iscopym) {
        cardviewone.setVisibility(View.GONE);
        cardviewtwo.setVisibility(View.GONE);


        linxue.setVisibility(View.GONE);
    }

    /**
     * Only booking mode fetches here. Each StudentRecordBean becomes a DetailVOSDTO, with status
     * and isSimulate converted to strings by concatenation. The list is then sorted and passed to
     * copymAdapter.
     */
    private void initData(boolean iscopym) {
        if (iscopym) {
            Api.getInstance().moviedianjinService.gestudentRecord(isSimulate)
                    .compose(RxSchedulers.io_main())
                    .compose(RxSchedulers.sTransformer())
                    .subscribe((List<StudentRecordBean> studentRecordBean) -> {
                        // A non-empty result shows the list and hides no_Record; an empty one does
                        // the reverse. copymAdapter is updated in both cases.
                        if (studentRecordBean.size() > 0) {
                            mRV.setVisibility(View.VISIBLE);
                            no_Record.setVisibility(View.GONE);
                            if (detailVOSDTOS.size() > 0) {
                                detailVOSDTOS.clear();
                            }
                            for (int i = 0; i < studentRecordBean.size(); i++) {
                                Curriculum.DetailVOSDTO detailVOSDTO = new Curriculum.DetailVOSDTO();
                                detailVOSDTO.setAddress(studentRecordBean.get(i).getAddress());
                                detailVOSDTO.setStartDate(studentRecordBean.get(i).getStartDate());
                                detailVOSDTO.setStatus(studentRecordBean.get(i).getStatus() + "");
                                detailVOSDTO.setIsSimulate(studentRecordBean.get(i).getIsSimulate() + "");
                                detailVOSDTO.setTimeFrame(studentRecordBean.get(i).getTimeFrame());
                                detailVOSDTO.setId(studentRecordBean.get(i).getId());
                                detailVOSDTOS.add(detailVOSDTO);
                            }
                            // newest start date first
                            Collections.sort(detailVOSDTOS, new Comparator<Curriculum.DetailVOSDTO>() {
                                @Override
                                public int compare(Curriculum.DetailVOSDTO curriculum, Curriculum.DetailVOSDTO t1) {
                                    // Returns 1 when the first date is earlier, so later dates
                                    // come first. For example, starts at 09:00 and 14:00 on the
                                    // same day sort as 14:00, 09:00. Equal dates return 0, and
                                    // because Collections.sort is stable they keep their fetch
                                    // order. Every comparison parses both strings again with
                                    // ADateUtil.
                                    if (ADateUtil.stringToDate(curriculum.getStartDate()).before(ADateUtil.stringToDate(t1.getStartDate()))) {
                                        return 1;
                                    }
                                    if (ADateUtil.stringToDate(t1.getStartDate()).before(ADateUtil.stringToDate(curriculum.getStartDate()))) {
                                        return -1;
                                    }
                                    return 0;
                                }
                            });

                        } else {
                            no_Record.setVisibility(View.VISIBLE);
                            mRV.setVisibility(View.GONE);
                        }
                        copymAdapter.updateRecyclerView(detailVOSDTOS);
                    }, e -> {
                        showToast(MessageFactory.getMessage(e));
                    });

        }
    }

    /**
     * Fills the first card from getCurriculum2. Both counts are shown through StrInt, and the
     * badge reads 未达标 while the valid count is below the required count. Progress is
     * valid*100/required in integer division: 90 valid of 120 required gives 9000/120 = 75.
     */
    private void updateuione(Curriculum.Data data) {
        String s = "考核要求:" + StrInt(data.getCurriculum2().getStudyCount());
        duration_totalTVone.setText(s);
        String s1 = "检测有效:" + StrInt(data.getCurriculum2().getDurationCount());
        duration_validTVone.setText(s1);
        duration_standardone.setText(toInt(data.getCurriculum2().getDurationCount()) < toInt(data.getCurriculum2().getStudyCount()) ? "未达标" : "已达标");
        int s2 = ((toInt(data.getCurriculum2().getDurationCount()) * 100) / (toInt(data.getCurriculum2().getStudyCount())));
        duration_progressone.setProgress(s2);
    }

    /**
     * Works like updateuione, but reads getCurriculum3 and fills the second card's views.
     */
    private void updateuitwo(Curriculum.Data data) {


        String s = "考核要求:" + StrInt(data.getCurriculum3().getStudyCount());
        duration_totalTVtwo.setText(s);
        String s1 = "检测有效:" + StrInt(data.getCurriculum3().getDurationCount());
        duration_validTVtwo.setText(s1);
        duration_standardtwo.setText(toInt(data.getCurriculum3().getDurationCount()) < toInt(data.getCurriculum3().getStudyCount()) ? "未达标" : "已达标");
        int s2 = ((toInt(data.getCurriculum3().getDurationCount()) * 100) / (toInt(data.getCurriculum3().getStudyCount())));
        duration_progresstwo.setProgress(s2);
    }

    /**
     * Formats a numeric string as the quotient and remainder of division by 60, with the 学时 and 分
     * units; "135" gives 2学时15分. Null gives an empty string, and non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String StrInt(String string) {
        if (string == null) {
            return "";
        }
        int intValue = Integer.parseInt(string);
        int i = intValue / 60;//学时
        int i1 = intValue % 60;//分钟
        return i + "学时" + i1 + "分";
    }

    /**
     * Parses a numeric string and treats null as 0. Non-numeric text throws NumberFormatException.
     */
    private int toInt(String string) {
        if (string == null) {
            return 0;
        }
        return Integer.parseInt(string);
    }


    /**
     * Opens QuestionActivity through readyGo; the View argument is not read.
     */
    public void clickContent(View view) {
        //题库
        readyGo(QuestionActivity.class);
    }
}
