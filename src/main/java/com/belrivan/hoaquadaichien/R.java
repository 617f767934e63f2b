package com.belrivan.hoaquadaichien;

public final class R {
    private R() {}

    public static final class array {
        public static int com_google_firebase_crashlytics_build_ids_arch = 0x7f030000;
        public static int com_google_firebase_crashlytics_build_ids_build_id = 0x7f030001;
        public static int com_google_firebase_crashlytics_build_ids_lib = 0x7f030002;

        private array() {}
    }

    public static final class attr {
        public static int gnt_template_type = 0x7f040255;

        private attr() {}
    }

    public static final class color {
        public static int colorAccent = 0x7f06005a;
        public static int colorDarkGreen = 0x7f06005b;
        public static int colorGrey = 0x7f06005c;
        public static int colorInstall = 0x7f06005d;
        public static int colorPrimary = 0x7f06005e;
        public static int colorPrimaryDark = 0x7f06005f;
        public static int colorWhite = 0x7f060060;
        public static int colorYellow = 0x7f060061;
        public static int gnt_ad_green = 0x7f0600af;
        public static int gnt_black = 0x7f0600b0;
        public static int gnt_blue = 0x7f0600b1;
        public static int gnt_gray = 0x7f0600b2;
        public static int gnt_green = 0x7f0600b3;
        public static int gnt_outline = 0x7f0600b4;
        public static int gnt_red = 0x7f0600b5;
        public static int gnt_test_background_color = 0x7f0600b6;
        public static int gnt_test_background_color_2 = 0x7f0600b7;
        public static int gnt_white = 0x7f0600b8;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f070051;
        public static int activity_vertical_margin = 0x7f070052;
        public static int gnt_ad_indicator_bar_height = 0x7f0700dc;
        public static int gnt_ad_indicator_bottom_margin = 0x7f0700dd;
        public static int gnt_ad_indicator_height = 0x7f0700de;
        public static int gnt_ad_indicator_text_size = 0x7f0700df;
        public static int gnt_ad_indicator_top_margin = 0x7f0700e0;
        public static int gnt_ad_indicator_width = 0x7f0700e1;
        public static int gnt_default_margin = 0x7f0700e2;
        public static int gnt_media_view_weight = 0x7f0700e3;
        public static int gnt_medium_cta_button_height = 0x7f0700e4;
        public static int gnt_medium_template_bottom_weight = 0x7f0700e5;
        public static int gnt_medium_template_top_weight = 0x7f0700e6;
        public static int gnt_no_margin = 0x7f0700e7;
        public static int gnt_no_size = 0x7f0700e8;
        public static int gnt_small_cta_button_height = 0x7f0700e9;
        public static int gnt_text_row_weight = 0x7f0700ea;
        public static int gnt_text_size_large = 0x7f0700eb;
        public static int gnt_text_size_small = 0x7f0700ec;

        private dimen() {}
    }

    public static final class drawable {
        public static int gnt_outline_shape = 0x7f0801f2;
        public static int gnt_rounded_corners_shape = 0x7f0801f3;
        public static int icon = 0x7f08022e;
        public static int native_bg = 0x7f080380;
        public static int progress_bar = 0x7f0803b3;

        private drawable() {}
    }

    public static final class id {
        public static int adView = 0x7f0a0054;
        public static int ad_advertiser = 0x7f0a0056;
        public static int ad_app_icon = 0x7f0a0057;
        public static int ad_body = 0x7f0a0058;
        public static int ad_call_to_action = 0x7f0a0059;
        public static int ad_headline = 0x7f0a005d;
        public static int ad_media = 0x7f0a005e;
        public static int ad_notification_view = 0x7f0a005f;
        public static int ad_price = 0x7f0a0061;
        public static int ad_stars = 0x7f0a0062;
        public static int ad_store = 0x7f0a0063;
        public static int advertiser_text_view = 0x7f0a006c;
        public static int adview = 0x7f0a006e;
        public static int appinstall_app_icon = 0x7f0a007c;
        public static int appinstall_body = 0x7f0a007d;
        public static int appinstall_call_to_action = 0x7f0a007e;
        public static int appinstall_headline = 0x7f0a007f;
        public static int appinstall_image = 0x7f0a0080;
        public static int appinstall_price = 0x7f0a0081;
        public static int appinstall_stars = 0x7f0a0082;
        public static int appinstall_store = 0x7f0a0083;
        public static int banner_container = 0x7f0a009d;
        public static int body_text_view = 0x7f0a00f5;
        public static int bottom_banner_guideline = 0x7f0a00f8;
        public static int contentad_advertiser = 0x7f0a0140;
        public static int contentad_body = 0x7f0a0141;
        public static int contentad_call_to_action = 0x7f0a0142;
        public static int contentad_headline = 0x7f0a0143;
        public static int contentad_image = 0x7f0a0144;
        public static int contentad_logo = 0x7f0a0145;
        public static int cta_button = 0x7f0a014e;
        public static int fl_adplaceholder = 0x7f0a01cd;
        public static int icon_image_view = 0x7f0a021c;
        public static int id_btn_skip = 0x7f0a021f;
        public static int id_cancel_button = 0x7f0a0220;
        public static int id_closebutton = 0x7f0a0221;
        public static int id_imageview = 0x7f0a0222;
        public static int id_incent_text = 0x7f0a0223;
        public static int id_indeterminate_progress = 0x7f0a0224;
        public static int id_progress = 0x7f0a0225;
        public static int id_progress_bar = 0x7f0a0226;
        public static int id_skiptext = 0x7f0a0227;
        public static int id_tvduration = 0x7f0a0228;
        public static int id_videoview = 0x7f0a0229;
        public static int id_web = 0x7f0a022a;
        public static int id_web_redirect = 0x7f0a022b;
        public static int media_view_container = 0x7f0a041e;
        public static int native_ad_layout = 0x7f0a048a;
        public static int native_ad_view = 0x7f0a048b;
        public static int options_view = 0x7f0a04be;
        public static int star_rating_view = 0x7f0a0560;
        public static int text_view = 0x7f0a058c;
        public static int title_text_view = 0x7f0a059a;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 0x7f0d001d;
        public static int activity_native_app_install_ad = 0x7f0d001e;
        public static int activity_native_content_ad = 0x7f0d001f;
        public static int activity_native_express = 0x7f0d0020;
        public static int ad_app_install = 0x7f0d0021;
        public static int ad_content = 0x7f0d0022;
        public static int ad_unified = 0x7f0d0023;
        public static int applovin_ad_unified_2 = 0x7f0d0025;
        public static int applovin_native_app_install_ad = 0x7f0d0028;
        public static int banner_layout = 0x7f0d0029;
        public static int survey_layout = 0x7f0d01e9;
        public static int video_layout = 0x7f0d01ea;
        public static int web_layout = 0x7f0d01f3;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f100001;

        private mipmap() {}
    }

    public static final class string {
        public static int achievements = 0x7f13001c;
        public static int action_settings = 0x7f13001d;
        public static int ad_attribution = 0x7f13001e;
        public static int app_id = 0x7f130020;
        public static int app_misconfigured = 0x7f130021;
        public static int app_name = 0x7f130022;
        public static int cancelled = 0x7f130079;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f130082;
        public static int default_notification_channel_id = 0x7f1300c4;
        public static int default_notification_channel_name = 0x7f1300c5;
        public static int default_web_client_id = 0x7f1300c7;
        public static int facebook_app_id = 0x7f130118;
        public static int facebook_client_token = 0x7f130119;
        public static int fb_login_protocol_scheme = 0x7f13011d;
        public static int fcm_message = 0x7f13011f;
        public static int firebase_database_url = 0x7f130121;
        public static int gamehelper_app_misconfigured = 0x7f130122;
        public static int gamehelper_license_failed = 0x7f130123;
        public static int gamehelper_sign_in_failed = 0x7f130124;
        public static int gamehelper_unknown_error = 0x7f130125;
        public static int gcm_defaultSenderId = 0x7f130126;
        public static int google_ads_app_id = 0x7f130127;
        public static int google_ads_native_unit_id = 0x7f130128;
        public static int google_api_key = 0x7f130129;
        public static int google_app_id = 0x7f13012a;
        public static int google_crash_reporting_api_key = 0x7f13012b;
        public static int google_play_game_app_id = 0x7f13012c;
        public static int google_storage_bucket = 0x7f13012d;
        public static int leaderboards = 0x7f130141;
        public static int license_failed = 0x7f130145;
        public static int log_token = 0x7f130147;
        public static int msg_subscribe_failed = 0x7f1301ce;
        public static int msg_subscribed = 0x7f1301cf;
        public static int msg_token_fmt = 0x7f1301d0;
        public static int ok = 0x7f130223;
        public static int permission_not_granted = 0x7f130230;
        public static int project_id = 0x7f13023c;
        public static int server_client_id = 0x7f13024d;
        public static int sign_in_failed = 0x7f130250;
        public static int unknown_error = 0x7f1302fb;
        public static int video_duration = 0x7f1302ff;
        public static int video_skip_message = 0x7f130300;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f14000c;
        public static int AppTheme_AdAttribution = 0x7f14000d;
        public static int Theme_AppCompat_Light_NoActionBar_FullScreen = 0x7f140299;
        public static int Theme_AppCompat_Translucent = 0x7f14029b;

        private style() {}
    }

    public static final class styleable {
        public static int TemplateView_gnt_template_type = 0;
        public static int[] TemplateView = new int[] {0x7f040255};

        private styleable() {}
    }

    public static final class xml {
        public static int network_security_config = 0x7f160005;
        public static int vmg_backup_rules = 0x7f160006;
        public static int vmg_data_extraction_rules = 0x7f160007;

        private xml() {}
    }
}
