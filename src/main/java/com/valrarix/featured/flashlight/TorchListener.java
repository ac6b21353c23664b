/*
 * Callbacks for the torch being switched on and off.
 */
package com.valrarix.featured.flashlight;

public interface TorchListener {

    void onTorchOn();

    void onTorchOff();
}
