/*
 * A plain holder. The public fields carry the JSON key names, underscores included, and the
 * getters only return them, with no checks or conversion.
 */
package com.draravik.adshelper.model;

/**
 * The ad-config server's answer, read from JSON: status 1 is success, ads_status 1 switches ads on,
 * data holds the ad types, unit ids and counters that AdConfigStore saves.
 */
public class RestResponse {

    /**
     * Both are ints, so a key missing from the answer leaves 0. That reads as failure and as ads
     * off, the same as AdConfig.isAdsEnabled before any answer arrives.
     */
    public int status;
    public int ads_status;
    public String message;
    /**
     * Null when the answer has no data object, and getData returns it unchanged, so callers must
     * check it before reading unit ids.
     */
    public Data data;

    public int getStatus() {
        return status;
    }

    public int getAds_status() {
        return ads_status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Every value is a String, the counters included. A key the answer lacks stays null, which
     * AdConfig.isBlank treats the same as an empty id.
     */
    public static class Data {
        public String ad_exit;
        public String ad_middle;
        public String ad_splash;
        public String admob_banner;
        public String admob_full_middle;
        public String admob_full_splash;
        public String admob_native;
        public String admob_open;
        public String admob_rewarded;
        /**
         * These two are numbers sent as text, so a reader has to parse them and deal with null or
         * non-numeric values.
         */
        public String ads_counter;
        public String splash_counter;
        /**
         * The adx_ fields match the admob_ ones placement by placement: banner, full_middle,
         * full_splash, native, rewarded and open.
         */
        public String adx_banner;
        public String adx_full_middle;
        public String adx_full_splash;
        public String adx_native;
        public String adx_rewarded;
        public String adx_open;

        public String getAd_exit() {
            return ad_exit;
        }

        public String getAd_middle() {
            return ad_middle;
        }

        public String getAd_splash() {
            return ad_splash;
        }

        public String getAdmob_banner() {
            return admob_banner;
        }

        public String getAdmob_full_middle() {
            return admob_full_middle;
        }

        public String getAdmob_full_splash() {
            return admob_full_splash;
        }

        public String getAdmob_native() {
            return admob_native;
        }

        public String getAdmob_open() {
            return admob_open;
        }

        public String getAdmob_rewarded() {
            return admob_rewarded;
        }

        public String getAds_counter() {
            return ads_counter;
        }

        public String getSplash_counter() {
            return splash_counter;
        }

        public String getAdx_banner() {
            return adx_banner;
        }

        public String getAdx_full_middle() {
            return adx_full_middle;
        }

        public String getAdx_full_splash() {
            return adx_full_splash;
        }

        public String getAdx_native() {
            return adx_native;
        }

        public String getAdx_rewarded() {
            return adx_rewarded;
        }

        public String getAdx_open() {
            return adx_open;
        }
    }
}
