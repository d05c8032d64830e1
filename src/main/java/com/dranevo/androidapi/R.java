package com.dranevo.androidapi;

public final class R {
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
    }
    public static final class drawable {
    	public static final int pulltorefresh_down_arrow=0x7f0200e5;
    	public static final int pulltorefresh_up_arrow=0x7f0200e6;
    }
    public static final class id {
        /** 手风琴效果 */
        public static final int accordion=0x7f0a0000;
        /** 立方体-进 */
        public static final int cubein=0x7f0a0001;
        /** 立方体-出 */
        public static final int cubeout=0x7f0a0002;
        /** 水平翻转 */
        public static final int fliphorizontal=0x7f0a0003;
        /** 垂直翻转 */
        public static final int flipvertical=0x7f0a0004;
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
        /** 缩小 */
        public static final int zoomin=0x7f0a000a;
        /** 放大 */
        public static final int zoomout=0x7f0a000b;
		public static final int btn_title_left=0x7f0a00e1;
		public static final int edittext=0x7f0a00e0;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
    }
    public static final class style {
        /** 基础应用主题 */
        public static final int AppTheme=0x7f080000;
    }
    public static final class layout {
		public static final int common_title=0x7f03002f;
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
