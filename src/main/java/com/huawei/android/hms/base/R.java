package com.huawei.android.hms.base;

/**
 * 华为 R 文件
 */

public final class R {
    private R() {
    }

    public static final class style {
        private style() {}

        public static final int upsdkDlDialog = 2131558760;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_endisable_service = 2131296285;
        public static final int hms_download_progress = 2131296289;
        public static final int upsdk_app_dl_progress_dialog = 2131296320;
        public static final int upsdk_ota_update_view = 2131296321;
    }

    public static final class id {
        private id() {}

        public static final int enable_service_text = 2131165288;

        public static final int third_app_dl_progress_text = 2131165446;
        public static final int third_app_dl_progressbar = 2131165447;
        public static final int third_app_warn_text = 2131165448;

        public static final int hms_message_text = 2131165305;
        public static final int hms_progress_bar = 2131165306;
        public static final int hms_progress_text = 2131165307;

        public static final int content_textview = 2131165260;
        public static final int action = 2131165195;
        public static final int version_layout = 2131165477;
        public static final int version_textview = 2131165478;
        public static final int size_layout = 2131165418;
        public static final int appsize_textview = 2131165226;
        public static final int allsize_textview = 2131165222;
        public static final int content_layout = 2131165259;
        public static final int name_layout = 2131165353;
        public static final int name_textview = 2131165354;
        public static final int cancel_bg = 2131165245;
        public static final int cancel_imageview = 2131165246;

        public static final int scroll_layout = 2131165400;
        public static final int divider = 2131165276;
        public static final int download_info_progress = 2131165277;
    }

    public static final class dimen {
        private dimen() {}

        public static final int upsdk_margin_m = 2131034227;
        public static final int upsdk_master_body_2 = 2131034229;
        public static final int upsdk_master_subtitle = 2131034230;
        public static final int upsdk_margin_l = 2131034226;
        public static final int upsdk_margin_xs = 2131034228;
    }

    public static final class color {
        private color() {}

        public static final int upsdk_blue_text_007dff = 2130968682;
        public static final int upsdk_category_button_select_pressed = 2130968683;
        public static final int upsdk_color_gray_1 = 2130968684;
        public static final int upsdk_color_gray_10 = 2130968685;
        public static final int upsdk_color_gray_7 = 2130968686;
        public static final int upsdk_white = 2130968687;
        public static final int emui_color_gray_1 = 2130968631;
        public static final int emui_color_gray_10 = 2130968632;
        public static final int emui_color_gray_7 = 2130968633;
    }

    public static final class drawable {
        private drawable() {}

        public static final int upsdk_btn_emphasis_normal_layer = 2131099781;
        public static final int upsdk_cancel_bg = 2131099782;
        public static final int upsdk_cancel_normal = 2131099783;
        public static final int upsdk_cancel_pressed_bg = 2131099784;
        public static final int upsdk_third_download_bg = 2131099785;
        public static final int upsdk_update_all_button = 2131099786;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131492903;
        public static final int hms_abort = 2131492926;
        public static final int hms_abort_message = 2131492927;
        public static final int hms_base_google = 2131492928;
        public static final int hms_base_vmall = 2131492929;
        public static final int hms_bindfaildlg_message = 2131492930;
        public static final int hms_bindfaildlg_title = 2131492931;
        public static final int hms_cancel = 2131492932;
        public static final int hms_check_failure = 2131492933;

        public static final int upsdk_choice_update = 2131492968;
        public static final int upsdk_app_download_info_new = 2131492963;
        public static final int upsdk_app_version = 2131492965;
        public static final int upsdk_app_size = 2131492964;
        public static final int upsdk_cancel = 2131492966;
        public static final int upsdk_app_dl_installing = 2131492962;
        public static final int upsdk_install = 2131492972;

        public static final int hms_check_no_update = 2131492934;
        public static final int hms_checking = 2131492935;
        public static final int hms_confirm = 2131492936;
        public static final int hms_download_failure = 2131492937;
        public static final int hms_download_no_space = 2131492938;
        public static final int hms_download_retry = 2131492939;
        public static final int hms_downloading = 2131492940;
        public static final int hms_downloading_loading = 2131492941;
        public static final int hms_downloading_new = 2131492942;
        public static final int hms_gamebox_name = 2131492943;
        public static final int hms_install = 2131492944;
        public static final int hms_install_message = 2131492945;
        public static final int hms_retry = 2131492949;
        public static final int hms_update = 2131492950;
        public static final int hms_update_continue = 2131492951;
        public static final int hms_update_message = 2131492952;
        public static final int hms_update_message_new = 2131492953;
        public static final int hms_update_nettype = 2131492954;
        public static final int hms_update_title = 2131492955;
        public static final int upsdk_updating = 2131492985;

        public static final int upsdk_checking_update_prompt = 2131492967;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131492969;
        public static final int upsdk_detail = 2131492970;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131492971;
        public static final int upsdk_no_available_network_prompt_toast = 2131492973;
        public static final int upsdk_storage_utils = 2131492979;
        public static final int upsdk_store_url = 2131492980;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131492981;
        public static final int upsdk_third_app_dl_install_failed = 2131492982;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131492983;
        public static final int upsdk_update_check_no_new_version = 2131492984;

        //ota string
        public static final int upsdk_ota_app_name = 2131492974;
        public static final int upsdk_ota_cancel = 2131492975;
        public static final int upsdk_ota_force_cancel_new = 2131492976;
        public static final int upsdk_ota_notify_updatebtn = 2131492977;
        public static final int upsdk_ota_title = 2131492978;
    }
}
