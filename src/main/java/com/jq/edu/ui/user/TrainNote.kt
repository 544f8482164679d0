/*
 * Shows the user's training balances and billing records. initView sets up the list, an initially
 * hidden empty view and a header whose three text views are captured by headerView. initPresenter
 * and pull-to-refresh both call getLearnRecord, which fetches the billing data, writes the three
 * balances into the header and fills the list or reveals the empty view. On failure it shows the
 * empty view and a toast built from the error.
 */
package com.jq.edu.ui.user

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jq.edu.R
import com.jq.edu.adapter.TrainNoteAdapter
import com.jq.edu.api.Api
import com.jq.edu.api.exception.MessageFactory
import com.jq.edu.base.BaseKotlinActivity
import com.jq.edu.utils.RxSchedulers
import com.jq.edu.utils.ToastUtils
import com.jq.edu.utils.ViewUtils

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_train_note.*

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class TrainNote : BaseKotlinActivity(), SwipeRefreshLayout.OnRefreshListener {
    var emptyView: View? = null
    override fun isBindEventBusHere(): Boolean {
        return false
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_train_note
    }

    override fun getColor(): Int {
        return 0
    }

    override fun isApplyStatusBarTranslucency(): Boolean {
        return false
    }

    override fun initView() {
        tvLeft!!.visibility = View.GONE
        swipeRefresh!!.setOnRefreshListener(this)
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        recyclerView!!.adapter = adapters
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        //无内容布局
        emptyView = ViewUtils.getEmptyView(this, recyclerView)
        // Hidden at first so the placeholder does not flash before the first load finishes.
        emptyView?.visibility = View.GONE
        adapters.setHeaderAndEmpty(true)
        adapters.emptyView = emptyView
        // The header is added after the empty view, and setHeaderAndEmpty(true) keeps it above the
        // empty view.
        adapters.addHeaderView(headerView)
    }

    override fun initPresenter() {
        getLearnRecord()

    }

    /**
     * Inflates a new header on each access and rebinds the three fields, so it is read only once,
     * in initView.
     */
    private val headerView: View
        get() {
            val header = layoutInflater.inflate(R.layout.view_check_header, recyclerView!!.parent as ViewGroup, false)
            classroom = header.findViewById(R.id.classroom)
            simulation = header.findViewById(R.id.simulation)
            operation = header.findViewById(R.id.operation)
            return header
        }
    var classroom: TextView? = null
    var simulation: TextView? = null
    var operation: TextView? = null


    override fun onRefresh() {
        // The reload runs one second later on the main thread; the swipeRefresh check skips it
        // when the view is gone.
        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe {
            if (swipeRefresh != null) {
                getLearnRecord()
            }
        }
    }

    val adapters: TrainNoteAdapter by lazy {
        TrainNoteAdapter(this)
    }

    fun getLearnRecord() {
        showDialog("")
        Api.getInstance().moviedianjinService.getlearningBilling().compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer()).subscribe(
            {
                cannelDialog()
                if (swipeRefresh != null && swipeRefresh!!.isRefreshing) {
                    swipeRefresh!!.isRefreshing = false
                }
                // Each balance is shown with its label and the minutes unit on two lines; a null
                // result prints its value as the text null.
                if (null != classroom) classroom!!.text = "课堂余额\n" + it?.ktDuration + "分钟"
                if (null != simulation) simulation!!.text = "模拟余额\n" + it?.mnDuration + "分钟"
                if (null != operation) operation!!.text = "实操余额\n" + it?.scDuration + "分钟"
                // A non-empty billing list replaces the rows; an empty or null one only reveals
                // the empty view and leaves any earlier rows in the adapter.
                if ((it?.billing?.size ?: 0) > 0)  adapters.setNewData(it?.billing)
                else emptyView?.visibility = View.VISIBLE
            },
            {
                emptyView?.visibility = View.VISIBLE
                cannelDialog()
                if (swipeRefresh != null && swipeRefresh!!.isRefreshing) {
                    swipeRefresh!!.isRefreshing = false
                }
                // MessageFactory turns the throwable into the toast text.
                ToastUtils.showToast(MessageFactory.getMessage(it))
            }
        )
    }
}
