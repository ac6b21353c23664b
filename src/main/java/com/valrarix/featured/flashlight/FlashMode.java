/*
 * The three operating modes; FlashlightMain starts in FLASHLIGHT and checks the others when
 * stopping.
 */
package com.valrarix.featured.flashlight;

public enum FlashMode {
    FLASHLIGHT, STROBOSCOPE, SOS
}
