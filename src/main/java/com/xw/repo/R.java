package com.xw.repo;

public final class R {
	public static final class attr {
		public static final int x_clearDrawable = 2130772571;
		public static final int x_disableClear = 2130772570;
		public static final int x_disableEmoji = 2130772574;
		public static final int x_hidePwdDrawable = 2130772573;
		public static final int x_separator = 2130772569;
		public static final int x_showPwdDrawable = 2130772572;
	}
	public static final class drawable {
		public static final int x_et_svg_ic_clear_24dp = 2130839574;
		public static final int x_et_svg_ic_hide_password_24dp = 2130839575;
		public static final int x_et_svg_ic_show_password_24dp = 2130839576;
	}
	public static final class string {
		public static final int app_name = 2131296377;
	}
	public static final class styleable {
		public static final int[] XEditText = { 0x7f010259, 0x7f01025a, 0x7f01025b, 0x7f01025c, 0x7f01025d, 0x7f01025e };
		public static final int XEditText_x_clearDrawable = 2;
		public static final int XEditText_x_disableClear = 1;
		public static final int XEditText_x_disableEmoji = 5;
		public static final int XEditText_x_hidePwdDrawable = 4;
		public static final int XEditText_x_separator = 0;
		public static final int XEditText_x_showPwdDrawable = 3;
	}
}
