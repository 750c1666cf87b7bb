package com.draletro.flash.flashlight;

public final class R {
    private R() {
    }

    public static final class array {
        public static int automatic_off = 2130903040;

        private array() {
        }
    }

    public static final class attr {
        public static int arcProgressStyle = 2130968631;
        public static int arc_angle = 2130968632;
        public static int arc_bottom_text = 2130968633;
        public static int arc_bottom_text_size = 2130968634;
        public static int arc_finished_color = 2130968635;
        public static int arc_max = 2130968636;
        public static int arc_progress = 2130968637;
        public static int arc_stroke_width = 2130968638;
        public static int arc_suffix_text = 2130968639;
        public static int arc_suffix_text_padding = 2130968640;
        public static int arc_suffix_text_size = 2130968641;
        public static int arc_text_color = 2130968642;
        public static int arc_text_size = 2130968643;
        public static int arc_unfinished_color = 2130968644;
        public static int circleProgressStyle = 2130968702;
        public static int circle_finished_color = 2130968704;
        public static int circle_max = 2130968705;
        public static int circle_prefix_text = 2130968706;
        public static int circle_progress = 2130968707;
        public static int circle_suffix_text = 2130968708;
        public static int circle_text_color = 2130968709;
        public static int circle_text_size = 2130968710;
        public static int circle_unfinished_color = 2130968711;
        public static int donutProgressStyle = 2130968781;
        public static int donut_background_color = 2130968782;
        public static int donut_circle_starting_degree = 2130968783;
        public static int donut_finished_color = 2130968784;
        public static int donut_finished_stroke_width = 2130968785;
        public static int donut_inner_bottom_text = 2130968786;
        public static int donut_inner_bottom_text_color = 2130968787;
        public static int donut_inner_bottom_text_size = 2130968788;
        public static int donut_inner_drawable = 2130968789;
        public static int donut_max = 2130968790;
        public static int donut_prefix_text = 2130968791;
        public static int donut_progress = 2130968792;
        public static int donut_show_text = 2130968793;
        public static int donut_suffix_text = 2130968794;
        public static int donut_text = 2130968795;
        public static int donut_text_color = 2130968796;
        public static int donut_text_size = 2130968797;
        public static int donut_unfinished_color = 2130968798;
        public static int donut_unfinished_stroke_width = 2130968799;

        private attr() {
        }
    }

    public static final class color {
        public static int bg_cleaner = 2131099681;
        public static int colorAccent = 2131099694;
        public static int colorBackground = 2131099695;
        public static int colorBlack = 2131099696;
        public static int colorBlack1 = 2131099697;
        public static int colorBlue = 2131099698;
        public static int colorGray = 2131099699;
        public static int colorGreen = 2131099700;
        public static int colorLinkBackground = 2131099701;
        public static int colorLinkText = 2131099702;
        public static int colorOrange1 = 2131099703;
        public static int colorPink = 2131099704;
        public static int colorPoorBlack = 2131099705;
        public static int colorPoorBlack1 = 2131099706;
        public static int colorPoorBlack11 = 2131099707;
        public static int colorPoorBlack2 = 2131099708;
        public static int colorPoorBlack21 = 2131099709;
        public static int colorPoorBlue = 2131099710;
        public static int colorPoorGray = 2131099711;
        public static int colorPrimary = 2131099712;
        public static int colorPrimaryDark = 2131099713;
        public static int colorRGray = 2131099714;
        public static int colorTransparent = 2131099715;
        public static int colorWhite = 2131099716;
        public static int green = 2131099736;
        public static int orange = 2131099760;
        public static int progress_finished = 2131099769;
        public static int progress_unfinished = 2131099770;
        public static int red = 2131099771;

        private color() {
        }
    }

    public static final class dimen {
        public static int button_height = 2131165267;
        public static int common_padding_large = 2131165269;
        public static int common_padding_large1 = 2131165270;
        public static int common_padding_large2 = 2131165271;
        public static int common_padding_large3 = 2131165272;
        public static int common_padding_large4 = 2131165273;
        public static int common_padding_large5 = 2131165274;
        public static int common_padding_large6 = 2131165275;
        public static int common_padding_medium = 2131165276;
        public static int common_padding_medium1 = 2131165277;
        public static int common_padding_medium2 = 2131165278;
        public static int common_padding_small0 = 2131165279;
        public static int common_padding_small1 = 2131165280;
        public static int common_padding_small2 = 2131165281;
        public static int common_reverse_padding_medium1 = 2131165282;
        public static int common_reverse_padding_small1 = 2131165283;
        public static int common_reverse_padding_small2 = 2131165284;
        public static int navbar_height = 2131165351;
        public static int setting_text_size1 = 2131165367;
        public static int setting_text_size2 = 2131165368;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ad = 2131230799;
        public static int ads_bg = 2131230803;
        public static int app_background = 2131230804;
        public static int app_logo = 2131230805;
        public static int app_splash = 2131230806;
        public static int bg = 2131230807;
        public static int bg_purchase_dialog = 2131230808;
        public static int bg_splash_window = 2131230809;
        public static int bg_top = 2131230810;
        public static int btn_morse = 2131230815;
        public static int btn_no_ads = 2131230816;
        public static int btn_rate = 2131230821;
        public static int btn_screen_light = 2131230822;
        public static int btn_setting = 2131230823;
        public static int btn_share = 2131230824;
        public static int button_circle = 2131230825;
        public static int compass_bg = 2131230845;
        public static int compass_light = 2131230846;
        public static int compass_text_label = 2131230847;
        public static int dialog_bg_white_rounded = 2131230848;
        public static int ic_about = 2131230851;
        public static int ic_auto_close = 2131230852;
        public static int ic_back = 2131230853;
        public static int ic_battery = 2131230854;
        public static int ic_camera_occupied = 2131230855;
        public static int ic_camera_permission = 2131230856;
        public static int ic_cleaner_app = 2131230857;
        public static int ic_dialog_close = 2131230858;
        public static int ic_enter = 2131230859;
        public static int ic_flashlight_off = 2131230860;
        public static int ic_flashlight_on = 2131230861;
        public static int ic_keep_open = 2131230862;
        public static int ic_launch_open = 2131230863;
        public static int ic_low_power = 2131230864;
        public static int ic_ludo_app = 2131230865;
        public static int ic_no_ad = 2131230866;
        public static int ic_notification = 2131230867;
        public static int ic_notification_flashlight_off = 2131230868;
        public static int ic_notification_flashlight_on = 2131230869;
        public static int ic_open = 2131230870;
        public static int ic_our_apps = 2131230871;
        public static int ic_purchase_dialog_quick_setting_tile = 2131230872;
        public static int ic_purchase_dialog_remove_ad = 2131230873;
        public static int ic_purchase_dialog_shark = 2131230874;
        public static int ic_rate = 2131230875;
        public static int ic_rate_start_normal = 2131230876;
        public static int ic_rate_start_selected = 2131230877;
        public static int ic_screen_light = 2131230878;
        public static int ic_setting = 2131230879;
        public static int ic_shark = 2131230880;
        public static int ic_support_us = 2131230881;
        public static int ic_switch_track_active = 2131230882;
        public static int ic_switch_track_normal = 2131230883;
        public static int ic_video_black = 2131230884;
        public static int img_anim1 = 2131230885;
        public static int img_anim10 = 2131230886;
        public static int img_anim11 = 2131230887;
        public static int img_anim12 = 2131230888;
        public static int img_anim13 = 2131230889;
        public static int img_anim14 = 2131230890;
        public static int img_anim15 = 2131230891;
        public static int img_anim16 = 2131230892;
        public static int img_anim17 = 2131230893;
        public static int img_anim18 = 2131230894;
        public static int img_anim19 = 2131230895;
        public static int img_anim2 = 2131230896;
        public static int img_anim20 = 2131230897;
        public static int img_anim3 = 2131230898;
        public static int img_anim4 = 2131230899;
        public static int img_anim5 = 2131230900;
        public static int img_anim6 = 2131230901;
        public static int img_anim7 = 2131230902;
        public static int img_anim8 = 2131230903;
        public static int img_anim9 = 2131230904;
        public static int layout_background = 2131230905;
        public static int layout_background_normal = 2131230906;
        public static int layout_background_press = 2131230907;
        public static int main_color = 2131230908;
        public static int main_morse = 2131230909;
        public static int main_slider = 2131230910;
        public static int morse = 2131230924;
        public static int morse_back = 2131230925;
        public static int morsetext_bg = 2131230926;
        public static int n_about = 2131230927;
        public static int n_ad = 2131230928;
        public static int n_back = 2131230929;
        public static int n_bg = 2131230930;
        public static int n_bg2 = 2131230931;
        public static int n_bg2gary = 2131230932;
        public static int n_flashlight = 2131230933;
        public static int n_morse = 2131230934;
        public static int n_power = 2131230935;
        public static int n_power1 = 2131230936;
        public static int n_power2 = 2131230937;
        public static int n_s_back = 2131230938;
        public static int n_sceen = 2131230939;
        public static int n_setting = 2131230940;
        public static int n_shake = 2131230941;
        public static int n_time = 2131230942;
        public static int n_toolbar = 2131230943;
        public static int n_turn = 2131230944;
        public static int new_app_logo = 2131230945;
        public static int new_switch_off = 2131230946;
        public static int new_switch_on = 2131230947;
        public static int new_turn_off = 2131230948;
        public static int new_turn_on = 2131230949;
        public static int number_background = 2131230962;
        public static int our_apps = 2131230965;
        public static int pointer = 2131230966;
        public static int power1 = 2131230967;
        public static int power2 = 2131230968;
        public static int purchase_price = 2131230969;
        public static int purchase_restore = 2131230970;
        public static int rate_us = 2131230971;
        public static int round_button_background = 2131230972;
        public static int round_button_background_normal = 2131230973;
        public static int round_button_background_press = 2131230974;
        public static int ruler = 2131230975;
        public static int sceen = 2131230976;
        public static int scroll_two = 2131230977;
        public static int setting = 2131230978;
        public static int share = 2131230979;
        public static int sound = 2131230980;
        public static int sound2 = 2131230981;
        public static int spin_anim = 2131230982;
        public static int suppport_us = 2131230983;
        public static int switch_background = 2131230984;
        public static int switch_button_background = 2131230985;
        public static int switch_off = 2131230986;
        public static int switch_on = 2131230987;
        public static int tap_background = 2131230988;
        public static int tap_background_shadow = 2131230989;
        public static int text_box = 2131230991;
        public static int top_scroll = 2131230995;

        private drawable() {
        }
    }

    public static final class id {
        public static int adView = 2131296324;
        public static int adViewAbout = 2131296325;
        public static int adViewLink = 2131296326;
        public static int adViewMorse = 2131296327;
        public static int adViewPurchase = 2131296328;
        public static int adViewScreen = 2131296329;
        public static int adViewSetting = 2131296330;
        public static int btnMorseOn = 2131296364;
        public static int btnMorseTransmit = 2131296365;
        public static int btnSwitchOnOff = 2131296366;
        public static int btn_ok = 2131296367;
        public static int color_picker_view = 2131296385;
        public static int dialogContainer = 2131296401;
        public static int donut_progress = 2131296409;
        public static int editMorse = 2131296423;
        public static int editText = 2131296424;
        public static int group_emoji_container = 2131296437;
        public static int imageView = 2131296452;
        public static int img1 = 2131296454;
        public static int img2 = 2131296455;
        public static int img3 = 2131296456;
        public static int img4 = 2131296457;
        public static int img5 = 2131296458;
        public static int img6 = 2131296459;
        public static int img7 = 2131296460;
        public static int img8 = 2131296461;
        public static int imgAbout = 2131296462;
        public static int imgAds = 2131296463;
        public static int imgAutomaticOff = 2131296464;
        public static int imgBack = 2131296465;
        public static int imgBackAbout = 2131296466;
        public static int imgBackMore = 2131296467;
        public static int imgBackSetting = 2131296468;
        public static int imgBgCompass = 2131296469;
        public static int imgClose = 2131296470;
        public static int imgClose1 = 2131296471;
        public static int imgContent = 2131296472;
        public static int imgContent1 = 2131296473;
        public static int imgIcon = 2131296474;
        public static int imgLaunchOpen = 2131296475;
        public static int imgLaunchOpen1 = 2131296476;
        public static int imgLightCompass = 2131296477;
        public static int imgLocalNotification = 2131296478;
        public static int imgMorse = 2131296479;
        public static int imgNotification = 2131296480;
        public static int imgPointerCompass = 2131296481;
        public static int imgPower = 2131296482;
        public static int imgRateUs = 2131296483;
        public static int imgScreen = 2131296484;
        public static int imgScreenBack = 2131296485;
        public static int imgSetting = 2131296486;
        public static int imgShake = 2131296487;
        public static int imgShare = 2131296488;
        public static int imgSound = 2131296489;
        public static int imgStayOn = 2131296490;
        public static int imgTurnOff = 2131296491;
        public static int imgTurnOn = 2131296492;
        public static int imgTurnOnOff = 2131296493;
        public static int imgVibrate = 2131296494;
        public static int img_close = 2131296495;
        public static int img_splash = 2131296496;
        public static int img_video = 2131296497;
        public static int imgview = 2131296498;
        public static int lAds = 2131296508;
        public static int lBackground = 2131296509;
        public static int lEmojiAds = 2131296510;
        public static int lMorse = 2131296511;
        public static int lOurApp = 2131296512;
        public static int lRateUs = 2131296513;
        public static int lScreenLight = 2131296514;
        public static int lSetting = 2131296515;
        public static int lShare = 2131296516;
        public static int lToolbar = 2131296517;
        public static int layout_splash = 2131296519;
        public static int linearLayout = 2131296526;
        public static int llPurchase = 2131296529;
        public static int llRuler = 2131296530;
        public static int ll_go_pro = 2131296531;
        public static int ll_ok = 2131296532;
        public static int lvCleanerBtn = 2131296533;
        public static int lvContent = 2131296534;
        public static int lvContent1 = 2131296535;
        public static int lvLudoBtn = 2131296536;
        public static int rbGroup = 2131296590;
        public static int rbMin1 = 2131296591;
        public static int rbMin10 = 2131296592;
        public static int rbMin3 = 2131296593;
        public static int rbMin30 = 2131296594;
        public static int rbMin5 = 2131296595;
        public static int rbNever = 2131296596;
        public static int rbSec10 = 2131296597;
        public static int rbSec20 = 2131296598;
        public static int relativeLayout = 2131296600;
        public static int rlAbout = 2131296605;
        public static int rlAppImage = 2131296606;
        public static int rlAutomaticOff = 2131296607;
        public static int rlCompass = 2131296608;
        public static int rlContent = 2131296609;
        public static int rlFeedback = 2131296610;
        public static int rlLaunchOpen = 2131296611;
        public static int rlLocalNotification = 2131296612;
        public static int rlMorseContent = 2131296613;
        public static int rlNotification = 2131296614;
        public static int rlPower = 2131296615;
        public static int rlPrivacy = 2131296616;
        public static int rlRate = 2131296617;
        public static int rlShake = 2131296618;
        public static int rlSound = 2131296619;
        public static int rlStayOn = 2131296620;
        public static int rlSwitch = 2131296621;
        public static int rlToolbarSetting = 2131296622;
        public static int rlTop = 2131296623;
        public static int rlVibrate = 2131296624;
        public static int rl_header = 2131296625;
        public static int ruler_item = 2131296626;
        public static int scrollview = 2131296632;
        public static int seekBar = 2131296643;
        public static int seekLaunchOpen = 2131296644;
        public static int seekLocalNotification = 2131296645;
        public static int seekNotification = 2131296646;
        public static int seekPower = 2131296647;
        public static int seekPowerValue = 2131296648;
        public static int seekShake = 2131296649;
        public static int seekSound = 2131296650;
        public static int seekStayOn = 2131296651;
        public static int seekVibrate = 2131296652;
        public static int selected = 2131296654;
        public static int textNotification = 2131296701;
        public static int textSound = 2131296702;
        public static int textVibrate = 2131296705;
        public static int textView = 2131296706;
        public static int textView1 = 2131296707;
        public static int txtAutomaticOff = 2131296718;
        public static int txtCancel = 2131296719;
        public static int txtCompass = 2131296720;
        public static int txtDischarge = 2131296721;
        public static int txtInformation = 2131296722;
        public static int txtLinkNo = 2131296723;
        public static int txtLinkYes = 2131296724;
        public static int txtPercent = 2131296725;
        public static int txtPower = 2131296726;
        public static int txtPowerCancel = 2131296727;
        public static int txtPowerOk = 2131296728;
        public static int txtPowerValue = 2131296729;
        public static int txt_app_version = 2131296730;
        public static int txt_avaiable_ram = 2131296731;
        public static int txt_avaiable_ram_after = 2131296732;
        public static int txt_freed_ram = 2131296733;
        public static int txt_occupied_after = 2131296734;
        public static int txt_occupied_before = 2131296735;
        public static int txt_optimal = 2131296736;
        public static int txt_progress = 2131296737;
        public static int txt_total_ram = 2131296738;
        public static int v_alpha_slider = 2131296743;
        public static int v_lightness_slider = 2131296744;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_after_clean = 2131492892;
        public static int activity_base = 2131492893;
        public static int activity_common = 2131492894;
        public static int activity_info = 2131492895;
        public static int activity_main = 2131492896;
        public static int activity_more_apps = 2131492897;
        public static int activity_morse = 2131492898;
        public static int activity_ram_cleaner = 2131492899;
        public static int activity_screen_light = 2131492900;
        public static int activity_setting = 2131492901;
        public static int activity_splash = 2131492902;
        public static int layout_automatic_off = 2131492911;
        public static int layout_banner_ads = 2131492912;
        public static int layout_dialog = 2131492913;
        public static int layout_dialog_congrats = 2131492914;
        public static int layout_dialog_reward = 2131492915;
        public static int layout_notification_pin = 2131492916;
        public static int layout_notification_toggle = 2131492917;
        public static int layout_power_control = 2131492918;
        public static int layout_purchase_dialog = 2131492919;
        public static int listview_item = 2131492920;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int tick = 2131623939;

        private raw() {
        }
    }

    public static final class string {
        public static int a_off_cancel = 2131689472;
        public static int a_off_time1 = 2131689473;
        public static int a_off_time2 = 2131689474;
        public static int a_off_time3 = 2131689475;
        public static int a_off_time4 = 2131689476;
        public static int a_off_time5 = 2131689477;
        public static int a_off_time6 = 2131689478;
        public static int a_off_time7 = 2131689479;
        public static int a_off_time8 = 2131689480;
        public static int about = 2131689508;
        public static int admob_app_id = 2131689509;
        public static int admob_banner_id = 2131689510;
        public static int admob_banner_id_large = 2131689511;
        public static int admob_video_id = 2131689512;
        public static int ads = 2131689513;
        public static int app_name = 2131689515;
        public static int app_version = 2131689516;
        public static int automatic_off = 2131689517;
        public static int automatic_off_desc = 2131689518;
        public static int automatic_on = 2131689519;
        public static int automatic_on_desc = 2131689520;
        public static int default_web_client_id = 2131689540;
        public static int feedback = 2131689545;
        public static int firebase_database_url = 2131689546;
        public static int flashlight_stay_on = 2131689547;
        public static int flashlight_stay_on_desc = 2131689548;
        public static int gcm_defaultSenderId = 2131689549;
        public static int google_api_key = 2131689550;
        public static int google_app_id = 2131689551;
        public static int google_crash_reporting_api_key = 2131689552;
        public static int google_storage_bucket = 2131689553;
        public static int link_dialog_install = 2131689554;
        public static int link_dialog_no = 2131689555;
        public static int link_dialog_title = 2131689556;
        public static int link_dialog_yes = 2131689557;
        public static int link_emoji_ads = 2131689558;
        public static int link_our_apps = 2131689559;
        public static int link_unlock_pro = 2131689560;
        public static int more_useful_apps = 2131689561;
        public static int morse = 2131689562;
        public static int morse_code = 2131689563;
        public static int morse_on = 2131689564;
        public static int morse_transmit = 2131689565;
        public static int morse_your_text = 2131689566;
        public static int notification_toolbar_toggle = 2131689570;
        public static int notification_toolbar_toggle_desc = 2131689571;
        public static int power_cancel = 2131689583;
        public static int power_control = 2131689584;
        public static int power_control_desc = 2131689585;
        public static int power_ok = 2131689586;
        public static int price = 2131689587;
        public static int privacy_policy = 2131689588;
        public static int project_id = 2131689589;
        public static int rateus = 2131689590;
        public static int remove_ads = 2131689591;
        public static int restore = 2131689592;
        public static int right_text = 2131689593;
        public static int screen_light = 2131689606;
        public static int setting = 2131689608;
        public static int shake_to_switch = 2131689609;
        public static int shake_to_switch_desc = 2131689610;
        public static int shake_to_turn_on_off = 2131689611;
        public static int share = 2131689612;
        public static int shortcut_to_turn_off = 2131689613;
        public static int sound = 2131689614;
        public static int sound_desc = 2131689615;
        public static int switch_off = 2131689617;
        public static int switch_on = 2131689618;
        public static int unlock_info = 2131689619;
        public static int vibrate = 2131689620;
        public static int vibrate_desc = 2131689621;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131755013;

        private style() {
        }
    }

    public static final class styleable {
        public static int ArcProgress_arc_angle = 0;
        public static int ArcProgress_arc_bottom_text = 1;
        public static int ArcProgress_arc_bottom_text_size = 2;
        public static int ArcProgress_arc_finished_color = 3;
        public static int ArcProgress_arc_max = 4;
        public static int ArcProgress_arc_progress = 5;
        public static int ArcProgress_arc_stroke_width = 6;
        public static int ArcProgress_arc_suffix_text = 7;
        public static int ArcProgress_arc_suffix_text_padding = 8;
        public static int ArcProgress_arc_suffix_text_size = 9;
        public static int ArcProgress_arc_text_color = 10;
        public static int ArcProgress_arc_text_size = 11;
        public static int ArcProgress_arc_unfinished_color = 12;
        public static int CircleProgress_circle_finished_color = 0;
        public static int CircleProgress_circle_max = 1;
        public static int CircleProgress_circle_prefix_text = 2;
        public static int CircleProgress_circle_progress = 3;
        public static int CircleProgress_circle_suffix_text = 4;
        public static int CircleProgress_circle_text_color = 5;
        public static int CircleProgress_circle_text_size = 6;
        public static int CircleProgress_circle_unfinished_color = 7;
        public static int DonutProgress_donut_background_color = 0;
        public static int DonutProgress_donut_circle_starting_degree = 1;
        public static int DonutProgress_donut_finished_color = 2;
        public static int DonutProgress_donut_finished_stroke_width = 3;
        public static int DonutProgress_donut_inner_bottom_text = 4;
        public static int DonutProgress_donut_inner_bottom_text_color = 5;
        public static int DonutProgress_donut_inner_bottom_text_size = 6;
        public static int DonutProgress_donut_inner_drawable = 7;
        public static int DonutProgress_donut_max = 8;
        public static int DonutProgress_donut_prefix_text = 9;
        public static int DonutProgress_donut_progress = 10;
        public static int DonutProgress_donut_show_text = 11;
        public static int DonutProgress_donut_suffix_text = 12;
        public static int DonutProgress_donut_text = 13;
        public static int DonutProgress_donut_text_color = 14;
        public static int DonutProgress_donut_text_size = 15;
        public static int DonutProgress_donut_unfinished_color = 16;
        public static int DonutProgress_donut_unfinished_stroke_width = 17;
        public static int Themes_arcProgressStyle = 0;
        public static int Themes_circleProgressStyle = 1;
        public static int Themes_donutProgressStyle = 2;
        public static int[] ArcProgress = {R.attr.arc_angle, R.attr.arc_bottom_text, R.attr.arc_bottom_text_size, R.attr.arc_finished_color, R.attr.arc_max, R.attr.arc_progress, R.attr.arc_stroke_width, R.attr.arc_suffix_text, R.attr.arc_suffix_text_padding, R.attr.arc_suffix_text_size, R.attr.arc_text_color, R.attr.arc_text_size, R.attr.arc_unfinished_color};
        public static int[] CircleProgress = {R.attr.circle_finished_color, R.attr.circle_max, R.attr.circle_prefix_text, R.attr.circle_progress, R.attr.circle_suffix_text, R.attr.circle_text_color, R.attr.circle_text_size, R.attr.circle_unfinished_color};
        public static int[] DonutProgress = {R.attr.donut_background_color, R.attr.donut_circle_starting_degree, R.attr.donut_finished_color, R.attr.donut_finished_stroke_width, R.attr.donut_inner_bottom_text, R.attr.donut_inner_bottom_text_color, R.attr.donut_inner_bottom_text_size, R.attr.donut_inner_drawable, R.attr.donut_max, R.attr.donut_prefix_text, R.attr.donut_progress, R.attr.donut_show_text, R.attr.donut_suffix_text, R.attr.donut_text, R.attr.donut_text_color, R.attr.donut_text_size, R.attr.donut_unfinished_color, R.attr.donut_unfinished_stroke_width};
        public static int[] Themes = {R.attr.arcProgressStyle, R.attr.circleProgressStyle, R.attr.donutProgressStyle};

        private styleable() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2131886083;

        private xml() {
        }
    }

    public static final class anim {
        public static int fade_in = 2130771993;
        public static int fade_out = 2130771994;
        public static int slide_down = 2130771998;
        public static int slide_in_left = 2130771999;
        public static int slide_in_right = 2130772000;
        public static int slide_out_left = 2130772001;
        public static int slide_out_right = 2130772002;
        public static int slide_up = 2130772003;

        private anim() {
        }
    }
}
