package com.tortanix.learn;

/**
 * 同安学习的常量与主题色
 */
public final class TaConstant {

    /** 人脸验证参数(JSON), 交给 TaCameraResultActivity */
    public static final String TA_KEY_INFO = "ta_info";
    /** 人脸照片上传地址(课程站点下的路径) */
    public static final String TA_KEY_UPLOAD_FACE_URL = "upload_face_url";
    /** "TRUE" 为强制验证 */
    public static final String TA_KEY_IS_FORCE = "is_force";

    /** 主题色, StudyActivity 按 tongan_lms_them 设置 */
    public static int themColor = 0xFF00CB64;
    public static int cameraStatusColor = 0xFF000000;
    public static int cameraTipsColor = 0xFF00CB64;

    private TaConstant() {
    }
}
