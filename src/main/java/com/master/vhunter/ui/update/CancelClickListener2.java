/*
 * Click listener that cancels the TradeAreaDialog it was built with. It is attached to the title
 * bar's left button.
 */
package com.master.vhunter.ui.update;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final TradeAreaDialog dialog;

    CancelClickListener2(TradeAreaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
