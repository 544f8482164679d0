package com.jq.edu.base;

import rx.subscriptions.CompositeSubscription;

/**
 * MVP 中 Presenter 的基类。页面在 initPresenter 里调 setVM 绑定 View 与 Model；页面销毁时 onDestroy
 * 取消所有还在进行的请求。
 *
 * @param <E> Model
 * @param <T> View
 */
public class BasePresenter<E, T> {
    public E mModel;
    public T mView;
    protected CompositeSubscription mRxManage = new CompositeSubscription();

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.unsubscribe();
    }
}
