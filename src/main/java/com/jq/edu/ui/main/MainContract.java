/*
 * Groups the view, model and presenter types of the main screen. None of them adds members to its
 * base type.
 */
package com.jq.edu.ui.main;

import com.jq.edu.base.BaseModel;
import com.jq.edu.base.BasePresenter;
import com.jq.edu.base.BaseView;

public interface MainContract {
    interface View extends BaseView {

    }

    interface Model extends BaseModel {

    }

    abstract class Presenter extends BasePresenter<Model, View> {

    }
}
