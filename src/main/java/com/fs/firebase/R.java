package com.fs.firebase;

public final class R {
  public static final class color {
    public static int bg_notify_30 = 2131099688;

    private color() {

    }
  }

  public static final class string {
    public static int channel_id = 2131886280;

    public static int channel_name = 2131886281;

    private string() {
      
    }
  }

  
}
