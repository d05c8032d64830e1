package com.dranevo.api;

public final class R {
    public static final class anim {
        public static final int alpha_in=0x7f040000;
        public static final int dialog_in=0x7f040006;
        public static final int dialog_out=0x7f040007;
        public static final int loading=0x7f04000a;
    }
    public static final class array {
        /** 特效数组 */
        public static final int jazzy_effects=0x7f050000;
    }
    public static final class attr {
		/** 效果风格 */
		public static final int style=0x7f010000;
		/** 是否打开淡出效果 */
		public static final int isfadeEnabled=0x7f010001;
		/** 是否打开周边 */
		public static final int outlineEnabled=0x7f010002;
		/** 周边颜色 */
		public static final int outlineColor=0x7f010003;
    }
    public static final class color {
        public static final int holo_blue=0x7f060000;
        public static final int lightslategray=0x7f060005;
        public static final int lightsteelblue=0x7f060006;
        public static final int lavender=0x7f060007;
        public static final int transparent = 0x7f060003;
        public static final int white = 0x7f060004;
        public static final int transparent_50=0x7f060001;
        public static final int transparent_80=0x7f060002;
    }
    public static final class drawable {
        public static final int bg_textview = 0x7f02000b;
        public static final int loading=0x7f0200ba;
        public static final int loading_01=0x7f0200bb;
        public static final int loading_02=0x7f0200bc;
        public static final int loading_03=0x7f0200bd;
        public static final int loading_04=0x7f0200be;
        public static final int loading_05=0x7f0200bf;
        public static final int loading_06=0x7f0200c0;
        public static final int loading_07=0x7f0200c1;
        public static final int loading_08=0x7f0200c2;
        public static final int loading_09=0x7f0200c3;
        public static final int loading_10=0x7f0200c4;
        public static final int loading_11=0x7f0200c5;
        public static final int loading_12=0x7f0200c6;
        public static final int progress_bg=0x7f0200e2;
        /** style progressbar 样式 */
        public static final int progressbar_mini = 0x7f0200e3;
        public static final int pulltorefresh_down_arrow=0x7f0200e5;
        public static final int pulltorefresh_up_arrow=0x7f0200e6;
        public static final int shape_corners_nor = 0x7f020103;
        public static final int ic_launcher = 0x7f020059;
    }
    public static final class id {
        /** 手风琴效果 */
        public static final int accordion=0x7f0a0000;
        public static final int btn_title_left=0x7f0a00e1;
        /** 立方体-进 */
        public static final int cubein=0x7f0a0001;
        /** 立方体-出 */
        public static final int cubeout=0x7f0a0002;
        public static final int download_complete = 0x7f0a018f;
        public static final int edittext=0x7f0a00e0;
        /** 水平翻转 */
        public static final int fliphorizontal=0x7f0a0003;
        /** 垂直翻转 */
        public static final int flipvertical=0x7f0a0004;
        public static final int image= 0x7f0a00c1;

        public static final int iv_route = 0x7f0a0179;
		public static final int layout_dailog = 0x7f0a00e2;
        public static final int progressBar1 = 0x7f0a018e;
        /** 旋转下 */
        public static final int rotatedown=0x7f0a0005;
        /** 旋转上 */
        public static final int rotateup=0x7f0a0006;
        /** 堆栈效果 */
        public static final int stack=0x7f0a0007;
        /** 标准效果 */
        public static final int standard=0x7f0a0008;
        /** 平板电脑效果 */
        public static final int tablet=0x7f0a0009;
        public static final int textprogress=0x7f0a018d;
        public static final int tv = 0x7f0a017a;
        public static final int tv_title = 0x7f0a00e3;
        /** 缩小 */
        public static final int zoomin=0x7f0a000a;
        /** 放大 */
        public static final int zoomout=0x7f0a000b;
		public static final int pb_update_progress = 0x7f0a01a5;

    }
    public static final class string {
        public static final int app_name=0x7f070000;
        /** 正在加载  */
        public static final int loading = 0x7f070001;
		public static final int title_dialog_update = 0x7f070002;
		public static final int msg_dialog_update = 0x7f070003;
		public static final int wireless_setting = 0x7f070004;
		public static final int download_apk = 0x7f070005;
		public static final int request_fail = 0x7f070007;
		public static final int msg_downloading = 0x7f070006;
		public static final int link_fail = 0x7f070008;
        public static final int upgrade_fail =  0x7f070009;
		public static final int downloaded = 0x7f07000a;
		public static final int install = 0x7f07000b;
		public static final int upgrade = 0x7f07000c;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f080001;
        /** 基础应用主题 */
        public static final int AppTheme=0x7f080000;
        public static final int loadingDialog=0x7f080002;
        public static final int Dialog_bocop = 0x7f080003;
		public static final int Dialog_bocop2 = 0x7f080004;
        public static final int ProgressBar_Mini=0x7f080005;
        public static final int NotificationText = 0x7f080006;
        public static final int NotificationTitle = 0x7f080007;
    }
    public static final class layout {
		public static final int common_title=0x7f03002f;
        public static final int loading_dialog=0x7f03005a;
        public static final int notify_upgrade = 0x7f030060;
        public static final int update_progress = 0x7f030068;

    }
    /** 控件样式定义 */
    public static final class styleable {
        /**  Attributes that can be used with a JazzyViewPager.
         */
         
         
         //begin JazzyViewPager attr
		/** 属性[style, isfadeEnabled, outlineEnabled, outlineColor] */
		public static final int[] JazzyViewPager = {
			R.attr.style, R.attr.isfadeEnabled,
			R.attr.outlineEnabled, R.attr.outlineColor
		};
         /** 效果风格 */
        public static final int JazzyViewPager_style = 0;
        /** 是否打开淡出效果 */
        public static final int JazzyViewPager_isfadeEnabled = 1;
        /** 是否打开周边 */
        public static final int JazzyViewPager_outlineEnabled = 2;
        /** 周边颜色 */
        public static final int JazzyViewPager_outlineColor = 3;
        //end JazzyViewPager attr
    }
}
