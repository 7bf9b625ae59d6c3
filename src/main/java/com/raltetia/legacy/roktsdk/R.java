package com.raltetia.legacy.roktsdk;

public final class R {

    public static final class anim {
        public static final int rokt_offer_fade_in = 2130772021;
        public static final int rokt_offer_fade_out = 2130772022;

        private anim() {
        }
    }

    public static final class attr {
        public static final int addHorizontalMargins = 2130968626;
        public static final int additionalHorizontalMargin = 2130968627;

        private attr() {
        }
    }

    public static final class color {
        public static final int rokt_black = 2131100517;
        public static final int rokt_browser_lock_icon = 2131100518;
        public static final int rokt_browser_progress = 2131100519;
        public static final int rokt_browser_title = 2131100520;
        public static final int rokt_browser_url = 2131100521;
        public static final int rokt_default_background_colour_dark_mode = 2131100522;
        public static final int rokt_default_background_colour_light_mode = 2131100523;
        public static final int rokt_footer_separator_color = 2131100524;
        public static final int rokt_white = 2131100525;

        private color() {
        }
    }

    public static final class dimen {
        public static final int rokt_bottom_action_button_height = 2131166044;
        public static final int rokt_browser_title_text_size = 2131166045;
        public static final int rokt_browser_url_text_size = 2131166046;
        public static final int rokt_dots_progressbar_size = 2131166047;
        public static final int rokt_footer_vertical_separator_thickness = 2131166048;
        public static final int rokt_footer_vertical_separator_thickness_embedded = 2131166049;
        public static final int rokt_lock_icon_height = 2131166050;
        public static final int rokt_lock_icon_width = 2131166051;
        public static final int rokt_material_default_margin = 2131166052;
        public static final int rokt_material_default_margin_big = 2131166053;
        public static final int rokt_material_default_margin_double = 2131166054;
        public static final int rokt_material_default_margin_half = 2131166055;
        public static final int rokt_material_default_margin_huge = 2131166056;
        public static final int rokt_material_default_margin_small = 2131166057;
        public static final int rokt_material_default_margin_triple = 2131166058;
        public static final int rokt_menu_item_text_size = 2131166059;
        public static final int rokt_offer_image_size = 2131166060;
        public static final int rokt_offer_tc_pp_button_max_width = 2131166061;
        public static final int rokt_offer_tc_pp_buttons_margin = 2131166062;
        public static final int rokt_popup_menu_min_width = 2131166063;
        public static final int rokt_progressbar_height = 2131166064;
        public static final int rokt_widget_close_button_circle_margin = 2131166065;
        public static final int rokt_widget_close_button_padding = 2131166066;
        public static final int rokt_widget_close_button_thin_padding = 2131166067;
        public static final int rokt_widget_close_button_width_height = 2131166068;
        public static final int rokt_widget_toolbar_text_margin_start = 2131166069;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int rokt_background_popop_dark_mode = 2131231296;
        public static final int rokt_background_popup_light_mode = 2131231297;
        public static final int rokt_ic_back = 2131231298;
        public static final int rokt_ic_circle_background = 2131231299;
        public static final int rokt_ic_clear = 2131231300;
        public static final int rokt_ic_close = 2131231301;
        public static final int rokt_ic_close_thin = 2131231302;
        public static final int rokt_ic_forward = 2131231303;
        public static final int rokt_ic_lock = 2131231304;
        public static final int rokt_ic_more = 2131231305;
        public static final int rokt_ic_refresh = 2131231306;

        private drawable() {
        }
    }

    public static final class id {
        public static final int after_offer = 2131361872;
        public static final int close = 2131362010;
        public static final int confirmation_message = 2131362019;
        public static final int creative_layout = 2131362032;
        public static final int disclaimer = 2131362062;
        public static final int dotsProgressBar = 2131362064;
        public static final int end_message_body = 2131362088;
        public static final int end_message_container = 2131362089;
        public static final int end_message_title = 2131362090;
        public static final int footerView = 2131362185;
        public static final int footerViewContainer = 2131362186;
        public static final int footer_vertical_separator = 2131362187;
        public static final int imgCloseButtonBackground = 2131362228;
        public static final int lightBoxParent = 2131362313;
        public static final int lowerProgressBar = 2131362367;
        public static final int navigate_button = 2131362439;
        public static final int navigate_button_vertical_separator = 2131362440;
        public static final int negative_button = 2131362465;
        public static final int offerContainer = 2131362485;
        public static final int offer_button_layout = 2131362486;
        public static final int offer_content = 2131362487;
        public static final int offer_image = 2131362488;
        public static final int offer_title = 2131362489;
        public static final int offers_container = 2131362490;
        public static final int parentLayout = 2131362500;
        public static final int partner_privacy_policy = 2131362505;
        public static final int placementTitle = 2131362513;
        public static final int positive_button = 2131362516;
        public static final int pre_offer = 2131362521;
        public static final int rokt_privacy_policy = 2131362549;
        public static final int titleImageBarrier = 2131362689;
        public static final int title_separator = 2131362690;
        public static final int toolbar = 2131362699;
        public static final int toolbarCloseButtonContainer = 2131362700;
        public static final int toolbarContainer = 2131362701;
        public static final int toolbarTitle = 2131362702;
        public static final int widgetParent = 2131362831;

        private id() {
        }
    }

    public static final class layout {
        public static final int rokt_ac_lightbox = 2131558622;
        public static final int rokt_ac_widget = 2131558623;
        public static final int rokt_v_buttons_horizontal_negative_left = 2131558624;
        public static final int rokt_v_buttons_horizontal_positive_left = 2131558625;
        public static final int rokt_v_buttons_single = 2131558626;
        public static final int rokt_v_buttons_vertical_negative_top = 2131558627;
        public static final int rokt_v_buttons_vertical_positive_top = 2131558628;
        public static final int rokt_v_creative_title_bottom_embedded_offer = 2131558629;
        public static final int rokt_v_creative_title_bottom_offer = 2131558630;
        public static final int rokt_v_creative_title_end_offer = 2131558631;
        public static final int rokt_v_creative_title_start_offer = 2131558632;
        public static final int rokt_v_embedded_container = 2131558633;
        public static final int rokt_v_embedded_end_message = 2131558634;
        public static final int rokt_v_embedded_offer = 2131558635;
        public static final int rokt_v_footer = 2131558636;
        public static final int rokt_v_fullscreen_offer = 2131558637;

        private layout() {
        }
    }

    public static final class string {
        public static final int rokt_copy_link = 2132018118;
        public static final int rokt_description_menu_button_refresh = 2132018119;
        public static final int rokt_err_init_failed = 2132018120;
        public static final int rokt_err_init_failed_font = 2132018121;
        public static final int rokt_err_init_not_completed = 2132018122;
        public static final int rokt_err_network_failure = 2132018123;
        public static final int rokt_err_no_matching_placeholder = 2132018124;
        public static final int rokt_err_no_offers = 2132018125;
        public static final int rokt_err_no_widget = 2132018126;
        public static final int rokt_err_placement_not_closed = 2132018127;
        public static final int rokt_err_request_timeout = 2132018128;
        public static final int rokt_loading = 2132018129;
        public static final int rokt_menu_back = 2132018130;
        public static final int rokt_menu_browser = 2132018131;
        public static final int rokt_menu_copy = 2132018132;
        public static final int rokt_menu_forward = 2132018133;
        public static final int rokt_menu_refresh = 2132018134;
        public static final int rokt_menu_share = 2132018135;
        public static final int rokt_open_in_browser = 2132018136;
        public static final int rokt_share = 2132018137;
        public static final int rokt_text_loading = 2132018138;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_RoktSdk = 2132083383;
        public static final int Theme_RoktSdk_LightBox = 2132083384;

        private style() {
        }
    }

    public static final class styleable {
        public static final int OfferButtonLayoutView_addHorizontalMargins = 0;
        public static final int OfferButtonLayoutView_additionalHorizontalMargin = 1;
        public static final int[] OfferButtonLayoutView = {2130968626, 2130968627};

        private styleable() {
        }
    }

    private R() {
    }
}
