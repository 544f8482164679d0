/*
 * Lists purchasable items and starts payment for one of them. initView sets up the list and loads
 * the items; the first item's price seeds money, and the adapter's click callback overwrites
 * payNum and money as the user picks options. Tapping a row's buy button fetches a guide text,
 * shows it in a confirm dialog and, on confirm, opens PayActivity with that row's item and the
 * current payNum and money. payNum and money are shared by all rows, so they hold the last choice
 * made in any row.
 */
package com.jq.edu.ui.course;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jq.edu.R;
import com.jq.edu.adapter.BuyAdapter;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.ui.pay.PayActivity;
import com.jq.edu.utils.ActivityUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.view.dialog.BuyDailog;

public class BuyActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;


    BuyAdapter adapter = null;
    /**
     * Stays at one until the adapter reports a choice.
     */
    String payNum = "1";
    /**
     * Empty until the item list loads. After that it holds the first item's price, unless the
     * adapter reports another price.
     */
    String money = "";

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_train_note;
    }

    @Override
    protected void initView() {
        tvLeft.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BuyAdapter(this);
        recyclerView.setAdapter(adapter);
        getProviderList();
        // Child clicks are routed through this touch listener; only the btnBuy child of row i
        // starts the purchase flow.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter1, View view, int i) {
                if (adapter1 != null && view != null) {
                    if (view.getId() == R.id.btnBuy) {
                        getTerms(i);
                    }
                }
            }
        });
        adapter.setItemClickListeners(new BuyAdapter.ItemClickListeners() {
            @Override
            public void Click(String payNum, String money) {
                Log.e("money", money);
                BuyActivity.this.payNum = payNum;
                BuyActivity.this.money = money;
            }
        });
    }

    private void getTerms(final int i) {
        // When ActivityUtils.isQuickCall reports a rapid repeat, only a toast is shown, and no
        // request or dialog is started.
        if (ActivityUtils.isQuickCall()) {
            showToast(R.string.notify_quick);
            return;
        }
        // Guide 0 supplies the dialog text. The dialog appears only when both the reply and its
        // content are non-null, and errors show a toast with the text from MessageFactory.
        Api.getInstance().mJXService.getGuideDetail(0)
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(guideItem -> {
                    if (guideItem != null) {
                        if (guideItem.content != null) {
                            // Concatenating with "" turns the Spanned from Html.fromHtml into
                            // plain text, which drops tags and links.
                            showCancelBuyDialog("" + Html.fromHtml(guideItem.content), new BuyDailog.IDialogEnsureClickListener() {
                                @Override
                                public void onEnsureClick() {
                                    Bundle b = new Bundle();
                                    // Row i is read at confirm time, so the adapter data must
                                    // still hold that row. The values id 3 and activityType 0 are
                                    // passed to PayActivity as they are.
                                    b.putSerializable("course_info", adapter.getData().get(i));
                                    b.putInt("id", 3);
                                    b.putInt("activityType", 0);
                                    b.putString("payNum", payNum);
                                    b.putString("money", money);
                                    readyGo(PayActivity.class, b);
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                        }
                    }
                }, throwable -> {
                    showToast(MessageFactory.getMessage(throwable));
                });
    }

    private void getProviderList() {
        Api.getInstance().moviedianjinService.AddedTable()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer())
                .subscribe(data -> {
                    // A null or empty list leaves the adapter contents and money unchanged.
                    if (data != null && !data.isEmpty()) {
                        if (data.size() > 0) {
                            money = data.get(0).getPrice();
                        }
                        adapter.setNewData(data);
                    }
                }, e -> {
                    showToast(MessageFactory.getMessage(e));
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public int getColor() {
        return 0;
    }
}
