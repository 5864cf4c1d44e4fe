// Stand-in for the AppLovin MAX ad SDK (its ad service can't be reached here); see ads/MaxFullscreenAd.
package com.applovin.mediation;

public interface MaxError {
}
