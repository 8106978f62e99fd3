package com.dravitra.burgerandroid;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int dm_arrows=0x7f020000;
        public static final int dm_featured_game=0x7f020001;
        public static final int dm_featureview_layout_admob_arraw=0x7f020002;
        public static final int dm_featureview_layout_admob_bg=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int icon=0x7f020005;
    }
    public static final class id {
        public static final int account_ad=0x7f050000;
        public static final int ad_view_start=0x7f050002;
        public static final int dm_moregames_linelayout=0x7f05000a;
        public static final int dm_moregames_title=0x7f05000c;
        public static final int dm_moregames_webview=0x7f05000d;
        public static final int download_image=0x7f050007;
        public static final int feature_companyname=0x7f050006;
        public static final int feature_gamename=0x7f050005;
        public static final int feature_image=0x7f050004;
        public static final int feature_pic=0x7f050008;
        public static final int featurebar=0x7f050003;
        public static final int featureview=0x7f050001;
        public static final int featureview1=0x7f05000f;
        public static final int featureview2=0x7f050010;
        public static final int featureview_horizontal=0x7f05000e;
        public static final int location=0x7f050009;
        public static final int moregames=0x7f050011;
        public static final int moregames_layout=0x7f050013;
        public static final int show_all=0x7f050012;
        public static final int show_next=0x7f050014;
        public static final int title=0x7f05000b;
    }
    public static final class layout {
        public static final int admob_view=0x7f030000;
        public static final int ads_view=0x7f030001;
        public static final int dm_admob_layout=0x7f030002;
        public static final int dm_featureview_layout=0x7f030003;
        public static final int dm_featureview_layout_admob=0x7f030004;
        public static final int dm_featureview_layout_icon=0x7f030005;
        public static final int dm_moregames_layout=0x7f030006;
        public static final int example_dialog=0x7f030007;
        public static final int gamecenter_main=0x7f030008;
        public static final int my_featureview_layout=0x7f030009;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
