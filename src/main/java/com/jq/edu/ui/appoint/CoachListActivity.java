/*
 * Shows the list of coaches in a vertical RecyclerView. setupView creates the adapter and empty
 * view, then initPresenter reads the "simunum" extra and asks the presenter to load. Results come
 * back through showCoachList and failures through showMessage. Both callbacks dismiss the loading
 * dialog and use emptyView, so setupView must run before any result arrives. Tapping a row's
 * change button posts that coach on the default EventBus inside a MessageEvent and closes the
 * screen.
 */
package com.jq.edu.ui.appoint;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.CoachListInfo;
import com.jq.edu.data.event.MessageEvent;
import com.jq.edu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CoachListActivity  extends BaseActivity<CoachListPresenter, CoachListModel> implements CoachListContract.View {

    /**
     * This is the intent extra key for the mode value that is passed to the presenter and the
     * adapter. If the extra is absent, the value is -1.
     */
    private final static String  SIMUATE_NUM = "simunum";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CoachListAdapter adapter = null;
    /**
     * Holds a copy of the most recent non-empty result and is cleared on every delivery.
     */
    private List<CoachListInfo> coachInfos = new ArrayList<>();
    private int issimulate;
    private View emptyView;
    @Override
    protected void initView() {
        setupView();
    }

    @Override
    protected void initPresenter() {
       presenter.setVM(this,mModel);
        issimulate = getIntent().getIntExtra(SIMUATE_NUM,-1);
       presenter.showCoachList(issimulate);
    }

    @Override
    public void showCoachList(List<CoachListInfo> coachInfoPage) {
        coachInfos.clear();
        cannelDialog();
        // A null or empty page only reveals emptyView. The adapter's rows are replaced only when
        // coaches arrive.
        if (coachInfoPage == null || coachInfoPage.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            coachInfos.addAll(coachInfoPage);
            adapter.setNewData(coachInfoPage);
            adapter.setIssimulate(issimulate);
        }


    }

    @Override
    public void showMessage(String s) {
        cannelDialog();
        showToast(s);
        // An error is shown like an empty result: first a toast with the message, then the empty
        // view.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_coach_list;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }
    private void setupView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CoachListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The empty view is handed to the adapter, which displays it when it has no rows. It
        // starts GONE, so nothing shows until a load finishes.
        emptyView = ViewUtils.getEmptyView(this,recyclerView);
        adapter.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);
        // Clicks reach this listener only for the child ids registered with addOnClickListener in
        // CoachListAdapter.convert, which are tvEvaluation and btnChange.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvEvaluation:
                        showToast("查看评价");
                        break;
                    case R.id.btnChange:
                        // The coach at position is read from the activity's adapter field, not
                        // from the callback's adapter parameter. Any subscriber to MessageEvent on
                        // the default bus receives it.
                        EventBus.getDefault().post(new MessageEvent(CoachListActivity.this.adapter.getItem(position)));
                        finish();
                        break;
                }
            }
        });


    }

}
