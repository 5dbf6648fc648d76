// Stand-in for the OpenMediation SDK (com.openmediation.sdk); only what the project calls. The SDK
// hands one out per shown ad; the stand-in never shows one.
package com.openmediation.sdk;

public class ImpressionData {
    private String adNetworkName;
    private String currency;
    private Double revenue;
    private String placementId;
    private String adNetworkUnitId;
    private String impressionId;
    private String placementName;
    private String placementAdType;

    public String getAdNetworkName() {
        return adNetworkName;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getRevenue() {
        return revenue;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdNetworkUnitId() {
        return adNetworkUnitId;
    }

    public String getImpressionId() {
        return impressionId;
    }

    public String getPlacementName() {
        return placementName;
    }

    public String getPlacementAdType() {
        return placementAdType;
    }
}
