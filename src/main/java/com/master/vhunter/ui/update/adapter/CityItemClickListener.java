/*
 * Click handler bound to one city bean when CityIndexAdapter binds a row. It forwards that bean to
 * the adapter's listener, which is read at click time, so a listener set after binding still
 * receives the click.
 */
package com.master.vhunter.ui.update.adapter;

import android.view.View;

import com.master.vhunter.ui.update.bean.BaseTextValueBean;

class CityItemClickListener implements View.OnClickListener {
	final CityIndexAdapter adapter;

	private final BaseTextValueBean bean;

    CityItemClickListener(CityIndexAdapter adapter, BaseTextValueBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null)
            adapter.listener.onCitySelected(bean);
    }
}
