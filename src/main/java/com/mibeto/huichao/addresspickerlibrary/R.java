package com.mibeto.huichao.addresspickerlibrary;

public final class R {

    public static final class anim {
        public static final int loading_animation=0x7f05000e;
        public static final int push_bottom_in=0x7f050011;
        public static final int push_bottom_out=0x7f050012;
    }
    public static final class color {
        public static final int text_color=0x7f0d0097;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f09001d;
        public static final int activity_vertical_margin=0x7f090057;
    }
    public static final class drawable {
        public static final int loading=0x7f020096;
        public static final int progress_dialog_bg=0x7f0200c0;
        public static final int wheel_hight_bg=0x7f020119;
    }
    public static final class id {
        public static final int cancel=0x7f0e01a3;
        public static final int citiesWheel=0x7f0e01a6;
        public static final int countiesWheel=0x7f0e01a7;
        public static final int dialog_view=0x7f0e01fa;
        public static final int done=0x7f0e01a4;
        public static final int img=0x7f0e01fb;
        public static final int provinceWheel=0x7f0e01a5;
        public static final int tipTextView=0x7f0e01fc;
    }
    public static final class layout {
        public static final int activity_main=0x7f040029;
        public static final int dialog_city_picker=0x7f04004c;
        public static final int loading_dialog=0x7f040067;
        public static final int wheel_text=0x7f04009b;
    }
    public static final class string {
        public static final int action_settings=0x7f08002c;
        public static final int app_name=0x7f080033;
        public static final int hello_world=0x7f08005e;
    }
    public static final class style {
        public static final int AnimBottom=0x7f0a00a5;
        public static final int AppBaseTheme=0x7f0a00a9;
        public static final int AppTheme=0x7f0a00aa;
        public static final int loading_dialog=0x7f0a01ac;
    }
}
