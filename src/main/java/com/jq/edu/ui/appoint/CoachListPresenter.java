/*
 * Loads coaches and routes the outcome to the view. A successful emission goes to showCoachList.
 * An error is turned into text by MessageFactory and goes to showMessage.
 */
package com.jq.edu.ui.appoint;

import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.data.entity.CoachListInfo;

import java.util.List;

public class CoachListPresenter extends CoachListContract.Presenter {
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void showCoachList(int isSimulate) {
        // The subscription is added to mRxManage from BasePresenter, where it is held with the
        // presenter's other subscriptions.
        mRxManage.add(mModel.getCoachList()
                .subscribe(
                        (List<CoachListInfo> coachInfos) -> {
                            // No empty or null check happens here, so the view decides how to
                            // present an empty result.
                            mView.showCoachList(coachInfos);
                        },
                        (Throwable el) -> {
                            mView.showMessage(MessageFactory.getMessage(el));
                        }));
    }
}
