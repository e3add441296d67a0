/*
 * Plain holder exposing getters only; Gson fills the private fields by reflection, and the
 * implicit constructor keeps field initialisers.
 */
package com.privevan.cartoon.face.model;

/**
 * The remote panel, read by Gson under the field names.
 */
public class PanelEntity {
    /**
     * Stays false when the panel omits the field.
     */
    private boolean adsEnabled;
    /** Comma-separated network names, paired by position with adIds. */
    private String adNetworks;
    private String adIds;
    /** Empty when no app is promoted. */
    private String promoPackage = "";
    private String promoImageUrl;

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public String getAdNetworks() {
        return adNetworks;
    }

    public String getAdIds() {
        return adIds;
    }

    public String getPromoPackage() {
        return promoPackage;
    }

    public String getPromoImageUrl() {
        return promoImageUrl;
    }
}
