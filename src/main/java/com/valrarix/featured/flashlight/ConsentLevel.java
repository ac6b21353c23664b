/*
 * Levels are persisted by ordinal, so reordering these constants changes what stored answers mean.
 */
package com.valrarix.featured.flashlight;

public enum ConsentLevel {
    UNKNOWN, NON_PERSONAL_CONSENT_ONLY, PERSONAL_CONSENT
}
