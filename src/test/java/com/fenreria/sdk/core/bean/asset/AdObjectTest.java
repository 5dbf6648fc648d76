/*
 * Plain JUnit test, with no Robolectric runner, that parses a fixed JSON string with Gson into
 * AdObject and reads it back through its getters. It pins the wire names (landingtype, market_url,
 * check_install, package_name) to the bean fields, so renaming a serialized name breaks it.
 */
package com.fenreria.sdk.core.bean.asset;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class AdObjectTest {

    /** An ad payload reads into the beans under its wire names. */
    @Test
    public void payloadReadsIntoTheBeans() {
        String json = "{\"link\":{\"url\":\"https://www.example.org/a\",\"landingtype\":1,\"market_url\":\"market://details?id=x\","
                + "\"check_install\":{\"package_name\":\"org.example\",\"timeout\":5,\"freq\":2}},"
                + "\"assets\":[{\"id\":7,\"data\":{\"text\":\"Hello\"}}]}";
        AdObject ad = new Gson().fromJson(json, AdObject.class);
        assertEquals("https://www.example.org/a", ad.getLink().getUrl());
        // The payload sends landingtype 1, so this holds only while LANDING_TYPE_H5 equals 1.
        assertEquals(AdObject.AdLink.LANDING_TYPE_H5, ad.getLink().getLandingType());
        assertEquals("market://details?id=x", ad.getLink().getMarketUrl());
        assertEquals("org.example", ad.getLink().getCheckInstall().getPackageName());
        assertEquals(5, ad.getLink().getCheckInstall().getTimeout());
        assertEquals(7, ad.getAssets()[0].getId());
        // The asset's data stays a generic JSON element and is read as an object here.
        assertEquals("Hello", ad.getAssets()[0].getData().getAsJsonObject().get("text").getAsString());
    }
}
