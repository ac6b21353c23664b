/*
 * Callback contract of four no-argument notifications: cancel, complete, show and hide.
 */
package com.valrarix.featured.flashlight;

public interface FlashEventListener {

    void onCancel();

    void onComplete();

    void onShow();

    void onHide();
}
