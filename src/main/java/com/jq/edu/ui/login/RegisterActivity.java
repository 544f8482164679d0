/*
 * Runs the registration form: phone, SMS code, name, ID card and region. The code button is
 * enabled only once the phone field has 11 or more characters; a code request goes to
 * RegisterPresenter.getCode, and a response code of 0 starts a countdown on the button. The region
 * field opens a three-level picker built by parseData from the province.json asset, and a
 * selection stores its area code in code. checkCode checks the fields, requires a valid ID card
 * and a chosen region, then calls register; a 0 response returns to LoginActivity.
 */
package com.jq.edu.ui.login;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jq.edu.R;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.Response;
import com.jq.edu.data.model.Province;
import com.jq.edu.utils.AStringUtil;
import com.jq.edu.utils.CountDownHelper;
import com.jq.edu.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity<RegisterPresenter, RegisterModel> implements RegisterContract.View {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etIdCard)
    EditText etIdCard;
    @BindView(R.id.etCity)
    EditText etCity;
    @BindView(R.id.btnCode)
    Button btnCode;

    /**
     * Read again from the field on each code request and on each submit, so the submitted phone
     * need not be the one that received the code.
     */
    private String phone;

    /**
     * options1Items, options2Items, options3Items and codeItems share their indexes: [province],
     * [province][city] and [province][city][area] all point to the same place, which lets a picker
     * selection look up its area code.
     */
    private List<Province> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> codeItems = new ArrayList<>();
    /**
     * Stays null until the user picks a region, which checkCode treats as "no region chosen".
     */
    private String code;

    @Override
    protected void initView() {
        setToolbarView();
    }

    private void setToolbarView() {
        tvTitle.setTextColor(getResources().getColor(R.color.black));  //标题黑色
        mToolbar.setBackgroundResource(R.color.login_grey);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_black_back); //黑色返回箭头
    }

    @Override
    protected void initPresenter() {
        presenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_register;
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @OnTextChanged(R.id.etPhone)
    void onTextPhoneChanged(CharSequence s) {
        // At 11 or more characters the code button is enabled and turns white; with 10 or fewer it
        // is disabled and greyed out.
        if (s.length() >= 11) {  //输入手机号
            btnCode.setEnabled(true);  //验证码按钮为可操作，否则不能点击
            btnCode.setTextColor(Color.WHITE);
        } else {
            btnCode.setEnabled(false);
            btnCode.setTextColor(Color.parseColor("#414141"));
        }
    }

    @OnClick({R.id.btnCode,R.id.btnNext, R.id.etCity})
    void myClick(View view){
        switch (view.getId()){
           case R.id.btnCode:
               getValidCode();
               break;
           case R.id.btnNext:
               checkCode();
               break;
           case R.id.etCity:
                showPickerView();
               break;
        }
    }

    /**
     * 验证验证码
     */
    private void checkCode(){
        // The code is not trimmed, unlike the other fields.
        String validCode = etCode.getText().toString();
        phone = etPhone.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(validCode)){
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(name)){
            showToast("请输入姓名");
            return;
        }
        // An empty ID card and one that fails personIdValidation get the same toast; the region is
        // checked only after the ID card passes.
        if (!TextUtils.isEmpty(idCard) && AStringUtil.personIdValidation(idCard)){
            if (TextUtils.isEmpty(code)){
                showToast("请选择区域");
                return;
            }
            showDialog("正在注册");
            presenter.register(phone, validCode, name,idCard,code);
        }else {
            showToast("请输入正确的身份证号码");
        }
    }

    /**
     * 获得验证码
     */
    public void getValidCode() {
        phone = etPhone.getText().toString().trim();  //获取电话号码
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        // getCodeRespone or showMessage closes this dialog.
        showDialog("");
        presenter.getCode(phone);
    }

    @Override
    public void showMessage(String msg) {
        cannelDialog();
        showToast(msg);
    }

    @Override
    public void getCodeRespone(Response response) {
        cannelDialog();
        // A response code of 0 means the code was sent, so the button stays disabled while
        // CountDownHelper runs with 60 and 1; the server's message is shown in either case.
        if (response.getCode() == 0) {
            btnCode.setEnabled(false);  //设置验证码按钮不可操作
            new CountDownHelper(btnCode, 60, 1).start();  //验证码，倒计时
        }
        showToast(response.getMessage());
    }

    @Override
    public void registerResponse(Response response) {
        cannelDialog();
        // On success LoginActivity replaces this screen; on failure the form stays open with its
        // input intact.
        if (response.getCode() == 0) {
            showToast(response.getMessage());

            readyGoThenKill(LoginActivity.class);
        }else {
            showToast(response.getMessage());
        }
    }

    /**
     * Reads province.json with Gson into Province objects, then builds city names per province,
     * and area names and area codes per city, in the same nested order.
     */
    private void parseData() {// 解析数据
        String JsonData = JsonUtils.getFromAsset(this, "province.json");//获取assets目录下的json文件数据

        Gson gson = new Gson();
        List<Province> jsonBean = gson.fromJson(JsonData, new TypeToken<List<Province>>() {
        }.getType());

        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            ArrayList<ArrayList<String>> codelist = new ArrayList<>();

            for (int c = 0; c < jsonBean.get(i).city.size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).city.get(c).name;
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                ArrayList<String> City_Codelist = new ArrayList<>();
                //如果无地区数据，添加空字符串，防止三个选项长度不匹配
                if (jsonBean.get(i).city.get(c).area == null
                        || jsonBean.get(i).city.get(c).area.size() == 0) {
                    // A city with no areas adds one empty entry to both its area list and its code
                    // list, so its picker column and code lookup still have index 0.
                    City_AreaList.add("");
                    City_Codelist.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).city.get(c).area);
                    // Areas and codes are copied in their file order, so the i-th area name pairs
                    // with the i-th code.
                    City_Codelist.addAll(jsonBean.get(i).city.get(c).code);
                }

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                codelist.add(City_Codelist);
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);

            codeItems.add(codelist);
        }
    }

    /**
     * The picker returns three indexes, which pick names from the option lists and the code from
     * codeItems. For example, indexes (0,1,2) fill etCity with province 0, city 1 of that province
     * and area 2 of that city, separated by spaces.
     */
    private void showPickerView() {// 弹出选择器
        parseData();

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            String city = options1Items.get(options1).name + " " +
                    options2Items.get(options1).get(option2) + " " + options3Items.get(options1).get(option2).get(options3);
            code = codeItems.get(options1).get(option2).get(options3);

            etCity.setText(city);
        }).setTitleText("城市选择").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // Only the name lists go to the picker; codeItems stays outside it and is read by the same
        // indexes in the selection callback.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
}
