package com.seltevel.ane.AirSelteVel;

public final class R {
	private R() {}
	
	public static final class drawable {
		private drawable() {}
		
		public static final int btn_close = 2131099739;
		public static final int btn_close_wo_b = 2131099740;
		public static final int btn_download = 2131099741;
		public static final int circle_shape = 2131099746;
		public static final int circular_progress_bar = 2131099747;
		public static final int default_small_icon = 2131099767;
		public static final int ic_launcher_foreground = 2131099798;
		public static final int panel = 2131099811;
		public static final int popup_close = 2131099812;
		public static final int popup_close_btn = 2131099813;
		public static final int popup_table = 2131099814;
		public static final int popup_watch_png = 2131099815;
	}
	
	public static final class layout {
		private layout() {}
		
		public static final int activity_interstitial_phone_default = 2131361820;
		public static final int activity_interstitial_tablet_default = 2131361821;
		public static final int activity_interstitial_video_phone_default = 2131361822;
		public static final int activity_interstitial_video_phone_end_screen_default = 2131361823;
		public static final int activity_interstitial_video_phone_no_codecs_default = 2131361824;
		public static final int activity_interstitial_video_tablet_default = 2131361825;
		public static final int activity_interstitial_video_tablet_end_screen_default = 2131361826;
		public static final int activity_interstitial_video_tablet_no_codecs_default = 2131361827;
		public static final int activity_panel_button_phone_default = 2131361828;
		public static final int activity_panel_button_tablet_default = 2131361829;
		public static final int activity_rewarded_video_phone_end_screen_default = 2131361830;
		public static final int activity_rewarded_video_phone_landscape_default = 2131361831;
		public static final int activity_rewarded_video_phone_no_codecs_default = 2131361832;
		public static final int activity_rewarded_video_phone_portrait_default = 2131361833;
		public static final int activity_rewarded_video_tablet_end_screen_default = 2131361834;
		public static final int activity_rewarded_video_tablet_landscape_default = 2131361835;
		public static final int activity_rewarded_video_tablet_no_codecs_default = 2131361836;
		public static final int activity_rewarded_video_tablet_portrait_default = 2131361837;
	}
	
	public static final class id {
		private id() {}
		
		public static final int activity_interstitial_phone_default = 2131165243;
		public static final int activity_interstitial_tablet_default = 2131165244;
		public static final int activity_interstitial_video_phone_default = 2131165245;
		public static final int activity_interstitial_video_phone_end_screen_default = 2131165246;
		public static final int activity_interstitial_video_phone_no_codecs_default = 2131165247;
		public static final int activity_interstitial_video_tablet_default = 2131165248;
		public static final int activity_interstitial_video_tablet_end_screen_default = 2131165249;
		public static final int activity_interstitial_video_tablet_no_codecs_default = 2131165250;
		public static final int activity_panel_button_phone_default = 2131165251;
		public static final int activity_panel_button_tablet_default = 2131165252;
		public static final int activity_rewarded_video_phone_end_screen_default = 2131165253;
		public static final int activity_rewarded_video_phone_landscape_default = 2131165254;
		public static final int activity_rewarded_video_phone_no_codecs_default = 2131165255;
		public static final int activity_rewarded_video_phone_portrait_default = 2131165256;
		public static final int activity_rewarded_video_tablet_end_screen_default = 2131165257;
		public static final int activity_rewarded_video_tablet_landscape_default = 2131165258;
		public static final int activity_rewarded_video_tablet_no_codecs_default = 2131165259;
		public static final int activity_rewarded_video_tablet_portrait_default = 2131165260;
		public static final int interstitial_default_ad_image = 2131165335;
		public static final int interstitial_default_btn_close = 2131165336;
		public static final int interstitial_default_btn_close_bg = 2131165337;
		public static final int interstitial_default_btn_install = 2131165338;
		public static final int interstitial_default_footer_bar = 2131165339;
		public static final int interstitial_video_default_btn_close_wo_b = 2131165340;
		public static final int interstitial_video_default_btn_install = 2131165341;
		public static final int interstitial_video_default_footer_bar = 2131165342;
		public static final int interstitial_video_default_loader = 2131165343;
		public static final int interstitial_video_default_player_overlay = 2131165344;
		public static final int interstitial_video_default_progress_bar = 2131165345;
		public static final int interstitial_video_default_progress_bar_bg = 2131165346;
		public static final int interstitial_video_default_progress_text = 2131165347;
		public static final int interstitial_video_end_screen_default_ad_image = 2131165348;
		public static final int interstitial_video_end_screen_default_btn_close = 2131165349;
		public static final int interstitial_video_end_screen_default_btn_close_bg = 2131165350;
		public static final int interstitial_video_end_screen_default_btn_install = 2131165351;
		public static final int interstitial_video_end_screen_default_footer_bar = 2131165352;
		public static final int panel_background = 2131165373;
		public static final int panel_click_area = 2131165374;
		public static final int panel_filler = 2131165375;
		public static final int panel_icon = 2131165376;
		public static final int panel_top_bottom = 2131165377;
		public static final int panel_top_title = 2131165378;
		public static final int rewarded_video_default_btn_close_wo_b = 2131165383;
		public static final int rewarded_video_default_btn_install = 2131165384;
		public static final int rewarded_video_default_footer_bar = 2131165385;
		public static final int rewarded_video_default_loader = 2131165386;
		public static final int rewarded_video_default_player_overlay = 2131165387;
		public static final int rewarded_video_default_pop_up = 2131165388;
		public static final int rewarded_video_default_pop_up_bg = 2131165389;
		public static final int rewarded_video_default_pop_up_btn_close = 2131165390;
		public static final int rewarded_video_default_pop_up_btn_continue = 2131165391;
		public static final int rewarded_video_default_progress_bar = 2131165392;
		public static final int rewarded_video_default_progress_bar_bg = 2131165393;
		public static final int rewarded_video_default_progress_text = 2131165394;
		public static final int rewarded_video_end_screen_default_ad_image = 2131165395;
		public static final int rewarded_video_end_screen_default_btn_close = 2131165396;
		public static final int rewarded_video_end_screen_default_btn_close_bg = 2131165397;
		public static final int rewarded_video_end_screen_default_btn_install = 2131165398;
		public static final int rewarded_video_end_screen_default_footer_bar = 2131165399;
	}
	
	public static final class string {
		private string() {}
		
		public static final int app_name = 2131492891;
		public static final int default_web_client_id = 2131492910;
		public static final int firebase_database_url = 2131492943;
		public static final int gcm_defaultSenderId = 2131492945;
		public static final int google_api_key = 2131492946;
		public static final int google_app_id = 2131492947;
		public static final int google_crash_reporting_api_key = 2131492948;
		public static final int google_storage_bucket = 2131492949;
		public static final int image_view_description = 2131492950;
		public static final int progress_bar_placeholder = 2131492951;
		public static final int project_id = 2131492952;
	}
	
	public static final class color {
		private color() {}
		
		public static final int AliceBlue = 2130968576;
		public static final int AntiqueWhite = 2130968577;
		public static final int Aqua = 2130968578;
		public static final int Aquamarine = 2130968579;
		public static final int Azure = 2130968580;
		public static final int Beige = 2130968581;
		public static final int Bisque = 2130968582;
		public static final int Black = 2130968583;
		public static final int BlanchedAlmond = 2130968584;
		public static final int Blue = 2130968585;
		public static final int BlueViolet = 2130968586;
		public static final int Brown = 2130968587;
		public static final int BurlyWood = 2130968588;
		public static final int CadetBlue = 2130968589;
		public static final int Chartreuse = 2130968590;
		public static final int Chocolate = 2130968591;
		public static final int Coral = 2130968592;
		public static final int CornflowerBlue = 2130968593;
		public static final int Cornsilk = 2130968594;
		public static final int Crimson = 2130968595;
		public static final int Cyan = 2130968596;
		public static final int DarkBlue = 2130968597;
		public static final int DarkCyan = 2130968598;
		public static final int DarkGoldenrod = 2130968599;
		public static final int DarkGray = 2130968600;
		public static final int DarkGreen = 2130968601;
		public static final int DarkKhaki = 2130968602;
		public static final int DarkMagenta = 2130968603;
		public static final int DarkOliveGreen = 2130968604;
		public static final int DarkOrange = 2130968605;
		public static final int DarkOrchid = 2130968606;
		public static final int DarkRed = 2130968607;
		public static final int DarkSalmon = 2130968608;
		public static final int DarkSeaGreen = 2130968609;
		public static final int DarkSlateBlue = 2130968610;
		public static final int DarkSlateGray = 2130968611;
		public static final int DarkTurquoise = 2130968612;
		public static final int DarkViolet = 2130968613;
		public static final int DeepPink = 2130968614;
		public static final int DeepSkyBlue = 2130968615;
		public static final int DimGray = 2130968616;
		public static final int DodgerBlue = 2130968617;
		public static final int FireBrick = 2130968618;
		public static final int FloralWhite = 2130968619;
		public static final int ForestGreen = 2130968620;
		public static final int Fuchsia = 2130968621;
		public static final int Gainsboro = 2130968622;
		public static final int GhostWhite = 2130968623;
		public static final int Gold = 2130968624;
		public static final int Goldenrod = 2130968625;
		public static final int Gray = 2130968626;
		public static final int Green = 2130968627;
		public static final int GreenYellow = 2130968628;
		public static final int Honeydew = 2130968629;
		public static final int HotPink = 2130968630;
		public static final int IndianRed = 2130968631;
		public static final int Indigo = 2130968632;
		public static final int Ivory = 2130968633;
		public static final int Khaki = 2130968634;
		public static final int Lavender = 2130968635;
		public static final int LavenderBlush = 2130968636;
		public static final int LawnGreen = 2130968637;
		public static final int LemonChiffon = 2130968638;
		public static final int LightBlue = 2130968639;
		public static final int LightCoral = 2130968640;
		public static final int LightCyan = 2130968641;
		public static final int LightGoldenrodYellow = 2130968642;
		public static final int LightGreen = 2130968643;
		public static final int LightGrey = 2130968644;
		public static final int LightPink = 2130968645;
		public static final int LightSalmon = 2130968646;
		public static final int LightSeaGreen = 2130968647;
		public static final int LightSkyBlue = 2130968648;
		public static final int LightSlateGray = 2130968649;
		public static final int LightSteelBlue = 2130968650;
		public static final int LightYellow = 2130968651;
		public static final int Lime = 2130968652;
		public static final int LimeGreen = 2130968653;
		public static final int Linen = 2130968654;
		public static final int Magenta = 2130968655;
		public static final int Maroon = 2130968656;
		public static final int MediumAquamarine = 2130968657;
		public static final int MediumBlue = 2130968658;
		public static final int MediumOrchid = 2130968659;
		public static final int MediumPurple = 2130968660;
		public static final int MediumSeaGreen = 2130968661;
		public static final int MediumSlateBlue = 2130968662;
		public static final int MediumSpringGreen = 2130968663;
		public static final int MediumTurquoise = 2130968664;
		public static final int MediumVioletRed = 2130968665;
		public static final int MidnightBlue = 2130968666;
		public static final int MintCream = 2130968667;
		public static final int MistyRose = 2130968668;
		public static final int Moccasin = 2130968669;
		public static final int NavajoWhite = 2130968670;
		public static final int Navy = 2130968671;
		public static final int OldLace = 2130968672;
		public static final int Olive = 2130968673;
		public static final int OliveDrab = 2130968674;
		public static final int Orange = 2130968675;
		public static final int OrangeRed = 2130968676;
		public static final int Orchid = 2130968677;
		public static final int PaleGoldenrod = 2130968678;
		public static final int PaleGreen = 2130968679;
		public static final int PaleTurquoise = 2130968680;
		public static final int PaleVioletRed = 2130968681;
		public static final int PapayaWhip = 2130968682;
		public static final int PeachPuff = 2130968683;
		public static final int Peru = 2130968684;
		public static final int Pink = 2130968685;
		public static final int Plum = 2130968686;
		public static final int PowderBlue = 2130968687;
		public static final int Purple = 2130968688;
		public static final int Red = 2130968689;
		public static final int RosyBrown = 2130968690;
		public static final int RoyalBlue = 2130968691;
		public static final int SaddleBrown = 2130968692;
		public static final int Salmon = 2130968693;
		public static final int SandyBrown = 2130968694;
		public static final int SeaGreen = 2130968695;
		public static final int Seashell = 2130968696;
		public static final int Sienna = 2130968697;
		public static final int Silver = 2130968698;
		public static final int SkyBlue = 2130968699;
		public static final int SlateBlue = 2130968700;
		public static final int SlateGray = 2130968701;
		public static final int Snow = 2130968702;
		public static final int SpringGreen = 2130968703;
		public static final int SteelBlue = 2130968704;
		public static final int Tan = 2130968705;
		public static final int Teal = 2130968706;
		public static final int Thistle = 2130968707;
		public static final int Tomato = 2130968708;
		public static final int Turquoise = 2130968709;
		public static final int Violet = 2130968710;
		public static final int Wheat = 2130968711;
		public static final int White = 2130968712;
		public static final int WhiteSmoke = 2130968713;
		public static final int Yellow = 2130968714;
		public static final int YellowGreen = 2130968715;
		public static final int colorAccent = 2130968754;
		public static final int colorPrimary = 2130968755;
		public static final int colorPrimaryDark = 2130968756;
		public static final int progressCircleBg = 2130968803;
		public static final int progressCircleOuter = 2130968804;
	}
}
