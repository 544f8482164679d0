/*
 * Presenter for registration. getCode requests a verification code and register submits the form,
 * both through mModel. Success goes to the matching view callback, and any error becomes a message
 * via MessageFactory. Each subscription is added to mRxManage.
 */
package com.jq.edu.ui.login;

import com.jq.edu.api.exception.MessageFactory;

public class RegisterPresenter extends RegisterContract.Presenter {

    @Override
    public void getCode(String phone) {
        mRxManage.add(mModel.getValideCode(phone).subscribe(
                response -> mView.getCodeRespone(response),
                e -> mView.showMessage(MessageFactory.getMessage(e))
        ));
    }

    @Override
    public void register(String phone, String code, String name, String idCard, String imageUrl) {
        mRxManage.add(mModel.register(phone,code,name,idCard,imageUrl).subscribe(
                response -> mView.registerResponse(response),
                e -> mView.showMessage(MessageFactory.getMessage(e))
        ));
    }

}
