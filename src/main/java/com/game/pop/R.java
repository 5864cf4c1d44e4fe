package com.game.pop;

/** Utility class that wraps access to the runtime resources. */
public final class R {

  private R() {}

  /** Manages the drawable resources. */
  public static final class drawable {

    private drawable() {}

    public static int icon = 0x7f0700c2;

    public static int icon_round = 0x7f0700c3;

    public static int note = 0x7f070167;

    public static int self = 0x7f070176;
  }

  /** Manages the id resources. */
  public static final class id {

    private id() {}

    public static int adView = 0x7f08003c;
  }

  /** Manages the string resources. */
  public static final class string {

    private string() {}

    public static int adbanner_id = 0x7f0e001c;

    public static int app_id = 0x7f0e001e;

    public static int app_name = 0x7f0e001f;

    public static int billing_not_supported_message = 0x7f0e002f;

    public static int billing_not_supported_title = 0x7f0e0030;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f0e0034;

    public static int default_web_client_id = 0x7f0e005f;

    public static int fb_app_id = 0x7f0e0075;

    public static int firebase_database_url = 0x7f0e0077;

    public static int gcm_defaultSenderId = 0x7f0e0078;

    public static int google_api_key = 0x7f0e0079;

    public static int google_app_id = 0x7f0e007a;

    public static int google_crash_reporting_api_key = 0x7f0e007b;

    public static int google_storage_bucket = 0x7f0e007c;

    public static int help_url = 0x7f0e007d;

    public static int interstitial_id = 0x7f0e007e;

    public static int learn_more = 0x7f0e007f;

    public static int project_id = 0x7f0e00c0;

    public static int purchase_verify_error_message = 0x7f0e00c1;

    public static int purchase_verify_error_title = 0x7f0e00c2;

    public static int purchase_verifying_tip = 0x7f0e00c3;
  }

  /** Manages the xml resources. */
  public static final class xml {

    private xml() {}

    public static int network_security_config = 0x7f110005;
  }
}
