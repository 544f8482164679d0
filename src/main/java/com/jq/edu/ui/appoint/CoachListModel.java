/*
 * Builds the coach list request from the shared Api service and returns it as an Observable to the
 * presenter.
 */
package com.jq.edu.ui.appoint;

import com.jq.edu.api.Api;
import com.jq.edu.data.entity.CoachListInfo;
import com.jq.edu.utils.RxSchedulers;

import java.util.List;

import rx.Observable;

public class CoachListModel implements CoachListContract.Model {
    @Override
    public Observable<List<CoachListInfo>> getCoachList() {
       // The request passes through two RxSchedulers transformers in order, io_main and then
       // sTransformer, so sTransformer wraps the already scheduled stream.
       return Api.getInstance()
                .mJXService
                .getCoachList()
                .compose(RxSchedulers.io_main())
                .compose(RxSchedulers.sTransformer());
    }
}
