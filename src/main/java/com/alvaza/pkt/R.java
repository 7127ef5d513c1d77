package com.alvaza.pkt;

public final class R {
    private R() {}

    public static final class attr {
        public static final int transparent = 0x7f0405f3;

        private attr() {}

    }

    public static final class styleable {
        public final static int[] VEVirtualView = {
                0x7f0405f3
        };
        public static final int VEVirtualView_transparent = 0;


        private styleable() {}
    }
}
