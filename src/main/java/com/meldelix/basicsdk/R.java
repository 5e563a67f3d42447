package com.meldelix.basicsdk;

public final class R {
	
	
	  public static final class string
	  {
		public static final int app_name          = 2131166246;
	    public static final int mst_back = 2131166245;
	    public static final int initPercent=2131166247;
	  }
	  
	  public static final class style
	  {
	    public static final int AppBaseTheme = 2131427391;

	    public static final int AppTheme = 2131427392;
	  }
	  
	  public static final class id
	  {
	    public static final int mProgress                    = 2131493629;
	    public static final int mst_webview_linearlayout_01 = 2131493631;
	    public static final int mst_back_linearlayout = 2131493632;
	    public static final int mst_game_back = 2131493633;
	    public static final int mst_webview_title = 2131493634;
	    public static final int mst_webview_title_01 = 2131493635;
	    public static final int mst_webview_linearlayout_00 = 2131493636;
	    public static final int mst_webview = 2131493637;
	    public static final int mst_webview_linearlayout_02 = 2131493638;
	    public static final int mst_webview_back = 2131493639;
	    public static final int mst_webview_forward = 2131493640;
	    public static final int mst_webview_refresh = 2131493641;
	    public static final int percentCount                    = 2131493630;
	  }
	  
	  public static final class dimen
	  {
	    public static final int activity_horizontal_margin = 2131361948;

	
	    public static final int activity_vertical_margin = 2131361949;
	  }
	  
	  public static final class color
	  {
	    public static final int mst_bule     = 2131296493;

	    public static final int mst_gray      = 2131296495;

	    public static final int mst_lightgray = 2131296494;
	  }
	  
	  public static final class drawable 
	  {
	    public static final int mst_exit           = 2130837962;
	    public static final int mst_webview_back       = 2130837963;
	    public static final int mst_webview_back_press = 2130837964;
	    public static final int mst_webview_back_selector         = 2130837965;
	    public static final int mst_webview_boder      = 2130837966;
	    public static final int mst_webview_forwart          = 2130837967;
	    public static final int mst_webview_forwart_press     = 2130837968;
	    public static final int mst_webview_forwart_selector   = 2130837969;
	    public static final int mst_webview_night_back_bar_selector  = 2130837970;
	    public static final int mst_webview_refresh      = 2130837971;
	    public static final int mst_webview_refresh_press    = 2130837972;
	    public static final int mst_webview_refresh_selector          = 2130837973;
	    public static final int pushicon          = 2130837974;
	  }
	  
	  public static final class layout 
	  {
	    public static final int mst_progress_dialog  = 2130903237;
	    public static final int mst_webview_act_main = 2130903238;
	  }
	}
