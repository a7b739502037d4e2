package com.obdetix.toasttools;

public final class R {
    public static final class attr {
        public static final int aspect = 2130772296;
        public static final int btnNormalDrawable = 2130772298;
        public static final int btnSelectedDrawable = 2130772299;
        public static final int edit_field_square = 2130772320;
        public static final int flipIntervalN = 2130772286;
        public static final int indicatorBarBgN = 2130772291;
        public static final int inputFeedBackEnable = 2130772303;
        public static final int input_count = 2130772318;
        public static final int input_type = 2130772319;
        public static final int isAutoClear = 2130772302;
        public static final int isCirculatedN = 2130772290;
        public static final int isNeedArrow = 2130772301;
        public static final int isNeedDetectGestrueN = 2130772289;
        public static final int isNeedIndicatorN = 2130772288;
        public static final int lineColor = 2130772297;
        public static final int pageMarginN = 2130772287;
        public static final int ratio = 2130772292;
        public static final int wrongStateDrawable = 2130772300;
    }

    public static final class dimen {
        public static final int progress_animation_view_size = 2131296460;
        public static final int progress_hud_size = 2131296461;
    }

    public static final class drawable {
        public static final int loading = 2130837654;
        public static final int progress_hud_bg = 2130837697;
        public static final int progress_hud_error = 2130837698;
        public static final int progress_hud_success = 2130837699;
    }

    public static final class id {
        public static final int linearLayout_indicator_bar = 2131624399;
        public static final int message = 2131624509;
        public static final int statusImageView = 2131624508;
        public static final int viewFlipper_images = 2131624398;
    }

    public static final class layout {
        public static final int images_advertise_view = 2130968663;
        public static final int progress_hud = 2130968705;
    }

    public static final class string {
        public static final int app_name = 2131230771;
        public static final int lockscreen_access_pattern_cell_added = 2131230826;
        public static final int lockscreen_access_pattern_cleared = 2131230827;
        public static final int lockscreen_access_pattern_detected = 2131230828;
        public static final int lockscreen_access_pattern_start = 2131230829;
    }

    public static final class style {
        public static final int ProgressHUD = 2131362031;
    }

    public static final class styleable {
        public static final int[] ImageViewPager = {R.attr.flipIntervalN, R.attr.pageMarginN, R.attr.isNeedIndicatorN, R.attr.isNeedDetectGestrueN, R.attr.isCirculatedN, R.attr.indicatorBarBgN, R.attr.ratio};
        public static final int ImageViewPager_flipIntervalN = 0;
        public static final int ImageViewPager_indicatorBarBgN = 5;
        public static final int ImageViewPager_isCirculatedN = 4;
        public static final int ImageViewPager_isNeedDetectGestrueN = 3;
        public static final int ImageViewPager_isNeedIndicatorN = 2;
        public static final int ImageViewPager_pageMarginN = 1;
        public static final int ImageViewPager_ratio = 6;
        public static final int[] LockPatternView = {R.attr.aspect, R.attr.lineColor, R.attr.btnNormalDrawable, R.attr.btnSelectedDrawable, R.attr.wrongStateDrawable, R.attr.isNeedArrow, R.attr.isAutoClear, R.attr.inputFeedBackEnable};
        public static final int LockPatternView_aspect = 0;
        public static final int LockPatternView_btnNormalDrawable = 2;
        public static final int LockPatternView_btnSelectedDrawable = 3;
        public static final int LockPatternView_inputFeedBackEnable = 7;
        public static final int LockPatternView_isAutoClear = 6;
        public static final int LockPatternView_isNeedArrow = 5;
        public static final int LockPatternView_lineColor = 1;
        public static final int LockPatternView_wrongStateDrawable = 4;
        public static final int[] PasswordEditor = {R.attr.input_count, R.attr.input_type, R.attr.edit_field_square};
        public static final int PasswordEditor_edit_field_square = 2;
        public static final int PasswordEditor_input_count = 0;
        public static final int PasswordEditor_input_type = 1;
    }

    public static final class anim {
        public static final int rotate_around = 2131034131;
    }
}
