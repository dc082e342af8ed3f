package com.belrolio.mycalender;

public final class R {
    public static final class color {
        public static final int text_color=0x7f070000;
        public static final int white=0x7f070001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        public static final int margin_10=0x7f080003;
        public static final int margin_15=0x7f080004;
        public static final int margin_5=0x7f080002;
        public static final int text_size_h8=0x7f080005;
        public static final int text_size_h9=0x7f080006;
        public static final int image_size_event_detail=0x7f080007;
        public static final int grid_horizontal_spacing=0x7f080008;
        public static final int date_size=0x7f080009;
        public static final int event_icon_layout_size=0x7f08000a;
        public static final int marker_size=0x7f08000b;
    }
    public static final class drawable {
        public static final int header_background=0x7f02004b;
        public static final int ic_event_anniversary=0x7f020058;
        public static final int ic_event_birthday=0x7f020059;
        public static final int ic_event_meeting=0x7f02005a;
        public static final int ic_launcher=0x7f02005b;
        public static final int ic_marker=0x7f02005d;
        public static final int icon=0x7f020062;
        public static final int item_background=0x7f0200a9;
        public static final int item_background_focused=0x7f0200aa;
        public static final int list_item_background=0x7f0200ab;
    }
    public static final class id {
        public static final int action_settings=0x7f0b0162;
        public static final int date=0x7f0b0030;
        public static final int event1_icon=0x7f0b0033;
        public static final int event2_icon=0x7f0b0034;
        public static final int event3_icon=0x7f0b0035;
        public static final int gridview_calander=0x7f0b00de;
        public static final int img_event1_detail=0x7f0b0128;
        public static final int img_event2_detail=0x7f0b012b;
        public static final int img_event3_detail=0x7f0b012e;
        public static final int img_marker=0x7f0b0031;
        public static final int linear_event1_detail_base=0x7f0b0127;
        public static final int linear_event2_detail_base=0x7f0b012a;
        public static final int linear_event3_detail_base=0x7f0b012d;
        public static final int linear_events_base=0x7f0b0032;
        public static final int relative_calender_header=0x7f0b00da;
        public static final int txt_calender_next=0x7f0b00dd;
        public static final int txt_calender_previous=0x7f0b00db;
        public static final int txt_calender_title=0x7f0b00dc;
        public static final int txt_event1_detail=0x7f0b0129;
        public static final int txt_event2_detail=0x7f0b012c;
        public static final int txt_event3_detail=0x7f0b012f;
    }
    public static final class layout {
        public static final int activity_main=0x7f030003;
        public static final int calendar_item=0x7f030007;
        public static final int fragment_calendar=0x7f030024;
        public static final int fragment_event_detail=0x7f030028;
    }
    public static final class menu {
        public static final int calendar=0x7f0e0000;
        public static final int event_detail=0x7f0e0001;
        public static final int main=0x7f0e0002;
    }
    public static final class string {
        public static final int action_settings=0x7f090001;
        public static final int app_name=0x7f090000;
        public static final int hello_world=0x7f090002;
        public static final int label_event1_detail=0x7f090006;
        public static final int label_event2_detail=0x7f090007;
        public static final int label_event3_detail=0x7f090008;
        public static final int label_left_arrow=0x7f090003;
        public static final int label_right_arrow=0x7f090004;
        public static final int title_activity_calendar_fragment=0x7f090009;
        public static final int title_activity_event_detail_fragment=0x7f090005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int text_style_navigation_icons=0x7f0a0002;
    }
}
