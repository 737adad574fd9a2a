package com.raltalin.sdk;

public final class R {

    public static final class string {
        public static final int app_name = 2131820607;

        private string() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132017153;

        private xml() {
        }
    }

    public static final class style {
        public static final int HifiveSdkDialogStyly = 2131886339;

        private style() {
        }
    }

    private R() {
    }
}
