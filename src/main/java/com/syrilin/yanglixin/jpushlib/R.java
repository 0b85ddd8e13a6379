package com.syrilin.yanglixin.jpushlib;

public final class R {
    public static final class drawable {
        public static final int ic_richpush_actionbar_back = 2130837846;
        public static final int ic_richpush_actionbar_divider = 2130837847;
        public static final int richpush_btn_selector = 2130837901;
    }

    public static final class id {
        public static final int actionbarLayoutId = 2131624606;
        public static final int fullWebView = 2131624611;
        public static final int imgRichpushBtnBack = 2131624608;
        public static final int imgView = 2131624609;
        public static final int popLayoutId = 2131624604;
        public static final int rlRichpushTitleBar = 2131624607;
        public static final int tvRichpushTitle = 2131624610;
        public static final int wvPopwin = 2131624605;
    }

    public static final class layout {
        public static final int jpush_popwin_layout = 2130968759;
        public static final int jpush_webview_layout = 2130968760;
    }

    public static final class string {
        public static final int app_name = 2131165650;
    }

    public static final class style {
        public static final int MyDialogStyle = 2131362009;
    }
}
