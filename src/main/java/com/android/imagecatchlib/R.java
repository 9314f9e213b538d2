package com.android.imagecatchlib;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f09001e;
        public static final int activity_vertical_margin=0x7f09001f;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02007b;
    }
    public static final class id {
        public static final int action_settings=0x7f0600cf;
    }
    public static final class layout {
        public static final int activity_main=0x7f030019;
    }
    public static final class menu {
        public static final int main=0x7f0d0000;
    }
    public static final class string {
        public static final int action_settings=0x7f0b001c;
        public static final int app_name=0x7f0b001b;
        public static final int hello_world=0x7f0b001d;
        public static final int no_network_connection_toast=0x7f0b001e;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c0088;
        public static final int AppTheme=0x7f0c0089;
    }
}
