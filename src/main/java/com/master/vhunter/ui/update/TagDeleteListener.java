/*
 * Passes a delete on a city tag to LocationCityMoreActivity.removeCity. The tag's shown text is
 * used to pick the city to remove.
 */
package com.master.vhunter.ui.update;

import com.master.vhunter.ui.update.view.DeletableTextView;

/**
 * a deletable tag listener
 */
class TagDeleteListener implements DeletableTextView.OnDeleteListener {
    final LocationCityMoreActivity activity;

    TagDeleteListener(LocationCityMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(String text) {
        activity.removeCity(text);
    }
}
