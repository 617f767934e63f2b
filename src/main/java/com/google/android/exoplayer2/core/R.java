package com.google.android.exoplayer2.core;

public final class R {
    private R() {}

    public static final class attr {
        public static int alpha = 0x7f040039;
        public static int font = 0x7f04023f;
        public static int fontProviderAuthority = 0x7f040241;
        public static int fontProviderCerts = 0x7f040242;
        public static int fontProviderFetchStrategy = 0x7f040244;
        public static int fontProviderFetchTimeout = 0x7f040245;
        public static int fontProviderPackage = 0x7f040246;
        public static int fontProviderQuery = 0x7f040247;
        public static int fontProviderSystemFontFamily = 0x7f040248;
        public static int fontStyle = 0x7f040249;
        public static int fontVariationSettings = 0x7f04024a;
        public static int fontWeight = 0x7f04024b;
        public static int lStar = 0x7f0402c3;
        public static int nestedScrollViewStyle = 0x7f0403f8;
        public static int queryPatterns = 0x7f040449;
        public static int shortcutMatchRequired = 0x7f040488;
        public static int ttcIndex = 0x7f0405b4;

        private attr() {}
    }

    public static final class color {
        public static int androidx_core_ripple_material_light = 0x7f06001e;
        public static int androidx_core_secondary_text_default_material_light = 0x7f06001f;
        public static int notification_action_color_filter = 0x7f0603d7;
        public static int notification_icon_bg_color = 0x7f0603d8;

        private color() {}
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 0x7f070068;
        public static int compat_button_inset_vertical_material = 0x7f070069;
        public static int compat_button_padding_horizontal_material = 0x7f07006a;
        public static int compat_button_padding_vertical_material = 0x7f07006b;
        public static int compat_control_corner_material = 0x7f07006c;
        public static int compat_notification_large_icon_max_height = 0x7f07006d;
        public static int compat_notification_large_icon_max_width = 0x7f07006e;
        public static int notification_action_icon_size = 0x7f070495;
        public static int notification_action_text_size = 0x7f070496;
        public static int notification_big_circle_margin = 0x7f070497;
        public static int notification_content_margin_start = 0x7f070498;
        public static int notification_large_icon_height = 0x7f070499;
        public static int notification_large_icon_width = 0x7f07049a;
        public static int notification_main_column_padding_top = 0x7f07049b;
        public static int notification_media_narrow_margin = 0x7f07049c;
        public static int notification_right_icon_size = 0x7f07049d;
        public static int notification_right_side_padding_top = 0x7f07049e;
        public static int notification_small_icon_background_padding = 0x7f07049f;
        public static int notification_small_icon_size_as_large = 0x7f0704a0;
        public static int notification_subtext_size = 0x7f0704a1;
        public static int notification_top_pad = 0x7f0704a2;
        public static int notification_top_pad_large_text = 0x7f0704a3;

        private dimen() {}
    }

    public static final class drawable {
        public static int notification_action_background = 0x7f080382;
        public static int notification_bg = 0x7f080383;
        public static int notification_bg_low = 0x7f080384;
        public static int notification_bg_low_normal = 0x7f080385;
        public static int notification_bg_low_pressed = 0x7f080386;
        public static int notification_bg_normal = 0x7f080387;
        public static int notification_bg_normal_pressed = 0x7f080388;
        public static int notification_icon_background = 0x7f080389;
        public static int notification_template_icon_bg = 0x7f08038b;
        public static int notification_template_icon_low_bg = 0x7f08038c;
        public static int notification_tile_bg = 0x7f08038d;
        public static int notify_panel_notification_icon_bg = 0x7f08038e;

        private drawable() {}
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 0x7f0a0019;
        public static int accessibility_custom_action_0 = 0x7f0a001a;
        public static int accessibility_custom_action_1 = 0x7f0a001b;
        public static int accessibility_custom_action_10 = 0x7f0a001c;
        public static int accessibility_custom_action_11 = 0x7f0a001d;
        public static int accessibility_custom_action_12 = 0x7f0a001e;
        public static int accessibility_custom_action_13 = 0x7f0a001f;
        public static int accessibility_custom_action_14 = 0x7f0a0020;
        public static int accessibility_custom_action_15 = 0x7f0a0021;
        public static int accessibility_custom_action_16 = 0x7f0a0022;
        public static int accessibility_custom_action_17 = 0x7f0a0023;
        public static int accessibility_custom_action_18 = 0x7f0a0024;
        public static int accessibility_custom_action_19 = 0x7f0a0025;
        public static int accessibility_custom_action_2 = 0x7f0a0026;
        public static int accessibility_custom_action_20 = 0x7f0a0027;
        public static int accessibility_custom_action_21 = 0x7f0a0028;
        public static int accessibility_custom_action_22 = 0x7f0a0029;
        public static int accessibility_custom_action_23 = 0x7f0a002a;
        public static int accessibility_custom_action_24 = 0x7f0a002b;
        public static int accessibility_custom_action_25 = 0x7f0a002c;
        public static int accessibility_custom_action_26 = 0x7f0a002d;
        public static int accessibility_custom_action_27 = 0x7f0a002e;
        public static int accessibility_custom_action_28 = 0x7f0a002f;
        public static int accessibility_custom_action_29 = 0x7f0a0030;
        public static int accessibility_custom_action_3 = 0x7f0a0031;
        public static int accessibility_custom_action_30 = 0x7f0a0032;
        public static int accessibility_custom_action_31 = 0x7f0a0033;
        public static int accessibility_custom_action_4 = 0x7f0a0034;
        public static int accessibility_custom_action_5 = 0x7f0a0035;
        public static int accessibility_custom_action_6 = 0x7f0a0036;
        public static int accessibility_custom_action_7 = 0x7f0a0037;
        public static int accessibility_custom_action_8 = 0x7f0a0038;
        public static int accessibility_custom_action_9 = 0x7f0a0039;
        public static int action_container = 0x7f0a0046;
        public static int action_divider = 0x7f0a0048;
        public static int action_image = 0x7f0a0049;
        public static int action_text = 0x7f0a0050;
        public static int actions = 0x7f0a0051;
        public static int async = 0x7f0a0096;
        public static int blocking = 0x7f0a00ed;
        public static int chronometer = 0x7f0a0122;
        public static int dialog_button = 0x7f0a0162;
        public static int forever = 0x7f0a01d1;
        public static int icon = 0x7f0a0217;
        public static int icon_group = 0x7f0a021b;
        public static int info = 0x7f0a0235;
        public static int italic = 0x7f0a0317;
        public static int line1 = 0x7f0a033c;
        public static int line3 = 0x7f0a033d;
        public static int normal = 0x7f0a04a0;
        public static int notification_background = 0x7f0a04a2;
        public static int notification_main_column = 0x7f0a04a3;
        public static int notification_main_column_container = 0x7f0a04a4;
        public static int right_icon = 0x7f0a0517;
        public static int right_side = 0x7f0a0519;
        public static int tag_accessibility_actions = 0x7f0a0572;
        public static int tag_accessibility_clickable_spans = 0x7f0a0573;
        public static int tag_accessibility_heading = 0x7f0a0574;
        public static int tag_accessibility_pane_title = 0x7f0a0575;
        public static int tag_on_apply_window_listener = 0x7f0a0577;
        public static int tag_on_receive_content_listener = 0x7f0a0578;
        public static int tag_on_receive_content_mime_types = 0x7f0a0579;
        public static int tag_screen_reader_focusable = 0x7f0a057a;
        public static int tag_state_description = 0x7f0a057b;
        public static int tag_transition_group = 0x7f0a057d;
        public static int tag_unhandled_key_event_manager = 0x7f0a057e;
        public static int tag_unhandled_key_listeners = 0x7f0a057f;
        public static int tag_window_insets_animation_callback = 0x7f0a0580;
        public static int text = 0x7f0a0581;
        public static int text2 = 0x7f0a0582;
        public static int time = 0x7f0a0595;
        public static int title = 0x7f0a0597;
        public static int view_tree_lifecycle_owner = 0x7f0a05c6;

        private id() {}
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 0x7f0b005b;

        private integer() {}
    }

    public static final class layout {
        public static int custom_dialog = 0x7f0d00ef;
        public static int notification_action = 0x7f0d01b9;
        public static int notification_action_tombstone = 0x7f0d01ba;
        public static int notification_template_custom_big = 0x7f0d01c1;
        public static int notification_template_icon_group = 0x7f0d01c2;
        public static int notification_template_part_chronometer = 0x7f0d01c6;
        public static int notification_template_part_time = 0x7f0d01c7;

        private layout() {}
    }

    public static final class string {
        public static int exo_download_completed = 0x7f1300f8;
        public static int exo_download_description = 0x7f1300f9;
        public static int exo_download_downloading = 0x7f1300fa;
        public static int exo_download_failed = 0x7f1300fb;
        public static int exo_download_notification_channel_name = 0x7f1300fc;
        public static int exo_download_paused = 0x7f1300fd;
        public static int exo_download_paused_for_network = 0x7f1300fe;
        public static int exo_download_paused_for_wifi = 0x7f1300ff;
        public static int exo_download_removing = 0x7f130100;
        public static int status_bar_notification_info_overflow = 0x7f130254;

        private string() {}
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 0x7f140237;
        public static int TextAppearance_Compat_Notification_Info = 0x7f140238;
        public static int TextAppearance_Compat_Notification_Line2 = 0x7f14023a;
        public static int TextAppearance_Compat_Notification_Time = 0x7f14023d;
        public static int TextAppearance_Compat_Notification_Title = 0x7f14023f;
        public static int Widget_Compat_NotificationActionContainer = 0x7f1403b0;
        public static int Widget_Compat_NotificationActionText = 0x7f1403b1;

        private style() {}
    }

    public static final class styleable {
        public static int Capability_queryPatterns = 0;
        public static int Capability_shortcutMatchRequired = 1;
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] Capability = new int[] {0x7f040449, 0x7f040488};
        public static int[] ColorStateListItem = new int[] {0x010101a5, 0x0101031f, 0x01010647, 0x7f040039, 0x7f0402c3};
        public static int[] FontFamily = new int[] {0x7f040241, 0x7f040242, 0x7f040243, 0x7f040244, 0x7f040245, 0x7f040246, 0x7f040247, 0x7f040248};
        public static int[] FontFamilyFont = new int[] {0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f04023f, 0x7f040249, 0x7f04024a, 0x7f04024b, 0x7f0405b4};
        public static int[] GradientColor = new int[] {0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};
        public static int[] GradientColorItem = new int[] {0x010101a5, 0x01010514};

        private styleable() {}
    }
}
