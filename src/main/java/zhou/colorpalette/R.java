package zhou.colorpalette;

public final class R {
    public static final class style {
        public static final int dialog=0x7f1001a7;
    }
    public static final class layout {
        public static final int zhou_activity_color=0x7f0b0118;
        public static final int zhou_fragment_color=0x7f0b0119;
    }
    public static final class id {
        public static final int zhou_cancel_btn=0x7f09043e;
        public static final int zhou_colorpalette=0x7f09043f;
        public static final int zhou_confirm_btn=0x7f090440;
        public static final int zhou_fragment_color=0x7f090441;
    }
    public static final class drawable {
        public static final int btn=0x7f080074;
        public static final int circle=0x7f080080;
        public static final int ic_action_accept=0x7f0800e4;
        public static final int ic_color_lens=0x7f0800ec;
        public static final int ic_launcher=0x7f0800f3;
    }
    public static final class color {
        public static final int zhou_normal=0x7f06021c;
        public static final int zhou_pressed=0x7f06021d;
    }
}
