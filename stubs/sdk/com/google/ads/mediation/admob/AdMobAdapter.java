package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter class, which the app only names as the key of its
 * non-personalised extras.
 */
public class AdMobAdapter {
}
