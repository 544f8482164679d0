/*
 * Collects a name, an ID number and an area, then submits them through mJXService.bindUser. The
 * area comes from a three-level province, city and area picker built from the "province.json"
 * asset. Picking an entry writes its display text into areaET and its code into code.
 * clickComplete checks name, ID and code in that order, then calls startBind. A 200 response
 * finishes the screen, and the server message is toasted either way.
 */
package com.jq.edu.ui.user;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.model.Province;
import com.jq.edu.utils.JsonUtils;
import com.jq.edu.utils.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ui/user/binduser")
public class BindUserActivity extends BaseActivity {
    @BindView(R.id.nameET)
    EditText nameET;
    @BindView(R.id.idcardET)
    EditText idcardET;
    @BindView(R.id.areaET)
    EditText areaET;

    /**
     * These four lists run in parallel, indexed [province][city][area]. codeItems has the same
     * shape as options3Items, so the same three indices give the code for the chosen area name.
     */
    private List<Province> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> codeItems = new ArrayList<>();
    /**
     * Null until an area is picked; it is what clickComplete checks for the area, not areaET's
     * text.
     */
    private String code;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_binduser;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    public void clickArea(View view) {
        // The asset is parsed on every click, before the picker is built from the lists.
        parseData();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = options1Items.get(options1).name
                    + " " + options2Items.get(options1).get(options2)
                    + " " + options3Items.get(options1).get(options2).get(options3);
            // The same three indices pick the code, so it always matches the displayed area.
            code = codeItems.get(options1).get(options2).get(options3);
            areaET.setText(tx);
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    private void parseData() {
        // Reads the whole asset as one JSON string.
        String alldata = JsonUtils.getFromAsset(this, "province.json");
        Gson gson = new Gson();
        // The TypeToken keeps the generic List<Province> type for Gson.
        List<Province> list= gson.fromJson(alldata, new TypeToken<List<Province>>(){}.getType());
        options1Items = list;
        //  解析数据
        for (int i = 0; i < list.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            ArrayList<ArrayList<String>> provinceCodeList = new ArrayList<>();//该省的所有区号列表
            for (int j = 0; j < list.get(i).city.size(); j++) {//遍历该省份的所有城市
                cityList.add(list.get(i).city.get(j).name);//添加城市
                ArrayList<String> cityAreaList = new ArrayList<>();//该城市的所有地区列表
                ArrayList<String> cityCodeList = new ArrayList<>();//该城市的所有区号
                if (list.get(i).city.get(j).area == null || list.get(i).city.get(j).area.size() == 0) {//如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                    cityAreaList.add("");
                    // The placeholder code keeps codeItems aligned with options3Items. A city with
                    // no areas then yields code "", which clickComplete rejects as unselected.
                    cityCodeList.add("");
                } else {
                    // Area names and codes are paired by position, so an area's code must sit at
                    // the same index in the code list.
                    cityAreaList.addAll(list.get(i).city.get(j).area);
                    cityCodeList.addAll(list.get(i).city.get(j).code);
                }
                provinceAreaList.add(cityAreaList);//添加该省所有地区数据
                provinceCodeList.add(cityCodeList);//添加该省所有区号数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            /**
             * 添加地区数据
             */
            options3Items.add(provinceAreaList);
            /**
             * 添加区号数据
             */
            codeItems.add(provinceCodeList);
        }
    }

    public void clickComplete(View view) {
        String name = nameET.getText().toString();
        String idCard = idcardET.getText().toString();
        // Checks run in order: name, then ID number, then area code, and the first empty one is
        // reported alone.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            showToast("请输入身份证");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请选择区域");
            return;
        }
        startBind(name, idCard);
    }

    private void startBind(String name, String idCard) {
        showDialog("正在绑定...");
        // Only io_main is applied here, and the raw response is read through getCode and
        // getMessage.
        Api.getInstance().mJXService.bindUser(name, idCard, code)
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    cannelDialog();
                    // Only code 200 closes the screen; the server message is toasted on success
                    // and failure alike.
                    if (response.getCode() == 200) {
                        finish();
                    }
                    showToast(response.getMessage());
                }, e -> {
                    cannelDialog();
                    getErrorMsg(e);
                });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public int getColor() {
        return 0;
    }
}
