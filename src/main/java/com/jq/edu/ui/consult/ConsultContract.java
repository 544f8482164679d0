/*
 * Declares the empty Model, View and Presenter types for the consult screen; ConsultActivity
 * implements View.
 */
package com.jq.edu.ui.consult;

import com.jq.edu.base.BaseModel;
import com.jq.edu.base.BasePresenter;
import com.jq.edu.base.BaseView;

public class ConsultContract {

    interface Model extends BaseModel {
    }

    interface View extends BaseView {
    }

    abstract class Presenter extends BasePresenter<Model, View> {
    }
}
