/*
 * Keeps only network extras; addTestDevice drops the ID that the ad SDK registers for test ads.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for the ad SDK's request: it keeps the network extras. */
public class AdRequest {
    private final Bundle extras;

    private AdRequest(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public String toString() {
        return "AdRequest" + extras;
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle networkExtras) {
            extras.putAll(networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new Bundle(extras));
        }
    }
}
