/*
 * Handles taps in the hot-function grid that FilterListDialog adds for type 21: it writes the
 * tapped entry's Value and Key into the dialog's target view, then cancels the dialog.
 */
package com.master.vhunter.ui.update;

import android.view.View;
import android.widget.AdapterView;

import com.master.vhunter.ui.update.bean.BaseTextValueBean;

    class ValueItemClickListener implements AdapterView.OnItemClickListener {
         		final FilterListDialog dialog;

         		ValueItemClickListener(FilterListDialog dialog) {
         			super();
         			this.dialog = dialog;
         		}

         		@Override
         		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         			// The grid position indexes hotCityAdapter directly, because the grid has no
         			// header row.
         			BaseTextValueBean city = dialog.hotCityAdapter.getCity(position);
         			dialog.targetView.setText(city.Value);
         			dialog.targetView.setTag(city.Key);
         			 dialog.cancel();
         		}
         	}
