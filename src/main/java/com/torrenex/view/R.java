package com.torrenex.view;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int AlphabetBar_sectionColor = 0;
        public static final int[] AlphabetBar = new int[]{2130969378};
        public static final int GalleryView_actionDistance = 0;
        public static final int GalleryView_maxRotation = 1;
        public static final int GalleryView_scaleDownGravity = 2;
        public static final int GalleryView_unselectedAlpha = 3;
        public static final int GalleryView_unselectedScale = 4;
        public static final int[] GalleryView = new int[]{2130968590, 2130969189, 2130969360, 2130969684, 2130969685};
        public static final int SelectPic_img = 0;
        public static final int SelectPic_showPopWindow = 1;
        public static final int SelectPic_txt = 2;
        public static final int[] SelectPic = new int[]{2130969042, 2130969396, 2130969682};
        public static final int verticaltextview_direction = 0;
        public static final int verticaltextview_ocr_text = 1;
        public static final int verticaltextview_ocr_textColor = 2;
        public static final int verticaltextview_ocr_textSize = 3;
        public static final int[] verticaltextview = new int[]{2130968888, 2130969267, 2130969268, 2130969269};

        private styleable() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131755017;
        public static final int FVMenuItem = 2131755238;
        public static final int FVPageMenu = 2131755239;
        public static final int FVRequestDialog = 2131755240;
        public static final int FVTranslucent = 2131755241;
        public static final int dialogWindowAnim = 2131755572;
        public static final int dialog_f1 = 2131755573;
        public static final int font_f1 = 2131755575;
        public static final int font_f2 = 2131755576;
        public static final int font_f3 = 2131755577;
        public static final int font_f3_1 = 2131755578;
        public static final int font_f3_2 = 2131755579;
        public static final int font_f3_3 = 2131755580;
        public static final int font_f4 = 2131755581;
        public static final int font_f4_1 = 2131755582;
        public static final int font_f5 = 2131755583;

        private style() {
        }
    }

    public static final class string {
        public static final int cancel = 2131689604;
        public static final int idcard_title = 2131689705;
        public static final int img_text = 2131689707;
        public static final int living_save = 2131689738;
        public static final int living_space = 2131689739;
        public static final int living_start = 2131689740;
        public static final int msgtv1 = 2131689776;
        public static final int msgtv2 = 2131689777;
        public static final int msgtv3 = 2131689778;
        public static final int msgtv4 = 2131689779;
        public static final int next = 2131689784;
        public static final int ready_msg = 2131689869;
        public static final int resend = 2131689877;
        public static final int resend_countdown = 2131689878;
        public static final int result_title = 2131689879;
        public static final int texthint_phone = 2131689922;
        public static final int texthint_smscode = 2131689923;
        public static final int tips_input_phone_captcha = 2131689953;
        public static final int tips_input_phone_num1 = 2131689954;
        public static final int tips_input_phone_num2 = 2131689955;
        public static final int tips_living_1 = 2131689956;
        public static final int tips_living_2 = 2131689957;

        private string() {
        }
    }

    public static final class raw {
        public static final int living_eye = 2131623938;
        public static final int living_good1 = 2131623939;
        public static final int living_good2 = 2131623940;
        public static final int living_good3 = 2131623941;
        public static final int living_last = 2131623942;
        public static final int living_left = 2131623943;
        public static final int living_right = 2131623944;
        public static final int living_shake = 2131623945;
        public static final int living_smile = 2131623946;

        private raw() {
        }
    }

    public static final class layout {
        public static final int layout_common_navi = 2131493086;
        public static final int layout_item_living_action = 2131493090;
        public static final int layout_item_living_pose = 2131493091;
        public static final int layout_popwin_menu = 2131493096;
        public static final int layout_widget_addpic = 2131493109;
        public static final int page_extract = 2131493140;
        public static final int page_identify = 2131493141;
        public static final int page_living = 2131493142;
        public static final int page_living_start = 2131493143;
        public static final int page_ocr_scan = 2131493144;

        private layout() {
        }
    }

    public static final class id {
        public static final int areaLL = 2131296378;
        public static final int areaRL11 = 2131296379;
        public static final int auto = 2131296384;
        public static final int backlightTV = 2131296392;
        public static final int compaRL1 = 2131296685;
        public static final int compaRL2 = 2131296686;
        public static final int countDownTV = 2131296734;
        public static final int countTV = 2131296735;
        public static final int downtoup = 2131296806;
        public static final int face_location = 2131296893;
        public static final int face_pose_flipper = 2131296894;
        public static final int fv_common_line = 2131296932;
        public static final int fv_common_navi_bar = 2131296933;
        public static final int fv_common_navi_left = 2131296934;
        public static final int fv_common_navi_right = 2131296935;
        public static final int fv_common_navi_title = 2131296936;
        public static final int fv_menu_cancel = 2131296937;
        public static final int fv_menu_commit = 2131296938;
        public static final int fv_menu_content = 2131296939;
        public static final int fv_menu_item1 = 2131296940;
        public static final int fv_menu_item2 = 2131296941;
        public static final int fv_menu_item3 = 2131296942;
        public static final int fv_menu_item4 = 2131296943;
        public static final int fv_menu_item5 = 2131296944;
        public static final int fv_menu_title = 2131296945;
        public static final int imageView1 = 2131296992;
        public static final int livingStartTV = 2131297147;
        public static final int livingStepV = 2131297148;
        public static final int living_box = 2131297149;
        public static final int locationView = 2131297182;
        public static final int menu_item_area = 2131297205;
        public static final int menu_title = 2131297206;
        public static final int menu_title_area = 2131297207;
        public static final int msgIV2 = 2131297228;
        public static final int msgTV1 = 2131297229;
        public static final int msgTV2 = 2131297230;
        public static final int ocrView = 2131297290;
        public static final int pop_bg = 2131297351;
        public static final int poseDirIV = 2131297352;
        public static final int poseImageIV = 2131297353;
        public static final int poseMsgTV = 2131297354;
        public static final int resultIV = 2131297422;
        public static final int sdk_common_progress = 2131297491;
        public static final int sdk_common_root = 2131297492;
        public static final int sdk_common_surface = 2131297493;
        public static final int sdk_common_surface_area = 2131297494;
        public static final int select_addIV = 2131297513;
        public static final int select_addTV = 2131297514;
        public static final int select_picIV = 2131297516;
        public static final int smail_photo = 2131297541;
        public static final int space3 = 2131297553;
        public static final int tips_living = 2131297671;
        public static final int title_bar = 2131297675;
        public static final int uptodown = 2131297859;
        public static final int view = 2131297887;
        public static final int view_root = 2131297896;

        private id() {
        }
    }

    public static final class drawable {
        public static final int compare_add = 2131230884;
        public static final int fv_bg_dialog = 2131230968;
        public static final int fv_circle_spinner = 2131230969;
        public static final int fv_dialog_no_butt = 2131230970;
        public static final int fv_navi_back = 2131230971;
        public static final int fv_progress_circle = 2131230972;
        public static final int fv_round_button_green = 2131230973;
        public static final int fv_round_button_white = 2131230974;
        public static final int fv_translucent = 2131230975;
        public static final int fv_transparent = 2131230976;
        public static final int id_cancel = 2131231036;
        public static final int id_complete = 2131231037;
        public static final int id_duqu = 2131231038;
        public static final int id_fail = 2131231039;
        public static final int living_bg = 2131231244;
        public static final int living_cancel = 2131231245;
        public static final int living_example = 2131231246;
        public static final int living_eye = 2131231247;
        public static final int living_fail = 2131231248;
        public static final int living_left = 2131231249;
        public static final int living_right = 2131231250;
        public static final int living_shake = 2131231251;
        public static final int living_smile = 2131231252;
        public static final int living_well = 2131231253;
        public static final int ocr_back = 2131231304;
        public static final int ocr_front = 2131231305;
        public static final int ocr_msg_back = 2131231306;
        public static final int ocr_msg_front = 2131231307;
        public static final int test_off = 2131231452;
        public static final int test_on = 2131231453;
        public static final int test_tips_left = 2131231454;
        public static final int test_tips_right = 2131231455;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int base_title_bar_height = 2131165267;
        public static final int fv_btn_round_corner = 2131165362;
        public static final int fv_btn_round_padding = 2131165363;
        public static final int fv_dividing_line_height = 2131165364;
        public static final int fv_dividing_line_width = 2131165365;
        public static final int fv_font_10 = 2131165366;
        public static final int fv_font_12 = 2131165367;
        public static final int fv_font_14 = 2131165368;
        public static final int fv_font_15 = 2131165369;
        public static final int fv_font_16 = 2131165370;
        public static final int fv_font_18 = 2131165371;
        public static final int fv_font_22 = 2131165372;
        public static final int fv_font_24 = 2131165373;
        public static final int fv_font_30 = 2131165374;
        public static final int fv_menu_item_corner = 2131165375;
        public static final int fv_menu_item_padding = 2131165376;
        public static final int fv_menu_itme_height = 2131165377;
        public static final int fv_navi_bar_heigth = 2131165378;
        public static final int fv_request_dialog_size = 2131165379;
        public static final int living_step_circular_radius = 2131165397;
        public static final int living_step_font_size = 2131165398;
        public static final int living_step_space_height = 2131165399;
        public static final int living_step_space_width = 2131165400;

        private dimen() {
        }
    }

    public static final class color {
        public static final int base_disable_d3d3d3 = 2131099696;
        public static final int base_normal_01d397 = 2131099697;
        public static final int base_normal_ffffff = 2131099698;
        public static final int base_pressed_00a478 = 2131099699;
        public static final int fv_color_00000000 = 2131099772;
        public static final int fv_color_48000000 = 2131099773;
        public static final int fv_color_80000000 = 2131099774;
        public static final int fv_color_b4000000 = 2131099775;
        public static final int fv_color_ff000000 = 2131099776;
        public static final int fv_color_ff01d397 = 2131099777;
        public static final int fv_color_ff1ba3ce = 2131099778;
        public static final int fv_color_ff3e4043 = 2131099779;
        public static final int fv_color_ff525252 = 2131099780;
        public static final int fv_color_ff808080 = 2131099781;
        public static final int fv_color_ffc6c5cb = 2131099782;
        public static final int fv_color_ffe5e5e5 = 2131099783;
        public static final int fv_color_ffe8e8e8 = 2131099784;
        public static final int fv_color_ffef8843 = 2131099785;
        public static final int fv_color_fff0eff5 = 2131099786;
        public static final int fv_color_fff5f5f5 = 2131099787;
        public static final int fv_color_fff8f8f8 = 2131099788;
        public static final int fv_color_fffafafa = 2131099789;
        public static final int fv_color_ffffffff = 2131099790;

        private color() {
        }
    }

    public static final class attr {
        public static final int actionDistance = 2130968590;
        public static final int direction = 2130968888;
        public static final int img = 2130969042;
        public static final int maxRotation = 2130969189;
        public static final int ocr_text = 2130969267;
        public static final int ocr_textColor = 2130969268;
        public static final int ocr_textSize = 2130969269;
        public static final int scaleDownGravity = 2130969360;
        public static final int sectionColor = 2130969378;
        public static final int showPopWindow = 2130969396;
        public static final int txt = 2130969682;
        public static final int unselectedAlpha = 2130969684;
        public static final int unselectedScale = 2130969685;

        private attr() {
        }
    }

    public static final class anim {
        public static final int fv_in_bottom = 2130772034;
        public static final int fv_in_left = 2130772035;
        public static final int fv_in_right = 2130772036;
        public static final int fv_out_bottom = 2130772037;
        public static final int fv_out_left = 2130772038;
        public static final int fv_out_right = 2130772039;
        public static final int pose_in_right = 2130772048;
        public static final int pose_out_left = 2130772049;

        private anim() {
        }
    }
}
