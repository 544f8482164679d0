/*
 * Lists the user's booking records from getDetailViaLog in a MakeCarAdater, with pull-to-refresh
 * and an empty view. initView wires the list, the empty view, the refresh listener and one
 * child-click listener; initPresenter then starts the first load. The same getLearnRecord runs
 * again after a pull-to-refresh and after a successful cancellation, and each run replaces the
 * adapter's data. Child clicks call the coach's phone after a CALL_PHONE permission check, or open
 * CarMessageActivity with the chosen record. They can also ask for confirmation and then cancel
 * the booking.
 */
package com.jq.edu.ui.user

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.jq.edu.R
import com.jq.edu.adapter.MakeCarAdater
import com.jq.edu.api.Api
import com.jq.edu.api.exception.MessageFactory
import com.jq.edu.base.BaseKotlinActivity
import com.jq.edu.data.entity.MakehistoryBean
import com.jq.edu.utils.PermissionUtils
import com.jq.edu.utils.RxSchedulers
import com.jq.edu.utils.ViewUtils
import com.jq.edu.view.dialog.EnsureDialog
import kotlinx.android.synthetic.main.activity_make_car.*
import org.jetbrains.annotations.Nullable
import rx.Observable

class CarQueryActivity : BaseKotlinActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Lazy, so the empty view is built on first use in initView, when recyclerView from the layout
     * is already available.
     */
    private val emptyView by lazy { ViewUtils.getEmptyView(this, recyclerView) }
    override fun initView() {
        tvLeft.visibility = View.GONE
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adater
        adater.emptyView = emptyView
        // It starts hidden and is shown only when a load returns an empty list, so it does not
        // appear while the first request is still running.
        emptyView.visibility = View.GONE
        swipeRefresh.setOnRefreshListener(this)
        recyclerView.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(@Nullable baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
                // A click reported without an adapter is ignored.
                if (baseQuickAdapter == null) return
                when (view.id) {
                    R.id.tv_phone -> {
                        methodPhone(i)
                    }
                    R.id.tvLookadress -> {
                        var mBundle: Bundle = Bundle()
                        // The chosen record goes along whole under "course_info" with recordId
                        // fixed at 0; putSerializable means MakehistoryBean must implement
                        // Serializable.
                        mBundle.putInt("recordId", 0)
                        mBundle.putSerializable("course_info", adater.getItem(i))
                        readyGo(CarMessageActivity::class.java, mBundle)
                    }
                    R.id.tvCancel -> {
                        showCancelDialog("是否取消预约?", object : EnsureDialog.IDialogEnsureClickListener {
                            override fun onEnsureClick() {
                                // The id of the record at position i is sent as a string; a null
                                // id becomes "null". On success the whole list is reloaded instead
                                // of removing the one row.
                                var observable: Observable<*> = Api.getInstance().moviedianjinService.cancelDetailViaLog(adater.getItem(i)?.id.toString()).compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer())
                                observable.subscribe({
                                    showToast("取消成功")
                                    getLearnRecord()
                                }, {
                                    showToast( MessageFactory.getMessage(it))
                                })
                            }

                            // Dismissing the dialog does nothing, so the booking stays unchanged.
                            override fun onCancelClick() {

                            }
                        })
                    }


                }
            }
        })
    }

    private fun methodPhone(position: Int) {
        // Both hasPermission (already granted) and onGranted (just granted) place the same call.
        // ACTION_CALL dials straight away and so needs CALL_PHONE; without it only a toast is
        // shown.
        checkPermissions(object : PermissionUtils.PermissionCallBack {
            override fun hasPermission() { //拨打电话代码
                val intent = Intent(Intent.ACTION_CALL).apply {
                    data = Uri.parse("tel:" + adater.getItem(position)?.coachPhone.toString())
                }
                startActivity(intent)
            }

            override fun onGranted() { //拨打电话代码
                val intent = Intent(Intent.ACTION_CALL).apply {
                    data = Uri.parse("tel:" + adater.getItem(position)?.coachPhone.toString())
                }
                startActivity(intent)
            }

            override fun onDenied() {
                showToast("请设置电话权限")
            }
        }, Manifest.permission.CALL_PHONE)
    }

    override fun initPresenter() {
        getLearnRecord()
    }

    fun getLearnRecord() {
        // The loading dialog opened here is closed on both the success and the error path, which
        // also stop the refresh spinner.
        showDialog("")
        var observable: Observable<*> = Api.getInstance().moviedianjinService.getDetailViaLog().compose(RxSchedulers.io_main()).compose(RxSchedulers.sTransformer())
        observable.subscribe({
            // The response is cast without checking its element type, so a list of another type
            // would only fail later, when an element is used.
            var recordInfos: List<MakehistoryBean>? = it as List<MakehistoryBean>?
            cannelDialog()
            if (swipeRefresh != null && swipeRefresh.isRefreshing) {
                swipeRefresh.isRefreshing = false
            }
            // A null result leaves the list as it is; an empty one clears it and shows the empty view.
            if (recordInfos != null) {
                adater.setNewData(recordInfos)
                if (recordInfos!!.size == 0) { /*获取到的记录为空，显示空布局*/
                    emptyView.visibility = View.VISIBLE
                }
            }
        }, {
            cannelDialog()
            if (swipeRefresh != null && swipeRefresh.isRefreshing) {
                swipeRefresh.isRefreshing = false
            }
            // On error the current list is kept as it was, and only the message handling runs.
            getErrorMsg(it)
        })
    }

    override fun onRefresh() {
        getLearnRecord()
    }

    override fun getColor(): Int {
        return 0
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_make_car
    }

    override fun isApplyStatusBarTranslucency(): Boolean {
        return false
    }

    override fun isBindEventBusHere(): Boolean {
        return false
    }

    /**
     * One lazily created adapter is shared by initView, the click handlers and getLearnRecord; it
     * is built on first access with this activity as its context.
     */
    val adater: MakeCarAdater by lazy {
        MakeCarAdater(this)
    }

}
