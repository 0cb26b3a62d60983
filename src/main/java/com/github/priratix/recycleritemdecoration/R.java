package com.github.priratix.recycleritemdecoration;

public final class R {
    public static final class attr {
        public static final int layoutManager = 0x7f0300f0;
        public static final int reverseLayout = 0x7f030196;
        public static final int spanCount = 0x7f0301d2;
        public static final int stackFromEnd = 0x7f0301fe;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f060094;
    }
    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f080167;
    }
    public static final class string {
        public static final int app_name = 0x7f0e001f;
    }
    public static final class styleable {
        public static final int[] RecyclerView = new int[] {
            0x010100c4, 0x010100f1, 0x7f0300f0, 0x7f030196,
            0x7f0301d2, 0x7f0301fe
        };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_spanCount = 4;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
