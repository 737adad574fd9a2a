// Stand-in for RongCloud RTC's RCRTCConfig (not served): no codecs to configure.
package cn.rongcloud.rtc.api;

public class RCRTCConfig {

    public static class Builder {

        public static Builder create() {
            return new Builder();
        }

        public Builder enableHardwareDecoder(boolean enable) {
            return this;
        }

        public Builder enableHardwareEncoder(boolean enable) {
            return this;
        }

        public RCRTCConfig build() {
            return new RCRTCConfig();
        }
    }
}
