/*
 * Builds a name-to-row map once in the constructor. Each row is then drawn as either a heading or
 * a clickable city in a recycled layout. The list is raw, and every element is cast to
 * LocationCityBean. The click listener captures its row's bean, so the name written to
 * cityNameText is the one shown.
 */
package com.master.vhunter.ui.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.account.bean.LocationCityBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The city list of the single city picker (LocationCityActivity). Rows without a code are the
 * letter headings. letterPositions maps each heading letter and each city name to its row. A
 * tapped city is written into the picker's location row, which is then clicked, so the picker
 * returns it the same way as the located city.
 */
public class CityListAdapter extends BaseAdapter {

    private final List cities;
    private final Context context;
    private final TextView cityNameText;
    private final View.OnClickListener listener;
    /**
     * Filled only in the constructor, so it does not follow later changes to the list.
     */
    public Map<String, Integer> letterPositions = new HashMap<String, Integer>();

    public CityListAdapter(List cities, Context context, String[] letters, TextView cityNameText,
                           View.OnClickListener listener) {
        this.cities = cities;
        this.context = context;
        this.cityNameText = cityNameText;
        this.listener = listener;
        List<String> index = Arrays.asList(letters);
        for (int i = 0; i < cities.size(); i++) {
            LocationCityBean city = (LocationCityBean) cities.get(i);
            // City rows (values set) are mapped, and so are heading rows whose name is one of the
            // letters; other headings get no entry. Example: [A, Anqing, B, Beijing] with letters
            // {A, B} gives A→0, Anqing→1, B→2, Beijing→3. A repeated name keeps its last row.
            if (city.values != null || index.contains(city.name)) {
                letterPositions.put(city.name, i);
            }
        }
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.location_city_chinese_lv_item_layout, null);
        }
        TextView heading = (TextView) convertView.findViewById(R.id.chinese_Item_tv);
        TextView name = (TextView) convertView.findViewById(R.id.locationCity_Item_Name);
        // The selection mark is never shown in this single-choice list.
        convertView.findViewById(R.id.ivSelect).setVisibility(View.GONE);
        final LocationCityBean city = (LocationCityBean) cities.get(position);
        if (city.values == null) {
            heading.setVisibility(View.VISIBLE);
            heading.setText(city.name);
            name.setVisibility(View.GONE);
            // A recycled view may still carry a city's listener, so heading rows clear it.
            name.setOnClickListener(null);
        } else {
            heading.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
            name.setText(city.name);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is written first because the listener reads the tapped city from
                    // cityNameText.
                    cityNameText.setText(city.name);
                    listener.onClick(cityNameText);
                }
            });
        }
        return convertView;
    }
}
