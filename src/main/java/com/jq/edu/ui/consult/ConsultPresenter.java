/*
 * A presenter with no behaviour, used as ConsultActivity's presenter type argument.
 */
package com.jq.edu.ui.consult;

import com.jq.edu.base.BasePresenter;

public class ConsultPresenter extends BasePresenter {
    public ConsultPresenter() {
    }
}
