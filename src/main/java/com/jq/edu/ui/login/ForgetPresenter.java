/*
 * Subscribes to the model's code requests and adds each subscription to mRxManage. Responses go to
 * the view; on an error, a message built by MessageFactory goes to showMessage.
 */
package com.jq.edu.ui.login;

import com.jq.edu.api.exception.MessageFactory;

public class ForgetPresenter extends ForgetContract.Presenter {

    @Override
    public void getCode(String phone) {
        mRxManage.add(mModel.getValideCode(phone).subscribe(response -> mView.getCodeRespone(response),
                e -> mView.showMessage(MessageFactory.getMessage(e))));
    }

    @Override
    public void checkCode(String phone, String code) {
        mRxManage.add(mModel.checkValideCode(phone, code).subscribe(response -> mView.checkResponse(response),
                e -> mView.showMessage(MessageFactory.getMessage(e))));
    }
}
