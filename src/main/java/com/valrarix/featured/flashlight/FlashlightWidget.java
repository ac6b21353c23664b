/*
 * Home-screen widget that switches the torch on each tap without going through
 * FlashlightController or its holder. onUpdate gives every widget instance a PendingIntent that
 * broadcasts clickAction back to this provider, and onReceive sends that action to toggleTorch.
 * Each broadcast gets a new provider instance, so the torch objects and torchOn live in static
 * fields, which last only as long as the process. Turning on builds a backend for the current API
 * level if none exists; turning off releases it and nulls the field, so the next tap starts from a
 * new one.
 */
package com.valrarix.featured.flashlight;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Arrays;

public class FlashlightWidget extends AppWidgetProvider {
    static Camera2Torch camera2Torch;
    /**
     * Set true only after a backend's turnOn returns, but cleared before turning off, so a failed
     * turn-off still reads as off.
     */
    static boolean torchOn;
    static LegacyTorch legacyTorch;
    final String tag = "Flashlight_Widget_Debug";
    /**
     * A final String initialised with a literal is a constant, which is what lets it serve as a
     * case label in onReceive.
     */
    final String clickAction = "action_widget_click";

    private void toggleTorch(Context context) {
        if (!torchOn) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (legacyTorch == null) {
                        legacyTorch = new LegacyTorch();
                    }
                    legacyTorch.turnOn();
                    torchOn = true;
                } else {
                    if (camera2Torch == null) {
                        camera2Torch = new Camera2Torch(context, null);
                    }
                    camera2Torch.turnOn();
                    torchOn = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            torchOn = false;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (legacyTorch != null) {
                    try {
                        legacyTorch.turnOff();
                        legacyTorch.release();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Nulled even if turnOff or release threw.
                    legacyTorch = null;
                }
            } else if (camera2Torch != null) {
                try {
                    camera2Torch.turnOff();
                    camera2Torch.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                camera2Torch = null;
            }
        }
    }

    protected PendingIntent createClickIntent(Context context, String action) {
        Intent intent = new Intent(context, FlashlightWidget.class);
        intent.setAction(action);
        // Request code 0 and flags 0; the same action and target yield a matching PendingIntent on
        // each update.
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.d(tag, "onDeleted " + Arrays.toString(appWidgetIds));
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d(tag, "onDisabled");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d(tag, "onEnabled");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.d(tag, "onReceive");
        Log.d(tag, intent.getAction());
        String action = intent.getAction();
        // Switching on a String needs a non-null action; broadcasts other than clickAction match
        // no case and are handled only by super.onReceive.
        switch (action) {
            case clickAction:
                toggleTorch(context);
                break;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d(tag, "onUpdate " + Arrays.toString(appWidgetIds));
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
        remoteViews.setOnClickPendingIntent(R.id.widget_launch_button, createClickIntent(context, clickAction));
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }
}
