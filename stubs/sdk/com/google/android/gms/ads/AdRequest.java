package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request. The builder keeps the extras bundle given
 * for an adapter class; nothing is sent anywhere.
 */
public class AdRequest {
    final Class<?> adapterClass;
    final Bundle networkExtras;

    AdRequest(Builder builder) {
        adapterClass = builder.adapterClass;
        networkExtras = builder.networkExtras;
    }

    public static class Builder {
        Class<?> adapterClass;
        Bundle networkExtras;

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            this.adapterClass = adapterClass;
            this.networkExtras = networkExtras;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
