// Stand-in for the Singular SDK (com.singular.sdk); only what the project calls.
package com.singular.sdk;

/**
 * Values are only stored: this stub's Singular.adRevenue drops the object unread, so no revenue
 * reaches Singular.
 */
public class SingularAdData {
    private final String adPlatform;
    private final String currency;
    private final double revenue;
    private String adPlacementName;
    private String adUnitId;
    private String impressionId;
    private String adUnitName;
    private String adType;

    public SingularAdData(String adPlatform, String currency, double revenue) {
        this.adPlatform = adPlatform;
        this.currency = currency;
        this.revenue = revenue;
    }

    public SingularAdData withAdPlacementName(String adPlacementName) {
        this.adPlacementName = adPlacementName;
        return this;
    }

    public SingularAdData withAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public SingularAdData withImpressionId(String impressionId) {
        this.impressionId = impressionId;
        return this;
    }

    public SingularAdData withAdUnitName(String adUnitName) {
        this.adUnitName = adUnitName;
        return this;
    }

    public SingularAdData withAdType(String adType) {
        this.adType = adType;
        return this;
    }
}
