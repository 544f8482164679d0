/*
 * Lets the user type a consultation of 1 to 200 characters, pick one of four categories and submit
 * both through saveConsult. The launching title, read from the "phone" extra, chooses the starting
 * category and radio button, and later radio changes update mType through onCheckedChanged. The
 * character counter and the submit check both use the trimmed text from getContent, so leading and
 * trailing spaces never count. Submitting shows a loading dialog, which is dismissed before the
 * result toast in every outcome.
 */
package com.jq.edu.ui.consult;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.utils.RxSchedulers;

public class ConsultSubmitActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.consult_submit_count)
    TextView countTV;
    @BindView(R.id.consult_sumbit_rg)
    RadioGroup mRG;
    @BindView(R.id.consult_submit_input)
    EditText mInput;

    /**
     * The title passed in by the caller, used only to pick the initial category.
     */
    private String mTitles;

    /**
     * Category sent with the consultation, from 1 to 4, one per radio button; it stays 1 when the
     * activity is started without extras.
     */
    private int mType = 1;

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_consult_submit;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initView() {

        tvLeft.setVisibility(View.GONE);
        initSubView();

    }

    private void initSubView() {

        tvTitle.setText("咨询");
        tvRight.setText("提交");
        tvRight.setVisibility(View.VISIBLE);
        // Shows the starting count before any typing; with an empty field this is 0.
        countTV.setText(getString(R.string.consult_sumbit_count, getContent().length()));

        tvRight.setOnClickListener((v) -> {
            // Lengths are of the trimmed text: input of only spaces counts as empty, and 201
            // characters left after trimming are rejected.
            if (getContent().length() < 1) showToast(R.string.toast_input_nodata);
            else if (getContent().length() > 200) showToast(R.string.toast_input_over_count);
            else saveData();
        });

        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Refreshes the counter on every edit; because the text is trimmed, typing a
                // trailing space leaves the number unchanged.
                countTV.setText(getString(R.string.consult_sumbit_count, getContent().length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The listener is attached before the preselection below, so mRG.check fires
        // onCheckedChanged, which sets mType again to the same value.
        mRG.setOnCheckedChangeListener(this);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            mTitles = bundle.getString("phone");

            // Titles are compared by exact text; anything not matching the first three, such as
            // the fourth or fifth tab title, falls to category 4.
            if (mTitles.equals("学车咨询")) {
                mType = 1;
                mRG.check(R.id.consult_sumbit_consult);
            } else if (mTitles.equals("培训收费")) {
                mType = 2;
                mRG.check(R.id.consult_sumbit_learn);

            } else if (mTitles.equals("教学服务")) {
                mType = 3;
                mRG.check(R.id.consult_sumbit_teach);

            } else {
                mType = 4;
                mRG.check(R.id.consult_sumbit_other);
            }
        }
    }

    private void saveData() {

        // Each result path below, whether success, a failure code or an error, calls cannelDialog,
        // so the dialog is always closed once the request ends.
        showloginDialog(getString(R.string.toast_loading_execute));

        Api.getInstance().mJXService.saveConsult(mType, getContent())
                .compose(RxSchedulers.io_main())
                .subscribe((response) -> {

                    cannelDialog();
                    // Only code 0 counts as success, and only then is the input cleared. Other
                    // codes and errors show a failure toast.
                    if (response.getCode() == 0) {
                        showToast("提交成功");
                        mInput.getText().clear();
                    } else {
                        showToast("提交失败");
                    }
                }, (e) -> {
                    cannelDialog();
                    showToast("提交失败");
                });
    }

    private String getContent() {
        return mInput.getText().toString().trim();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Reads the group's checked id rather than the id argument; an id outside these four cases
        // leaves mType unchanged.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.consult_sumbit_consult:
                mType = 1;
                break;
            case R.id.consult_sumbit_learn:
                mType = 2;
                break;
            case R.id.consult_sumbit_teach:
                mType = 3;
                break;
            case R.id.consult_sumbit_other:
                mType = 4;
                break;
        }
    }
}
