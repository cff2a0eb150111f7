package com.zalroria.examplefordev;

/** Application resources identifiers. */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int card_background =
        2131099689;

    public static int ic_launcher_background =
        2131099748;
  }

  public static final class drawable {
    private drawable() {}

    public static int activity_window_background =
        2131230839;

    public static int card_background =
        2131230851;

    public static int help_facebook =
        2131230857;

    public static int help_reddit =
        2131230858;

    public static int ic_launcher_foreground =
        2131230885;

    public static int icon =
        2131230901;

    public static int lunar_icon =
        2131230902;

    public static int outline_back =
        2131230974;

    public static int outline_upgrade_icon =
        2131230975;

    public static int widget_background =
        2131230980;
  }

  public static final class font {
    private font() {}

    public static int orbitron =
        2131296256;

    public static int roboto_bold =
        2131296257;

    public static int roboto_regular =
        2131296258;
  }

  public static final class id {
    private id() {}

    public static int customOverflowButtonId =
        2131361929;

    public static int fragment_other_settings =
        2131361990;

    public static int help_email =
        2131362000;

    public static int help_facebook_group =
        2131362001;

    public static int help_follow_page =
        2131362002;

    public static int help_messenger =
        2131362003;

    public static int help_reddit =
        2131362004;

    public static int help_telegram =
        2131362005;

    public static int help_toolbar =
        2131362006;

    public static int information_build_date =
        2131362041;

    public static int information_developer =
        2131362042;

    public static int information_toolbar =
        2131362043;

    public static int information_update =
        2131362044;

    public static int information_version =
        2131362045;

    public static int information_website =
        2131362046;

    public static int nav_help =
        2131362127;

    public static int nav_information =
        2131362128;

    public static int nav_language =
        2131362129;

    public static int nav_settings =
        2131362130;

    public static int nav_update =
        2131362131;

    public static int page_root =
        2131362152;

    public static int settings_toolbar =
        2131362227;

    public static int toolbar =
        2131362313;

    public static int version_text =
        2131362332;
  }

  public static final class layout {
    private layout() {}

    public static int activity_help =
        2131558428;

    public static int activity_information =
        2131558429;

    public static int activity_main =
        2131558430;

    public static int activity_settings =
        2131558431;
  }

  public static final class menu {
    private menu() {}

    public static int navigation_menu =
        2131689474;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher =
        2131755009;

    public static int ic_launcher_round =
        2131755010;
  }

  public static final class string {
    private string() {}

    public static int app_name =
        2131886109;

    public static int app_version =
        2131886110;

    public static int back =
        2131886112;

    public static int build_date =
        2131886125;

    public static int copied_to_clipboard =
        2131886141;

    public static int day_label =
        2131886146;

    public static int developed_by =
        2131886148;

    public static int email =
        2131886149;

    public static int email_subject =
        2131886150;

    public static int facebook_group =
        2131886157;

    public static int follow_page =
        2131886159;

    public static int gregorian_calendar =
        2131886162;

    public static int help =
        2131886164;

    public static int home_brand_slogan =
        2131886225;

    public static int home_intro =
        2131886226;

    public static int home_privacy =
        2131886227;

    public static int information =
        2131886230;

    public static int lunar_calendar =
        2131886238;

    public static int lunar_date_out_of_range =
        2131886239;

    public static int lunar_day_month =
        2131886240;

    public static int lunar_leap_month =
        2131886241;

    public static int lunar_year_format =
        2131886242;

    public static int menu_help =
        2131886280;

    public static int menu_information =
        2131886281;

    public static int menu_language =
        2131886282;

    public static int menu_settings =
        2131886283;

    public static int messenger_copy =
        2131886284;

    public static int month_calendar_next =
        2131886285;

    public static int month_calendar_previous =
        2131886286;

    public static int month_calendar_title =
        2131886287;

    public static int month_label =
        2131886288;

    public static int moon_phase =
        2131886289;

    public static int msg_acra_comment_prompt =
        2131886291;

    public static int new_update =
        2131886355;

    public static int settings_about =
        2131886376;

    public static int settings_version =
        2131886377;

    public static int settings_widget =
        2131886378;

    public static int telegram_copy =
        2131886385;

    public static int tet_countdown_days =
        2131886386;

    public static int tet_countdown_title =
        2131886387;

    public static int unknown =
        2131886389;

    public static int update =
        2131886390;

    public static int update_available =
        2131886392;

    public static int use_theme_white =
        2131886396;

    public static int use_theme_white_instead_auto_day_night =
        2131886397;

    public static int widget_alarm_permission_summary =
        2131886402;

    public static int widget_gregorian_date =
        2131886403;

    public static int widget_lunar_day =
        2131886404;

    public static int widget_nightly_refresh =
        2131886405;

    public static int widget_refresh_summary =
        2131886406;

    public static int widget_show_solar_date =
        2131886407;

    public static int widget_solar_date_summary =
        2131886408;

    public static int year_format =
        2131886410;

    public static int year_label =
        2131886411;
  }

  public static final class style {
    private style() {}

    public static int Theme_App =
        2131952174;

    public static int customOverflowButtonStyle =
        2131952763;
  }

  public static final class xml {
    private xml() {}

    public static int locales_config =
        2132082692;

    public static int settings_preferences =
        2132082696;
  }
}
