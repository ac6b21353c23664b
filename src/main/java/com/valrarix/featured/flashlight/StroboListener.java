/*
 * Receives StroboController's on and off phases and its cancellation.
 */
package com.valrarix.featured.flashlight;

public interface StroboListener {

    void onLightOn();

    void onLightOff();

    void onFinished();
}
