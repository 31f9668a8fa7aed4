/*
 * Handles a tap on the right list of a TradeAreaDialog. The tapped child becomes the final choice:
 * its value and key are written to selectedText as text and tag, the optional SelectListener is
 * told, and the dialog is cancelled.
 */
package com.master.vhunter.ui.update;

import android.view.View;
import android.widget.AdapterView;

import com.master.vhunter.ui.update.bean.BaseTextValueBean;

class TypeItemClickListener implements AdapterView.OnItemClickListener {
    final TradeAreaDialog dialog;

    TypeItemClickListener(TradeAreaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        BaseTextValueBean item = dialog.rightAdapter.getItems().get(position);
        dialog.selectedText.setText(item.Value);
        dialog.selectedText.setTag(item.Key);
        if (dialog.listener != null) {
            dialog.listener.onSelect(item, view, position);
        }
        dialog.cancel();
    }
}
