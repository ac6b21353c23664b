package com.google.android.gms.ads;

/** Stand-in for the ad SDK's listener: the stand-in ads raise no events. */
public abstract class AdListener {
}
