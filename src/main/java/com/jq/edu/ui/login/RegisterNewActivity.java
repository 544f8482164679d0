/*
 * Runs a registration form that collects a phone number and SMS code, name, ID number, region and
 * school, plus an ID-card photo and a portrait, and posts them as one multipart request. Taps
 * arrive in myClick, which starts the camera, chooser, picker or network calls. onActivityResult
 * then stores photo paths or the chosen school. The ID photo goes to OCR, and a successful read
 * fills the name and ID fields and sets isDetected. checkCode gates submission on these values and
 * only then calls registNew; OCR is set up in initView and released in onDestroy.
 */
package com.jq.edu.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jq.edu.R;
import com.jq.edu.api.Api;
import com.jq.edu.api.exception.MessageFactory;
import com.jq.edu.base.BaseActivity;
import com.jq.edu.data.entity.Response;
import com.jq.edu.data.model.Province;
import com.jq.edu.data.model.SchoolDetailItem;
import com.jq.edu.ui.choose.ChooseActivity;
import com.jq.edu.utils.AStringUtil;
import com.jq.edu.utils.BitmapUtils;
import com.jq.edu.utils.CountDownHelper;
import com.jq.edu.utils.DataFileUtil;
import com.jq.edu.utils.JsonUtils;
import com.jq.edu.utils.LogUtils;
import com.jq.edu.utils.RxSchedulers;
import com.jq.edu.utils.SpUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegisterNewActivity extends BaseActivity {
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
    @BindView(R.id.etIns)
    EditText etIns;//选择驾校
    @BindView(R.id.cardimage)
    ImageView idIV;
    @BindView(R.id.avatarimage)
    ImageView avatarIV;

    /**
     * code holds the region code from the picker, separate from validCode (the SMS code); empty
     * defaults keep checkCode's isEmpty checks failing until each is set.
     */
    private String phone = "", validCode = "", code = "", name = "", idCard = "", num = "";

    private SchoolDetailItem school;//选择的驾校  从选择驾校页面带回数据
    /**
     * Set only after the ID camera returns OK; recIDCard reads it and registNew uploads a
     * compressed copy.
     */
    private String idPath;
    /**
     * Stays null until the portrait camera returns OK, which is what checkCode tests.
     */
    private String avatarPath;
    /**
     * Must match a FileProvider authority configured for the app, or getUriForFile in clickAvatar
     * throws.
     */
    private String authorities = "com.jq.edu.fileprovider";

    /**
     * Distinct request codes let onActivityResult tell the ID camera, the portrait camera and the
     * school chooser apart.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    private static final int REQUEST_CODE_AVATAR = 103;
    private static final int REQUEST_CODE_CHOOSE = 104;
    /**
     * True only after OCR reads a non-blank ID number from a front-side photo; a blank read or an
     * error sets it back to false.
     */
    private boolean isDetected = false;
    @Override
    protected void initView() {

        setToolbarView();
        // OCR setup starts here so the SDK can get its token before the first ID photo is taken.
        initBaidu();
    }

    private void setToolbarView(){
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        mToolbar.setBackgroundResource(R.color.login_grey);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_black_back);
    }
    /*
    * 初始化百度OCR
    * */
    private void initBaidu() {
        // The success callback does nothing; a failure is only logged, and later recognition then
        // reports through recIDCard's onError.
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                LogUtils.e("onError: " + error.getMessage());
            }
        }, getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // Reads back the file at the same DataFileUtil.getSaveFile path that clickSelectId
            // gave the camera as outputFilePath, shows it, then runs front-side recognition; a
            // null data intent skips all of this.
            if (data != null) {
                // 获取图片成功
                idPath = DataFileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                //更新图片
                idIV.setImageBitmap(BitmapFactory.decodeFile(idPath));
                // 识别身份证正面
                recIDCard("front", idPath);

            }
        } else if (requestCode == REQUEST_CODE_AVATAR && resultCode == Activity.RESULT_OK) {

            // This branch ignores data and reads the file given as EXTRA_OUTPUT in clickAvatar,
            // which is where the camera writes.
            avatarPath = DataFileUtil.getPhotoFile().getAbsolutePath();
            //更新图片
            avatarIV.setImageBitmap(BitmapFactory.decodeFile(avatarPath));

        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // The chooser leaves the chosen school in SpUtil rather than in the result intent;
            // checkCode later requires its inscode.
            school = SpUtil.getSelectedSchool();
            etIns.setText(school.shortName);
        }

    }

    @OnTextChanged(R.id.etPhone)
    void onTextPhoneChanged(CharSequence sequence) {
        // Eleven or more characters enable the code button: "0123456789" (10) keeps it disabled
        // and grey, and one more digit turns it on with white text.
        if (sequence.length() >= 11) {
            btnCode.setEnabled(true);
            btnCode.setTextColor(Color.WHITE);
        } else {
            btnCode.setEnabled(false);
            btnCode.setTextColor(Color.parseColor("#414141"));
        }
    }

    @OnClick({R.id.btnCode, R.id.btnNext, R.id.etIns, R.id.etCity, R.id.cardimage, R.id.avatarimage})
    void myClick(View view) {
        // Shared by every view listed in @OnClick; an id missing from the switch does nothing.
        switch (view.getId()) {
            case R.id.avatarimage:
                clickAvatar();
                break;
            case R.id.btnCode:
                getValidCode();
                break;
            case R.id.btnNext:
                checkCode();
                break;
            case R.id.etIns:
                clickSelectIns();
                break;
            case R.id.etCity:
                showPickerView();
                break;
            case R.id.cardimage:
                clickSelectId();
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_registernew;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initPresenter() {
    }
    @Override
    public int getColor() {
        return 0;
    }


    @Override
    protected void onDestroy() {
        // Pairs with initBaidu: the shared OCR instance is released when this screen is destroyed.
        super.onDestroy();
        // 释放内存资源
        OCR.getInstance().release();
    }



    /*拍照选取身份证
    * */
    private void clickSelectId() {
        // Tells CameraActivity where to save and to capture the ID front; onActivityResult reads
        // back the same path.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                DataFileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType",
                "IDCardFront");
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /*拍照上传头像
    * */
    private void clickAvatar(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles image capture, nothing happens and avatarPath stays null, so checkCode
        // keeps asking for a portrait.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = DataFileUtil.getPhotoFile();

            // The camera gets a content URI for the photo file rather than a raw path; this
            // depends on the authorities field matching the provider setup.
            Uri photoURI = FileProvider.getUriForFile(this,
                    authorities ,
                    photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, REQUEST_CODE_AVATAR);
        }
    }


    private void checkCode() {
        // The photo checks run first and use showMessage, so they also close any dialog still
        // open.
        if (!isDetected){
            showMessage("请确认上传了身份证证件照");
            return;
        }
        if (avatarPath==null){
            showMessage("请上传个人照");
            return;
        }

        // Phone, name and ID number are trimmed; the SMS code is taken exactly as typed.
        phone = etPhone.getText().toString().trim();
        validCode = etCode.getText().toString();
        name = etName.getText().toString().trim();
        idCard = etIdCard.getText().toString().trim();
        // Only the first failing field is reported, and nothing is sent until every check passes.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(validCode)) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
        } else if (TextUtils.isEmpty(idCard)) {
            showToast("请输入正确的身份证号码");
        } else if (AStringUtil.personIdValidation(idCard)==false) {
            showToast("请输入正确的身份证号码");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请选择区域");
        } else if (school==null||TextUtils.isEmpty(school.inscode)) {
            showToast("请选择驾校");
        } else {
            // The dialog is closed by registerResponse on a reply or by showMessage on an error.
            showDialog("正在注册");
            registNew();
        }
    }

    private void registNew(){
        // Reached only after checkCode passes. isDetected can become true only through recIDCard,
        // which runs after idPath is set, and avatarPath was checked, so both paths used below are
        // non-null.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        //上传身份证
        File file = new File(BitmapUtils.compressImages(idPath));
        RequestBody id = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // "idfile" and "photo" are the part names the server receives; each part carries the
        // compressed file's own name.
        builder.addFormDataPart("idfile",file.getName(),id);
        //上传头像
        File avatar = new File(BitmapUtils.compressImages(avatarPath));
        RequestBody data = RequestBody.create(MediaType.parse("multipart/form-data"), avatar);
        builder.addFormDataPart("photo",avatar.getName(),data);



        // The parts are taken out of the built form body and passed to the service alongside the
        // text fields.
        List<MultipartBody.Part> parts = builder.build().parts();
        // Argument order: phone, SMS code, name, ID number, area code, school inscode, then the
        // file parts. The ID number sent is the etIdCard text that was
        // validated.
        Api.getInstance().mJXServiceNoToken.registernew(phone, validCode, name, idCard, code, school.inscode, parts).compose(RxSchedulers.io_main())
                .subscribe(response -> registerResponse(response), throwable -> {
                    // On failure the mapped error text is shown and the dialog closed; a reply of
                    // either code goes to registerResponse.
                    showMessage(MessageFactory.getMessage(throwable));
                });
    }

    public void getValidCode() {
        // Re-reads the phone field, so the request uses the current text and checkCode later
        // reuses this value after reading it again.
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else {
            // Both outcomes close this dialog: getCodeRespone on a reply, showMessage on an error.
            showDialog("");
            Api.getInstance().mJXServiceNoToken.getValideCode(phone).compose(RxSchedulers.io_main())
                    .subscribe(response -> getCodeRespone(response), throwable -> {
                        showMessage(MessageFactory.getMessage(throwable));
                    });
        }
    }

    /**
     * Every error path uses this, so the loading dialog is dismissed before the toast appears.
     */
    public void showMessage(String msg) {
        cannelDialog();
        showToast(msg);
    }

    public void getCodeRespone(Response response) {
        cannelDialog();
        // Only code 0 disables the button and starts the countdown on it; the server message is
        // shown either way.
        if (response.getCode() == 0) {
            btnCode.setEnabled(false);
            CountDownHelper mCountDownHelper = new CountDownHelper(btnCode,  60,1);
            mCountDownHelper.start();
        }
        showToast(response.getMessage());
    }

    public void registerResponse(Response response) {
        cannelDialog();
        // On code 0 the screen opens LoginActivity through readyGoThenKill; any other code leaves
        // the form as filled so the user can retry.
        if (response.getCode() == 0) {
            showToast(response.getMessage());
            readyGoThenKill(LoginActivity.class);
        } else {
            showToast(response.getMessage());
        }
    }

    private List<Province> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * codeItems mirrors options3Items index for index, so the picker's three indices select both
     * an area name and its code.
     */
    private ArrayList<ArrayList<ArrayList<String>>> codeItems = new ArrayList<>();
    /**
     * Reads the province.json asset with Gson. For each province i and city j it then builds
     * options2Items[i][j] as the city name, options3Items[i][j] as the area names and
     * codeItems[i][j] as the area codes.
     */
    private void parseData() {
        String JSON = JsonUtils.getFromAsset(this, "province.json");
        Gson gson = new Gson();
        Type type = new TypeToken<List<Province>>() {
        }.getType();
        options1Items = gson.fromJson(JSON, type);
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> options2Items1 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items1 = new ArrayList<>();
            ArrayList<ArrayList<String>> codeItems1 = new ArrayList<>();
            for (int i1 = 0; i1 < options1Items.get(i).city.size(); i1++) {
                String CityName = options1Items.get(i).city.get(i1).name;
                options2Items1.add(CityName);
                ArrayList<String> option3Items1_1 = new ArrayList<>();
                ArrayList<String> option3Items1_2 = new ArrayList<>();
                // A city with no areas gets one "" entry in both lists, so the third column still
                // has an item, and picking it sets code to "".
                if (options1Items.get(i).city.get(i1).area == null || options1Items.get(i).city.get(i1).area.size() == 0) {
                    option3Items1_1.add("");
                    option3Items1_2.add("");
                } else {
                    option3Items1_1.addAll(options1Items.get(i).city.get(i1).area);
                    // Areas and codes are copied in the same order; a lookup assumes code has at
                    // least as many entries as area.
                    option3Items1_2.addAll(options1Items.get(i).city.get(i1).code);
                }
                options3Items1.add(option3Items1_1);
                codeItems1.add(option3Items1_2);
            }
            options2Items.add(options2Items1);
            options3Items.add(options3Items1);
            codeItems.add(codeItems1);
        }
    }

    private void clickSelectIns() {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_choose_type", 3);//选择驾校
        bundle.putString("bundle_choose_title", "选择驾校");
        // Started for a result so onActivityResult can handle the choice under
        // REQUEST_CODE_CHOOSE.
        readyGoForResult(ChooseActivity.class, REQUEST_CODE_CHOOSE, bundle);
    }

    private void showPickerView() {
        // The lists are built before the picker is created, since setPicker below takes them.
        parseData();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // The same three indices address every list; for example, picking (0, 1, 2) shows
            // province 0, its city 1 and that city's area 2, and code becomes codeItems[0][1][2].
            String s = options1Items.get(options1).name + " " + options2Items.get(options1).get(options2) + " " + options3Items.get(options1).get(options2).get(options3);
            code = codeItems.get(options1).get(options2).get(options3);
            etCity.setText(s);
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    // 身份证识别
    private void recIDCard(final String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量
        param.setImageQuality(50);

        // The result decides isDetected, which checkCode requires before any submission.
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result!=null) {

                    // A result without a non-blank ID number counts as unrecognized and clears
                    // isDetected, even if a name was read.
                    if (result.getIdNumber()==null||"".equals(result.getIdNumber().toString().trim())){
                        isDetected = false;
                        showToast("未识别，请上传身份证头像面");
                    }else {
                        // 只处理身份证正面
                        if (idCardSide.equals("front")) {
                            // The recognized name overwrites whatever the user typed into etName.
                            if (result.getName() != null) {
                                name = result.getName().toString();
                                etName.setText(name);
                            }
                            if (result.getIdNumber() != null) {
                                // num keeps the OCR value and fills etIdCard. Later edits to
                                // etIdCard are checked and sent.
                                num = result.getIdNumber().toString();
                                isDetected = true;//识别成功
                                etIdCard.setText(num);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // Errors are logged and count as unrecognized, clearing isDetected.
                LogUtils.e(" [error] " + error.getMessage());
                isDetected = false;
                showToast("未识别，请上传身份证头像面");
            }
        });
    }


}
