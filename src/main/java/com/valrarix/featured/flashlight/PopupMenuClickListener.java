/*
 * Routes popup menu item clicks to the activity's onOptionsItemSelected, so popup items and
 * options items share one handler, and returns its consumed flag.
 */
package com.valrarix.featured.flashlight;

import android.view.MenuItem;
import android.widget.PopupMenu;

class PopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final FlashlightMain activity;

    PopupMenuClickListener(FlashlightMain activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return activity.onOptionsItemSelected(item);
    }
}
