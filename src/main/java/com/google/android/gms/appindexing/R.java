package com.google.android.gms.appindexing;

public final class R {
	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static final int buttonSize = 2130968654;
		public static final int circleCrop = 2130968661;
		public static final int colorScheme = 2130968678;
		public static final int imageAspectRatio = 2130968755;
		public static final int imageAspectRatioAdjust = 2130968756;
		public static final int scopeUris = 2130968905;
	}

	public static final class color {
		private color() {
		}

		public static final int common_action_bar_splitter = 2131099698;
		public static final int common_google_signin_btn_text_dark = 2131099699;
		public static final int common_google_signin_btn_text_dark_default = 2131099700;
		public static final int common_google_signin_btn_text_dark_disabled = 2131099701;
		public static final int common_google_signin_btn_text_dark_focused = 2131099702;
		public static final int common_google_signin_btn_text_dark_pressed = 2131099703;
		public static final int common_google_signin_btn_text_light = 2131099704;
		public static final int common_google_signin_btn_text_light_default = 2131099705;
		public static final int common_google_signin_btn_text_light_disabled = 2131099706;
		public static final int common_google_signin_btn_text_light_focused = 2131099707;
		public static final int common_google_signin_btn_text_light_pressed = 2131099708;
		public static final int common_plus_signin_btn_text_dark = 2131099709;
		public static final int common_plus_signin_btn_text_dark_default = 2131099710;
		public static final int common_plus_signin_btn_text_dark_disabled = 2131099711;
		public static final int common_plus_signin_btn_text_dark_focused = 2131099712;
		public static final int common_plus_signin_btn_text_dark_pressed = 2131099713;
		public static final int common_plus_signin_btn_text_light = 2131099714;
		public static final int common_plus_signin_btn_text_light_default = 2131099715;
		public static final int common_plus_signin_btn_text_light_disabled = 2131099716;
		public static final int common_plus_signin_btn_text_light_focused = 2131099717;
		public static final int common_plus_signin_btn_text_light_pressed = 2131099718;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int common_full_open_on_phone = 2131230824;
		public static final int common_google_signin_btn_icon_dark = 2131230825;
		public static final int common_google_signin_btn_icon_dark_disabled = 2131230826;
		public static final int common_google_signin_btn_icon_dark_focused = 2131230827;
		public static final int common_google_signin_btn_icon_dark_normal = 2131230828;
		public static final int common_google_signin_btn_icon_dark_pressed = 2131230829;
		public static final int common_google_signin_btn_icon_light = 2131230830;
		public static final int common_google_signin_btn_icon_light_disabled = 2131230831;
		public static final int common_google_signin_btn_icon_light_focused = 2131230832;
		public static final int common_google_signin_btn_icon_light_normal = 2131230833;
		public static final int common_google_signin_btn_icon_light_pressed = 2131230834;
		public static final int common_google_signin_btn_text_dark = 2131230835;
		public static final int common_google_signin_btn_text_dark_disabled = 2131230836;
		public static final int common_google_signin_btn_text_dark_focused = 2131230837;
		public static final int common_google_signin_btn_text_dark_normal = 2131230838;
		public static final int common_google_signin_btn_text_dark_pressed = 2131230839;
		public static final int common_google_signin_btn_text_light = 2131230840;
		public static final int common_google_signin_btn_text_light_disabled = 2131230841;
		public static final int common_google_signin_btn_text_light_focused = 2131230842;
		public static final int common_google_signin_btn_text_light_normal = 2131230843;
		public static final int common_google_signin_btn_text_light_pressed = 2131230844;
		public static final int common_ic_googleplayservices = 2131230845;
		public static final int common_plus_signin_btn_icon_dark = 2131230848;
		public static final int common_plus_signin_btn_icon_dark_disabled = 2131230849;
		public static final int common_plus_signin_btn_icon_dark_focused = 2131230850;
		public static final int common_plus_signin_btn_icon_dark_normal = 2131230851;
		public static final int common_plus_signin_btn_icon_dark_pressed = 2131230852;
		public static final int common_plus_signin_btn_icon_light = 2131230853;
		public static final int common_plus_signin_btn_icon_light_disabled = 2131230854;
		public static final int common_plus_signin_btn_icon_light_focused = 2131230855;
		public static final int common_plus_signin_btn_icon_light_normal = 2131230856;
		public static final int common_plus_signin_btn_icon_light_pressed = 2131230857;
		public static final int common_plus_signin_btn_text_dark = 2131230858;
		public static final int common_plus_signin_btn_text_dark_disabled = 2131230859;
		public static final int common_plus_signin_btn_text_dark_focused = 2131230860;
		public static final int common_plus_signin_btn_text_dark_normal = 2131230861;
		public static final int common_plus_signin_btn_text_dark_pressed = 2131230862;
		public static final int common_plus_signin_btn_text_light = 2131230863;
		public static final int common_plus_signin_btn_text_light_disabled = 2131230864;
		public static final int common_plus_signin_btn_text_light_focused = 2131230865;
		public static final int common_plus_signin_btn_text_light_normal = 2131230866;
		public static final int common_plus_signin_btn_text_light_pressed = 2131230867;
	}

	public static final class id {
		private id() {
		}

		public static final int adjust_height = 2131296288;
		public static final int adjust_width = 2131296289;
		public static final int auto = 2131296295;
		public static final int dark = 2131296358;
		public static final int icon_only = 2131296427;
		public static final int light = 2131296465;
		public static final int none = 2131296496;
		public static final int normal = 2131296497;
		public static final int standard = 2131296582;
		public static final int wide = 2131296790;
		public static final int wrap_content = 2131296793;
	}

	public static final class integer {
		private integer() {
		}

		public static final int google_play_services_version = 2131361799;
	}

	public static final class string {
		private string() {
		}

		public static final int auth_google_play_services_client_facebook_display_name = 2131623971;
		public static final int auth_google_play_services_client_google_display_name = 2131623972;
		public static final int common_google_play_services_api_unavailable_text = 2131624003;
		public static final int common_google_play_services_enable_button = 2131624004;
		public static final int common_google_play_services_enable_text = 2131624005;
		public static final int common_google_play_services_enable_title = 2131624006;
		public static final int common_google_play_services_install_button = 2131624007;
		public static final int common_google_play_services_install_text_phone = 2131624008;
		public static final int common_google_play_services_install_text_tablet = 2131624009;
		public static final int common_google_play_services_install_title = 2131624010;
		public static final int common_google_play_services_invalid_account_text = 2131624011;
		public static final int common_google_play_services_invalid_account_title = 2131624012;
		public static final int common_google_play_services_network_error_text = 2131624013;
		public static final int common_google_play_services_network_error_title = 2131624014;
		public static final int common_google_play_services_notification_ticker = 2131624015;
		public static final int common_google_play_services_restricted_profile_text = 2131624016;
		public static final int common_google_play_services_restricted_profile_title = 2131624017;
		public static final int common_google_play_services_sign_in_failed_text = 2131624018;
		public static final int common_google_play_services_sign_in_failed_title = 2131624019;
		public static final int common_google_play_services_unknown_issue = 2131624020;
		public static final int common_google_play_services_unsupported_text = 2131624021;
		public static final int common_google_play_services_unsupported_title = 2131624022;
		public static final int common_google_play_services_update_button = 2131624023;
		public static final int common_google_play_services_update_text = 2131624024;
		public static final int common_google_play_services_update_title = 2131624025;
		public static final int common_google_play_services_updating_text = 2131624026;
		public static final int common_google_play_services_updating_title = 2131624027;
		public static final int common_google_play_services_wear_update_text = 2131624028;
		public static final int common_open_on_phone = 2131624033;
		public static final int common_signin_button_text = 2131624037;
		public static final int common_signin_button_text_long = 2131624038;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int[] LoadingImageView = { 2130968661, 2130968755,
				2130968756 };
		public static final int LoadingImageView_circleCrop = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 2;
		public static final int[] SignInButton = { 2130968654, 2130968678,
				2130968905 };
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
	}
}
