/*
 * Handles a tap on the left list of a TradeAreaDialog. It highlights the tapped item and fills the
 * right list with that item's children: through applyItems in mode 333, and directly in other
 * modes. When the item has no children, it becomes the final choice and the dialog closes.
 */
package com.master.vhunter.ui.update;

import android.view.View;
import android.widget.AdapterView;

import com.base.library.util.CollectionUtil;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

/**
 * a level 1 item select listener
 */
class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final TradeAreaDialog dialog;

    AreaItemClickListener(TradeAreaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseTextValueBean item = dialog.leftAdapter.getItems().get(position);
        // The field is updated here so that it always holds the children of the last left item
        // tapped.
        dialog.items = item.Items;
        dialog.leftAdapter.setSelectedValue(dialog.leftAdapter.getItems().get(position).Value);
        dialog.leftAdapter.notifyDataSetChanged();
        if (dialog.pickerMode == 333) {
            dialog.applyItems(item);
        } else {
            dialog.rightAdapter.setItems(item.Items);
        }
        dialog.rightAdapter.notifyDataSetChanged();
        // An empty right list means the tapped item is a leaf. Its value is written to the target
        // view as text and its key as tag, the optional listener is told, and the dialog is
        // cancelled.
        if (CollectionUtil.isListEmpty(dialog.rightAdapter.getItems())) {
            dialog.selectedText.setText(item.Value);
            dialog.selectedText.setTag(item.Key);
            if (dialog.listener != null) {
                dialog.listener.onSelect(item, view, position);
            }
            dialog.cancel();
        }

    }
}
