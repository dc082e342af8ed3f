package com.belrolio.aboutus;

public final class R {
    public static final class color {
        public static final int blue=0x7f070002;
        public static final int white=0x7f070001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int background2_hw=0x7f020001;
        public static final int background_roundcorners_hw=0x7f02000c;
        public static final int background_white_hw=0x7f02000e;
        public static final int ic_launcher=0x7f02005b;
        public static final int icon_email_hw=0x7f020074;
        public static final int icon_facebook_hw=0x7f020076;
        public static final int icon_linkedin_hw=0x7f02007f;
        public static final int icon_twitter_hw=0x7f02008b;
        public static final int icon_web_hw=0x7f02008c;
        public static final int image_belrolio_hw=0x7f020099;
        public static final int image_whatwedo_hw=0x7f0200a0;
    }
    public static final class id {
        public static final int action_settings=0x7f0b0162;
        public static final int imageIcon3=0x7f0b001a;
        public static final int imageIcon4=0x7f0b001c;
        public static final int linear1=0x7f0b0013;
        public static final int linear11=0x7f0b001e;
        public static final int linear6=0x7f0b0014;
        public static final int linear7=0x7f0b0015;
        public static final int linear7_5=0x7f0b0020;
        public static final int linear8=0x7f0b0017;
        public static final int linear9=0x7f0b0019;
        public static final int relative10=0x7f0b001f;
        public static final int txt1=0x7f0b0016;
        public static final int txt2=0x7f0b0018;
        public static final int txt3=0x7f0b001b;
        public static final int txt4=0x7f0b001d;
        public static final int webView_hw=0x7f0b0057;
    }
    public static final class layout {
        public static final int activity_about_belrolio_main=0x7f030000;
        public static final int custom_dialog_about_belrolio=0x7f030017;
        public static final int fragment_about_belrolio_main=0x7f03001b;
    }
    public static final class menu {
        public static final int main=0x7f0e0002;
    }
    public static final class raw {
        public static final int description=0x7f060005;
    }
    public static final class string {
        public static final int action_settings=0x7f090001;
        public static final int app_name=0x7f090000;
        public static final int hello_world=0x7f090002;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
    }
}
