// Stand-in for the OpenMediation SDK (com.openmediation.sdk); only what the project calls.
package com.openmediation.sdk;

/**
 * Values kept here are never read in this stub, whose OmAds.init ignores its configuration and
 * always fails.
 */
public class InitConfiguration {
    private final String appKey;
    private final boolean logEnable;
    private final OmAds.AD_TYPE[] preloadAdTypes;

    private InitConfiguration(Builder builder) {
        this.appKey = builder.appKey;
        this.logEnable = builder.logEnable;
        this.preloadAdTypes = builder.preloadAdTypes;
    }

    public static class Builder {
        private String appKey;
        private boolean logEnable;
        private OmAds.AD_TYPE[] preloadAdTypes;

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder logEnable(boolean logEnable) {
            this.logEnable = logEnable;
            return this;
        }

        public Builder preloadAdTypes(OmAds.AD_TYPE... adTypes) {
            this.preloadAdTypes = adTypes;
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration(this);
        }
    }
}
