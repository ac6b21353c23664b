/*
 * Receives SosController's light edges and the end of playback, whether it finished or was
 * cancelled.
 */
package com.valrarix.featured.flashlight;

public interface SosListener {

    void onLightOn();

    void onLightOff();

    void onFinished();
}
