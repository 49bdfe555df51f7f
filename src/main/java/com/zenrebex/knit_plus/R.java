package com.zenrebex.knit_plus;

/**
 * Wrapper class for accessing Android resources in a type-safe manner.
 * This class contains inner classes for different resource types.
 */
public final class R {
    private R() {} // Prevent instantiation

    public static final class anim {
        public static int bounce = 2130771980;
        public static int fade_in = 2130771997;
        public static int slide_up = 2130772014;
        public static int splash_fade_slide = 2130772015;
        private anim() {}
    }

    public static final class color {
        public static int black = 0x7f050021;
        public static int colorBackground = 0x7f050030;
        public static int colorBackgroundLight = 0x7f050031;
        public static int colorBlackShadow = 0x7f050032;
        public static int highlight_gold = 0x7f05006c;
        public static int purple_200 = 0x7f050308;
        public static int purple_500 = 0x7f050309;
        public static int purple_700 = 0x7f05030a;
        public static int teal_200 = 0x7f05031a;
        public static int teal_700 = 0x7f05031b;
        public static int white = 0x7f05031e;
        public static int whiteTransparent = 0x7f05031f;
        public static int splash_background_start = 0x7f050313;
        public static int splash_background_center = 0x7f050311;
        public static int splash_background_end = 0x7f050312;
        public static int ic_launcher_background = 0x7f05006f;
        
        private color() {}
    }

    public static final class drawable {
        public static int app_logo = 0x7f07007d;
        public static int background = 0x7f070080;
        public static int bg = 0x7f070081;
        public static int bg_mosque_silhouette = 0x7f070082;
        public static int button_gradient_blue = 0x7f07008b;
        public static int button_gradient_red = 0x7f07008c;
        public static int col = 0x7f07008d;
        public static int customer = 0x7f0700a1;
        public static int def_user = 0x7f0700a2;
        public static int divider_vertical = 0x7f0700a8;
        public static int edittext_background = 0x7f0700a9;
        public static int gradient_background = 0x7f0700ac;
        public static int header_background = 0x7f0700ad;
        public static int home = 0x7f0700ae;
        public static int ic_alarm = 0x7f0700af;
        public static int ic_android_black_24dp = 0x7f0700b0;
        public static int ic_back = 0x7f0700b2;
        public static int ic_check = 0x7f0700b9;
        public static int ic_cross = 0x7f0700bc;
        public static int ic_launcher_background = 0x7f0700be;
        public static int ic_launcher_foreground = 0x7f0700bf;
        public static int ic_location = 0x7f0700c0;
        public static int ic_new_location = 0x7f0700c8;
        public static int ic_no_internet = 0x7f0700c9;
        public static int ic_notification = 0x7f0700ca;
        public static int leftarrow = 0x7f0700cd;
        public static int next_button_background = 0x7f070109;
        public static int no_internet_bg_gradient = 0x7f07010a;
        public static int print = 0x7f070118;
        public static int print1 = 0x7f070119;
        public static int printblbu = 0x7f07011a;
        public static int progress_background = 0x7f07011b;
        public static int progress_thumb = 0x7f07011c;
        public static int report = 0x7f07011d;
        public static int right_arrow = 0x7f07011e;
        public static int ripple = 0x7f07011f;
        public static int rounded_button = 0x7f070120;
        public static int rounded_button_green = 0x7f070121;
        public static int sales = 0x7f070122;
        public static int slide_up = 0x7f070123;
        public static int splash_gradient_background = 0x7f070124;
        public static int splash_overlay_glow = 0x7f070125;
        private drawable() {}
    }

    public static final class id {
        public static int container = 0x7f08007e;
        public static int copyright_text = 0x7f080084;
        public static int iconTextView = 0x7f0800dc;
        public static int messageTextView = 0x7f080113;
        public static int powered_by = 0x7f080169;
        public static int retryButton = 0x7f080171;
        public static int splash_app_name = 0x7f0801a1;
        public static int splash_logo = 0x7f0801a2;
        public static int splash_tagline = 0x7f0801a3;
        public static int swipeRefreshLayout = 0x7f0801b9;
        public static int titleTextView = 0x7f0801db;
        public static int webView = 0x7f0801fa;
        public static int webViewParent = 0x7f0801fb;
        private id() {}
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001c;
        public static int activity_no_internet = 0x7f0b001d;
        public static int activity_splash = 0x7f0b001e;
        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_foreground = 0x7f0d0001;
        public static int ic_launcher_round = 0x7f0d0002;
        private mipmap() {}
    }

    public static final class string {
        public static int app_logo = 0x7f10001c;
        public static int app_name = 0x7f10001d;
        public static int background_image = 0x7f10001f;
        public static int company_explain = 0x7f100043;
        public static int company_name_full = 0x7f100044;
        public static int company_name_short = 0x7f100045;
        public static int copyright_text = 0x7f100046;
        public static int copyright_text2 = 0x7f100047;
        
        // Firebase & Google Services
        public static int gcm_defaultSenderId = 0x7f10004e;
        public static int google_api_key = 0x7f10004f;
        public static int google_app_id = 0x7f100050;
        public static int google_crash_reporting_api_key = 0x7f100051;
        public static int google_storage_bucket = 0x7f100052;
        public static int project_id = 0x7f1000c0;
        
        public static int powered = 0x7f1000bf;
        private string() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f11000b;
        public static int FullscreenTheme = 0x7f110123;
        public static int SplashTheme = 0x7f110195;
        public static int Theme_MyApp = 0x7f110277;
        public static int Theme_MyApp_NoActionBar = 0x7f110278;
        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;
        public static int file_paths = 0x7f130002;
        private xml() {}
    }
}
