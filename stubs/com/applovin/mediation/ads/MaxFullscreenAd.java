// Stand-in for the AppLovin MAX ad SDK (its ad service can't be reached here). A load succeeds and
// makes the ad ready; showAd displays it, pays its revenue, rewards the player (rewarded ads) and
// hides it. A test may make the next loads or the next display fail, or set the revenue paid.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public abstract class MaxFullscreenAd implements MaxAd {

    /** How many of the next loads fail. */
    public static int failLoads = 0;
    /** Whether the next display fails. */
    public static boolean failDisplay = false;
    /** The revenue, in USD, that each impression pays. */
    public static double revenue = 0.002;

    private final String adUnitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        ready = false;
        if (failLoads > 0) {
            failLoads--;
            listener.onAdLoadFailed(adUnitId, new MaxError() {
            });
            return;
        }
        ready = true;
        listener.onAdLoaded(this);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        if (failDisplay) {
            failDisplay = false;
            listener.onAdDisplayFailed(this, new MaxError() {
            });
            return;
        }
        listener.onAdDisplayed(this);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(this);
        }
        reward();
        listener.onAdHidden(this);
    }

    void reward() {
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    @Override
    public String getNetworkName() {
        return "StandInNetwork";
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }
}
