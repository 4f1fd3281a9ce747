package com.rentafen.broker.widget;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int ui_pophidden_anim = 2130771996;
        public static final int ui_popshow_anim = 2130771997;

        private anim() {
        }
    }

    public static final class attr {
        public static final int contents = 2130968783;
        public static final int defaultDrawable = 2130968795;
        public static final int describe = 2130968798;
        public static final int fastScrollEnabled = 2130968849;
        public static final int fastScrollHorizontalThumbDrawable = 2130968850;
        public static final int fastScrollHorizontalTrackDrawable = 2130968851;
        public static final int fastScrollVerticalThumbDrawable = 2130968852;
        public static final int fastScrollVerticalTrackDrawable = 2130968853;
        public static final int font = 2130968859;
        public static final int fontProviderAuthority = 2130968861;
        public static final int fontProviderCerts = 2130968862;
        public static final int fontProviderFetchStrategy = 2130968863;
        public static final int fontProviderFetchTimeout = 2130968864;
        public static final int fontProviderPackage = 2130968865;
        public static final int fontProviderQuery = 2130968866;
        public static final int fontStyle = 2130968867;
        public static final int fontWeight = 2130968869;
        public static final int hint = 2130968890;
        public static final int horizontalSpace = 2130968896;
        public static final int itemTitle = 2130968933;
        public static final int layoutManager = 2130968940;
        public static final int lightDrawable = 2130969012;
        public static final int marginX = 2130969031;
        public static final int marginY = 2130969032;
        public static final int maxHeight = 2130969037;
        public static final int nextLightDrawable = 2130969054;
        public static final int oneLine = 2130969073;
        public static final int point_color = 2130969096;
        public static final int red_radius = 2130969136;
        public static final int reverseLayout = 2130969139;
        public static final int sb_background = 2130969159;
        public static final int sb_border_width = 2130969160;
        public static final int sb_button_color = 2130969161;
        public static final int sb_checked = 2130969162;
        public static final int sb_checked_color = 2130969163;
        public static final int sb_checkline_color = 2130969164;
        public static final int sb_checkline_width = 2130969165;
        public static final int sb_effect_duration = 2130969166;
        public static final int sb_enable_effect = 2130969167;
        public static final int sb_shadow_color = 2130969168;
        public static final int sb_shadow_effect = 2130969169;
        public static final int sb_shadow_offset = 2130969170;
        public static final int sb_shadow_radius = 2130969171;
        public static final int sb_show_indicator = 2130969172;
        public static final int sb_uncheck_color = 2130969173;
        public static final int sb_uncheckcircle_color = 2130969174;
        public static final int sb_uncheckcircle_radius = 2130969175;
        public static final int sb_uncheckcircle_width = 2130969176;
        public static final int spanCount = 2130969218;
        public static final int stackFromEnd = 2130969224;
        public static final int tip = 2130969330;
        public static final int title = 2130969331;
        public static final int totalCount = 2130969354;
        public static final int verticalSpace = 2130969368;
        public static final int wd_background = 2130969389;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int BgNavigationColor = 2131099648;
        public static final int BgPageColor = 2131099649;
        public static final int BlackColor = 2131099650;
        public static final int BlueColor = 2131099651;
        public static final int BrokerDarkBlackColor = 2131099652;
        public static final int DarkGrayColor = 2131099653;
        public static final int GreenColor = 2131099654;
        public static final int LightGrayColor = 2131099655;
        public static final int LightGreenColor = 2131099656;
        public static final int LineColor = 2131099657;
        public static final int MediumGrayColor = 2131099658;
        public static final int OrangeColor = 2131099659;
        public static final int PurpleColor = 2131099660;
        public static final int RedColor = 2131099661;
        public static final int WhiteColor = 2131099662;
        public static final int YellowColor = 2131099663;
        public static final int black_p50 = 2131099733;
        public static final int bottom_pop = 2131099736;
        public static final int brokerBabyLightGrayColor = 2131099744;
        public static final int brokerBabyLightOrangeColor = 2131099745;
        public static final int brokerBabyLightYellowColor = 2131099746;
        public static final int brokerBabyMediumGrayColor = 2131099747;
        public static final int brokerBgPageColor = 2131099749;
        public static final int brokerBlackColor = 2131099751;
        public static final int brokerBlueColor = 2131099754;
        public static final int brokerColorPrimaryHighLight = 2131099761;
        public static final int brokerColorSecondaryHighLight = 2131099762;
        public static final int brokerColorSecondaryTextColorDisabled = 2131099763;
        public static final int brokerDarkBlackColor = 2131099764;
        public static final int brokerDarkBlueColor = 2131099765;
        public static final int brokerDarkGrayColor = 2131099766;
        public static final int brokerDarkYellowColor = 2131099770;
        public static final int brokerGreenColor = 2131099771;
        public static final int brokerLightBlueColor = 2131099772;
        public static final int brokerLightGrayColor = 2131099773;
        public static final int brokerLightGreenColor = 2131099774;
        public static final int brokerLightRedColor = 2131099776;
        public static final int brokerMediumGrayColor = 2131099778;
        public static final int brokerMediumGreenColor = 2131099779;
        public static final int brokerMediumRedColor = 2131099780;
        public static final int brokerOrangeColor = 2131099781;
        public static final int brokerPurpleColor = 2131099783;
        public static final int brokerRedColor = 2131099784;
        public static final int brokerWhiteColor = 2131099786;
        public static final int brokerYellowColor = 2131099787;
        public static final int broker_button_primary_text_color = 2131099788;
        public static final int broker_button_secondary_linear_text_color = 2131099789;
        public static final int broker_button_secondary_text_color = 2131099790;
        public static final int notification_action_color_filter = 2131099982;
        public static final int notification_icon_bg_color = 2131099983;
        public static final int ripple_material_light = 2131100013;
        public static final int secondary_text_default_material_light = 2131100015;
        public static final int single_selection_widget_selected_in = 2131100026;
        public static final int transparent = 2131100050;
        public static final int uiAjkLineColor = 2131100052;

        private color() {
        }
    }

    public static final class dimen {
        public static final int ExtraLargeRoundCorner = 2131165184;
        public static final int ExtraSmallRoundCorner = 2131165185;
        public static final int LargeRoundCorner = 2131165187;
        public static final int MediumRoundCorner = 2131165189;
        public static final int SmallRoundCorner = 2131165191;
        public static final int brokerH1Font = 2131165316;
        public static final int brokerH2Font = 2131165317;
        public static final int brokerH3Font = 2131165318;
        public static final int brokerH4Font = 2131165319;
        public static final int brokerH5Font = 2131165320;
        public static final int brokerH6Font = 2131165321;
        public static final int brokerLargeH3Font = 2131165322;
        public static final int brokerLargeH5Font = 2131165323;
        public static final int brokerLargeH6Font = 2131165324;
        public static final int compat_button_inset_horizontal_material = 2131165354;
        public static final int compat_button_inset_vertical_material = 2131165355;
        public static final int compat_button_padding_horizontal_material = 2131165356;
        public static final int compat_button_padding_vertical_material = 2131165357;
        public static final int compat_control_corner_material = 2131165358;
        public static final int fastscroll_default_thickness = 2131165454;
        public static final int fastscroll_margin = 2131165455;
        public static final int fastscroll_minimum_range = 2131165456;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165525;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165526;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165527;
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
        public static final int single_label_corners = 2131165782;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int broker_button_disabled = 2131230844;
        public static final int broker_button_disabled_large = 2131230845;
        public static final int broker_button_disabled_tiny = 2131230846;
        public static final int broker_button_gradient_orange = 2131230847;
        public static final int broker_button_gradient_red = 2131230848;
        public static final int broker_button_primary = 2131230849;
        public static final int broker_button_primary_large = 2131230850;
        public static final int broker_button_primary_linear = 2131230851;
        public static final int broker_button_primary_linear_large = 2131230852;
        public static final int broker_button_primary_linear_tiny = 2131230853;
        public static final int broker_button_primary_tiny = 2131230854;
        public static final int broker_button_secondary = 2131230855;
        public static final int broker_button_secondary_large = 2131230856;
        public static final int broker_button_secondary_linear = 2131230857;
        public static final int broker_button_secondary_linear_large = 2131230858;
        public static final int broker_button_secondary_linear_tiny = 2131230859;
        public static final int broker_button_secondary_tiny = 2131230860;
        public static final int broker_dialog_background = 2131230861;
        public static final int broker_dialog_progress_background = 2131230862;
        public static final int broker_dialog_progress_icon = 2131230863;
        public static final int comm_page_icon_jt_s = 2131230909;
        public static final int comm_page_icon_jt_x = 2131230910;
        public static final int defalut_placeholder = 2131230968;
        public static final int drawable_broker_button_gradient_orange = 2131230984;
        public static final int drawable_broker_button_gradient_red = 2131230985;
        public static final int drawable_broker_button_primary = 2131230986;
        public static final int drawable_broker_button_primary_large = 2131230987;
        public static final int drawable_broker_button_primary_linear = 2131230988;
        public static final int drawable_broker_button_primary_linear_large = 2131230989;
        public static final int drawable_broker_button_primary_linear_tiny = 2131230990;
        public static final int drawable_broker_button_primary_tiny = 2131230991;
        public static final int drawable_broker_button_secondary = 2131230992;
        public static final int drawable_broker_button_secondary_large = 2131230993;
        public static final int drawable_broker_button_secondary_linear = 2131230994;
        public static final int drawable_broker_button_secondary_linear_large = 2131230995;
        public static final int drawable_broker_button_secondary_linear_tiny = 2131230996;
        public static final int drawable_broker_button_secondary_tiny = 2131230997;
        public static final int drawable_dialog_progress_doing = 2131230998;
        public static final int drawable_dialog_progress_done = 2131230999;
        public static final int ic_launcher_background = 2131231066;
        public static final int item_press = 2131231329;
        public static final int level_filter_tab_arrow = 2131231358;
        public static final int linear_divider_double_list = 2131231359;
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
        public static final int right_arrow = 2131231527;
        public static final int selector_filter_tv_color = 2131231559;
        public static final int selector_single_selection_widget = 2131231568;
        public static final int selector_single_selection_widget_text_color = 2131231569;
        public static final int shape_red_point = 2131231592;
        public static final int shape_single_selection_widget_checked = 2131231596;
        public static final int shape_single_selection_widget_uncheck = 2131231597;
        public static final int trans_filter_pop_padding_bg = 2131231668;
        public static final int view_red_dot = 2131231687;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296286;
        public static final int action_divider = 2131296288;
        public static final int action_image = 2131296289;
        public static final int action_text = 2131296296;
        public static final int actions = 2131296297;
        public static final int arrow = 2131296362;
        public static final int async = 2131296366;
        public static final int blocking = 2131296423;
        public static final int bottomCancel = 2131296441;
        public static final int broker_dialog_divider = 2131296446;
        public static final int broker_dialog_image = 2131296447;
        public static final int broker_dialog_message = 2131296448;
        public static final int broker_dialog_primary = 2131296449;
        public static final int broker_dialog_secondary = 2131296450;
        public static final int broker_dialog_title = 2131296451;
        public static final int cancel = 2131296497;
        public static final int choices_lv = 2131296542;
        public static final int chronometer = 2131296549;
        public static final int describe = 2131296795;
        public static final int dialog_doing = 2131296815;
        public static final int dialog_doing_text = 2131296816;
        public static final int dialog_done = 2131296817;
        public static final int dialog_done_text = 2131296818;
        public static final int filter_bar_checked_ll = 2131296911;
        public static final int filter_bar_checked_tv = 2131296912;
        public static final int filter_illegal_num_red_dot = 2131296914;
        public static final int filter_tab_indicator = 2131296915;
        public static final int forever = 2131296967;
        public static final int icon = 2131297120;
        public static final int icon_group = 2131297131;
        public static final int info = 2131297170;
        public static final int italic = 2131297179;
        public static final int item_about_tv = 2131297181;
        public static final int item_content_tv = 2131297195;
        public static final int item_touch_helper_previous_elevation = 2131297225;
        public static final int lay_two = 2131297273;
        public static final int left_recycler_view = 2131297286;
        public static final int line1 = 2131297303;
        public static final int line3 = 2131297307;
        public static final int normal = 2131297501;
        public static final int notification_background = 2131297508;
        public static final int notification_main_column = 2131297509;
        public static final int notification_main_column_container = 2131297510;
        public static final int ok = 2131297529;
        public static final int recycler_view = 2131297711;
        public static final int right_icon = 2131297894;
        public static final int right_recycler_view = 2131297897;
        public static final int right_side = 2131297898;
        public static final int slay = 2131298057;
        public static final int tag_transition_group = 2131298121;
        public static final int text = 2131298176;
        public static final int text2 = 2131298177;
        public static final int time = 2131298200;
        public static final int tip = 2131298210;
        public static final int title = 2131298219;
        public static final int topLay = 2131298265;
        public static final int tv_prop_illegal_num_red_dot = 2131298286;
        public static final int wd_edit_content = 2131298430;
        public static final int wd_edit_title = 2131298431;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361811;

        private integer() {
        }
    }

    public static final class layout {
        public static final int dialog_layout_broker = 2131493085;
        public static final int dialog_layout_progress = 2131493086;
        public static final int filter_single_list_layout = 2131493114;
        public static final int fitler_double_list_merge_layout = 2131493115;
        public static final int functionitem = 2131493154;
        public static final int item_base_filter_text_adapter = 2131493194;
        public static final int item_base_filter_text_center_adapter = 2131493195;
        public static final int item_bottom_pop = 2131493199;
        public static final int line = 2131493262;
        public static final int notification_action = 2131493286;
        public static final int notification_action_tombstone = 2131493287;
        public static final int notification_template_custom_big = 2131493294;
        public static final int notification_template_icon_group = 2131493295;
        public static final int notification_template_part_chronometer = 2131493299;
        public static final int notification_template_part_time = 2131493300;
        public static final int singlelabel = 2131493356;
        public static final int title_edit = 2131493370;
        public static final int view_base_red_dot = 2131493381;
        public static final int view_bottom_pop = 2131493382;
        public static final int view_default_filter_view = 2131493383;
        public static final int view_single_label_textview = 2131493388;

        private layout() {
        }
    }

    public static final class string {
        public static final int broker_dialog_primary = 2131755199;
        public static final int broker_dialog_progress_done = 2131755200;
        public static final int broker_dialog_sedondary = 2131755201;
        public static final int status_bar_notification_info_overflow = 2131756010;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820846;
        public static final int TextAppearance_Compat_Notification_Info = 2131820847;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820849;
        public static final int TextAppearance_Compat_Notification_Time = 2131820852;
        public static final int TextAppearance_Compat_Notification_Title = 2131820854;
        public static final int Widget_Compat_NotificationActionContainer = 2131821029;
        public static final int Widget_Compat_NotificationActionText = 2131821030;
        public static final int brokerBtnGradientOrangeMedium = 2131821082;
        public static final int brokerBtnGradientRedMedium = 2131821083;
        public static final int brokerBtnPrimary = 2131821084;
        public static final int brokerBtnPrimaryLarge = 2131821085;
        public static final int brokerBtnPrimaryLinear = 2131821086;
        public static final int brokerBtnPrimaryLinearLarge = 2131821087;
        public static final int brokerBtnPrimaryLinearMedium = 2131821088;
        public static final int brokerBtnPrimaryLinearSmall = 2131821089;
        public static final int brokerBtnPrimaryLinearTiny = 2131821090;
        public static final int brokerBtnPrimaryMedium = 2131821091;
        public static final int brokerBtnPrimarySmall = 2131821092;
        public static final int brokerBtnPrimaryTiny = 2131821093;
        public static final int brokerBtnSecondary = 2131821094;
        public static final int brokerBtnSecondaryLarge = 2131821095;
        public static final int brokerBtnSecondaryLinear = 2131821096;
        public static final int brokerBtnSecondaryLinearLarge = 2131821097;
        public static final int brokerBtnSecondaryLinearMedium = 2131821098;
        public static final int brokerBtnSecondaryLinearSmall = 2131821099;
        public static final int brokerBtnSecondaryLinearTiny = 2131821100;
        public static final int brokerBtnSecondaryMedium = 2131821101;
        public static final int brokerBtnSecondarySmall = 2131821102;
        public static final int brokerBtnSecondaryTiny = 2131821103;
        public static final int buttonPrimary = 2131821104;
        public static final int buttonPrimaryLinear = 2131821105;
        public static final int buttonSecondary = 2131821106;
        public static final int buttonSecondaryLinear = 2131821107;
        public static final int dialog_no_title_full_screen = 2131821124;
        public static final int placeHolderView = 2131821141;
        public static final int single_label_radiobutton = 2131821156;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] BrokerToggleButton = {2130969159, 2130969160, 2130969161, 2130969162, 2130969163,
                2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171,
                2130969172, 2130969173, 2130969174, 2130969175, 2130969176};
        public static final int BrokerToggleButton_sb_background = 0;
        public static final int BrokerToggleButton_sb_border_width = 1;
        public static final int BrokerToggleButton_sb_button_color = 2;
        public static final int BrokerToggleButton_sb_checked = 3;
        public static final int BrokerToggleButton_sb_checked_color = 4;
        public static final int BrokerToggleButton_sb_checkline_color = 5;
        public static final int BrokerToggleButton_sb_checkline_width = 6;
        public static final int BrokerToggleButton_sb_effect_duration = 7;
        public static final int BrokerToggleButton_sb_enable_effect = 8;
        public static final int BrokerToggleButton_sb_shadow_color = 9;
        public static final int BrokerToggleButton_sb_shadow_effect = 10;
        public static final int BrokerToggleButton_sb_shadow_offset = 11;
        public static final int BrokerToggleButton_sb_shadow_radius = 12;
        public static final int BrokerToggleButton_sb_show_indicator = 13;
        public static final int BrokerToggleButton_sb_uncheck_color = 14;
        public static final int BrokerToggleButton_sb_uncheckcircle_color = 15;
        public static final int BrokerToggleButton_sb_uncheckcircle_radius = 16;
        public static final int BrokerToggleButton_sb_uncheckcircle_width = 17;
        public static final int[] FontFamily = {2130968861, 2130968862, 2130968863, 2130968864, 2130968865,
                2130968866};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968859,
                2130968867, 2130968868, 2130968869, 2130969359};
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
        public static final int[] LabelLayout = {2130969031, 2130969032};
        public static final int LabelLayout_marginX = 0;
        public static final int LabelLayout_marginY = 1;
        public static final int[] MaxHeightLinearLayout = {2130969037};
        public static final int MaxHeightLinearLayout_maxHeight = 0;
        public static final int[] PlaceHolderView = {2130968795, 2130968896, 2130969012, 2130969054, 2130969354,
                2130969368};
        public static final int PlaceHolderView_defaultDrawable = 0;
        public static final int PlaceHolderView_horizontalSpace = 1;
        public static final int PlaceHolderView_lightDrawable = 2;
        public static final int PlaceHolderView_nextLightDrawable = 3;
        public static final int PlaceHolderView_totalCount = 4;
        public static final int PlaceHolderView_verticalSpace = 5;
        public static final int[] RecyclerView = {16842948, 16842993, 2130968849, 2130968850, 2130968851,
                2130968852, 2130968853, 2130968940, 2130969139, 2130969218, 2130969224};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] RedPointAttr = {2130969096, 2130969136};
        public static final int RedPointAttr_point_color = 0;
        public static final int RedPointAttr_red_radius = 1;
        public static final int[] WdFunctionItem = {2130968798, 2130968933, 2130969330, 2130969389};
        public static final int WdFunctionItem_describe = 0;
        public static final int WdFunctionItem_itemTitle = 1;
        public static final int WdFunctionItem_tip = 2;
        public static final int WdFunctionItem_wd_background = 3;
        public static final int[] WdTitleEdit = {2130968783, 2130968890, 2130969073, 2130969331};
        public static final int WdTitleEdit_contents = 0;
        public static final int WdTitleEdit_hint = 1;
        public static final int WdTitleEdit_oneLine = 2;
        public static final int WdTitleEdit_title = 3;

        private styleable() {
        }
    }
}
