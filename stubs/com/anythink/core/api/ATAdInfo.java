// Stand-in for the TopOn (AnyThink) SDK (com.anythink); only what the project calls. The SDK hands
// one out for a shown ad; the stand-in never shows one.
package com.anythink.core.api;

public class ATAdInfo {
    private String adsourceId;
    private String adNetworkType;
    private String currency;
    private Double publisherRevenue;
    private String topOnPlacementId;
    private String showId;
    private String scenarioRewardName;
    private String topOnAdFormat;

    public String getAdsourceId() {
        return adsourceId;
    }

    public String getAdNetworkType() {
        return adNetworkType;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getPublisherRevenue() {
        return publisherRevenue;
    }

    public String getTopOnPlacementId() {
        return topOnPlacementId;
    }

    public String getShowId() {
        return showId;
    }

    public String getScenarioRewardName() {
        return scenarioRewardName;
    }

    public String getTopOnAdFormat() {
        return topOnAdFormat;
    }
}
