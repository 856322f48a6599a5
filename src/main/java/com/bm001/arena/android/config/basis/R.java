package com.bm001.arena.android.config.basis;

public final class R {
	private R() {
	}

	public static final class drawable {
		public static int white_r_8_bg = 2131231550;
		public static int page_r_8_bg = 2131231346;
		public static int page_r_4_bg = 2131231345;
		public static int theme_color_r_4_stroke_bg = 2131231484;
		public static int white_r_8_bg_no_stroke = 2131231551;
		public static int white_r_12_bg = 2131231547;
		public static int white_r_18_bg = 2131231548;

		public static int lelink_open_icon = 2131231251;


		public static int white_r_6_bg = 2131231549;

		public static int white_r_10_bg = 2131231546;

		private drawable() {
		}
	}

	public static final class string {
		public static int app_name = 2131886113;

		private string() {
		}
	}

	public static final class color {
		public static int font_price = 2131099883;


		public static int font_red = 2131099884;
		public static int font_white_80 = 2131099889;

		public static int font_warning_3 = 2131099887;

		public static int font_red_2 = 2131099885;

		public static int font_brown_2 = 2131099866;
		public static int font_color_ccc = 2131099882;
		public static int font_warning_4 = 2131099888;
		public static int app_main_theme_color = 2131099684;
		public static int app_main_theme_color_50 = 2131099687;
		public static int app_main_theme_color_10 = 2131099685;
		public static int app_main_theme_color_20 = 2131099686;
		public static int bg_yellow_2 = 2131099736;
		public static int font_color_999 = 2131099881;
		public static int font_color_121212 = 2131099870;
		public static int color_f5f5f5 = 2131099792;
		public static int color_eaeaea = 2131099791;
		public static int color_e0e0e0 = 2131099790;
		public static int color_dcdcdc = 2131099789;
		public static int font_color_333 = 2131099874;
		public static int font_color_222 = 2131099872;
		public static int font_color_666 = 2131099878;
		public static int input_hint_tag = 2131099916;
		public static int font_success = 2131099886;

		private color() {
		}
	}

	public static final class id {

		public static int iv_lelink_btn = 2131362393;

		private id() {
		}
	}

	public static final class layout {

		public static int view_lelink_btn = 2131558971;

		private layout() {
		}
	}
}
