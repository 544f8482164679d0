/*
 * Forwards the cancellation parameters to the Api service and applies RxSchedulers.io_main()
 * before handing the observable to the presenter.
 */
package com.jq.edu.ui.appoint;

import com.jq.edu.api.Api;
import com.jq.edu.data.entity.Response;
import com.jq.edu.utils.RxSchedulers;

import java.util.TreeMap;

import rx.Observable;

public class AppointDefeatModel implements AppointDefeatContract.Model {
  @Override public Observable<Response> cancellation(TreeMap<String, Object> strObjectHashMap) {
    return Api.getInstance().movieService.cancellation(strObjectHashMap).compose(RxSchedulers.io_main());
  }

}
