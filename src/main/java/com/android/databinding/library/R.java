package com.android.databinding.library;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow = 2131756010;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 2131361811;
    }

    public static final class id {
        private id() {}

        public static final int dataBinding;
        public static final int action_container = 2131296286;
        public static final int action_divider = 2131296288;
        public static final int action_image = 2131296289;
        public static final int action_text = 2131296296;
        public static final int actions = 2131296297;
        public static final int async = 2131296366;
        public static final int blocking = 2131296423;
        public static final int chronometer = 2131296549;
        public static final int forever = 2131296967;
        public static final int icon = 2131297120;
        public static final int icon_group = 2131297131;
        public static final int info = 2131297170;
        public static final int italic = 2131297179;
        public static final int line1 = 2131297303;
        public static final int line3 = 2131297307;
        public static final int normal = 2131297501;
        public static final int notification_background = 2131297508;
        public static final int notification_main_column = 2131297509;
        public static final int notification_main_column_container = 2131297510;
        public static final int right_icon = 2131297894;
        public static final int right_side = 2131297898;
        public static final int text = 2131298176;
        public static final int text2 = 2131298177;
        public static final int time = 2131298200;
        public static final int title = 2131298219;

        static {
            dataBinding = 2131296750;
        }
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131231433;
        public static final int notification_bg = 2131231434;
        public static final int notification_bg_low = 2131231435;
        public static final int notification_bg_low_normal = 2131231436;
        public static final int notification_bg_low_pressed = 2131231437;
        public static final int notification_bg_normal = 2131231438;
        public static final int notification_bg_normal_pressed = 2131231439;
        public static final int notification_icon_background = 2131231440;
        public static final int notification_template_icon_bg = 2131231441;
        public static final int notification_template_icon_low_bg = 2131231442;
        public static final int notification_tile_bg = 2131231443;
        public static final int notify_panel_notification_icon_bg = 2131231444;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165354;
        public static final int compat_button_inset_vertical_material = 2131165355;
        public static final int compat_button_padding_horizontal_material = 2131165356;
        public static final int compat_button_padding_vertical_material = 2131165357;
        public static final int compat_control_corner_material = 2131165358;
        public static final int notification_action_icon_size = 2131165647;
        public static final int notification_action_text_size = 2131165648;
        public static final int notification_big_circle_margin = 2131165649;
        public static final int notification_content_margin_start = 2131165650;
        public static final int notification_large_icon_height = 2131165651;
        public static final int notification_large_icon_width = 2131165652;
        public static final int notification_main_column_padding_top = 2131165653;
        public static final int notification_media_narrow_margin = 2131165654;
        public static final int notification_right_icon_size = 2131165655;
        public static final int notification_right_side_padding_top = 2131165656;
        public static final int notification_small_icon_background_padding = 2131165657;
        public static final int notification_small_icon_size_as_large = 2131165658;
        public static final int notification_subtext_size = 2131165659;
        public static final int notification_top_pad = 2131165660;
        public static final int notification_top_pad_large_text = 2131165661;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131099982;
        public static final int notification_icon_bg_color = 2131099983;
        public static final int ripple_material_light = 2131100013;
        public static final int secondary_text_default_material_light = 2131100015;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class attr {
        private attr() {}

        public static final int font = 2130968859;
        public static final int fontProviderAuthority = 2130968861;
        public static final int fontProviderCerts = 2130968862;
        public static final int fontProviderFetchStrategy = 2130968863;
        public static final int fontProviderFetchTimeout = 2130968864;
        public static final int fontProviderPackage = 2130968865;
        public static final int fontProviderQuery = 2130968866;
        public static final int fontStyle = 2130968867;
        public static final int fontWeight = 2130968869;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131493286;
        public static final int notification_action_tombstone = 2131493287;
        public static final int notification_template_custom_big = 2131493294;
        public static final int notification_template_icon_group = 2131493295;
        public static final int notification_template_part_chronometer = 2131493299;
        public static final int notification_template_part_time = 2131493300;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] FontFamily = new int[] {
            2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866
        };
        public static final int[] FontFamilyFont = new int[] {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130968859, 2130968867, 2130968868, 2130968869, 2130969359
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131820846;
        public static final int TextAppearance_Compat_Notification_Info = 2131820847;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820849;
        public static final int TextAppearance_Compat_Notification_Time = 2131820852;
        public static final int TextAppearance_Compat_Notification_Title = 2131820854;
        public static final int Widget_Compat_NotificationActionContainer = 2131821029;
        public static final int Widget_Compat_NotificationActionText = 2131821030;
    }
}
