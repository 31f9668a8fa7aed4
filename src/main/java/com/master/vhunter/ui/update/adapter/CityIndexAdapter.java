/*
 * Lists cities under letter headers, shows a check icon on names added as selected, and reports a
 * chosen city to an OnCitySelectListener. The constructor builds cityIndex, which maps each header
 * and each city name to a row position. Taps on a row's name go through CityItemClickListener with
 * the bean bound at that row. onTouch reads a row position from the touched view's tag and feeds a
 * GestureDetector, whose single-tap and double-tap callbacks report that row.
 */
package com.master.vhunter.ui.update.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.LocationCityContants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityIndexAdapter extends BaseAdapter implements
        GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, View.OnTouchListener {

    private Context context;
    private List<BaseTextValueBean> cities;
    private String cityString;

    /**
     * A header key keeps the first row with that header, while a name key takes the last row with
     * that name. For rows [A:Anqing, A:Anshan, B:Beijing] it holds A→0, Anqing→0, Anshan→1, B→2
     * and Beijing→2.
     */
    public Map<String, Integer> cityIndex = new HashMap<String, Integer>();
    private BaseTextValueBean selectedBean;
    /**
     * Set from the touched view's tag in onTouch and read by the tap callbacks, so a touch must
     * precede them.
     */
    private int touchedPosition;
    private GestureDetector gestureDetector;
    OnCitySelectListener listener;
    /**
     * Marks are matched by Value text, so every row sharing a selected name shows the check.
     */
    private List<String> selectedNames = new ArrayList<String>();

    public Map<String, Integer> getCityIndex() {
        return cityIndex;
    }

    /**
     * The list is kept by reference and must be non-null, since the constructor iterates it at
     * once.
     */
    public CityIndexAdapter(Context context, List<BaseTextValueBean> list) {
        this.context = context;
        this.cities = list;
        gestureDetector = new GestureDetector(this);

        for (int i = 0; i < list.size(); i++) {
            if (!cityIndex.containsKey(list.get(i).header)) {
                cityIndex.put(list.get(i).header, i);
            }

            cityIndex.put(list.get(i).Value, i);
        }
        cityString = context.getString(R.string.city);
    }

    public void setListener(OnCitySelectListener listener) {
        this.listener =  listener;
    }

    public void addSelectedName(String name) {
        selectedNames.add(name);
    }

    public List<String> getSelectedNames() {
        return selectedNames;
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

    /**
     * Recycled rows reuse their holder, so the header, name, check icon and click listener are all
     * set on every call, not only when the row is inflated.
     */
    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        BaseTextValueBean city = cities.get(position);

        ViewHolder holder;
        if (rowView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(
                    R.layout.location_city_chinese_lv_item_layout, null);

            holder.headerView = (TextView) rowView
                    .findViewById(R.id.chinese_Item_tv);

            holder.nameView = (TextView) rowView
                    .findViewById(R.id.locationCity_Item_Name);

            holder.checkIcon = (ImageView) rowView.findViewById(R.id.ivSelect);
            rowView.setTag(holder);
        }
        else {
            holder = (ViewHolder) rowView.getTag();
        }

        // A header shows on row 0 and wherever the header differs from the previous row's; a null
        // header is hidden except on row 0. For headers [A, A, B], rows 0 and 2 show A and B, and
        // row 1 hides its header.
        if (position != 0
                && (city.header == null || city.header.equals(((BaseTextValueBean) getItem(position - 1))
                .getHeader()))) {
            holder.headerView.setVisibility(View.GONE);
        }
        else {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.headerView.setText(city.header);
            holder.headerView.setEnabled(false);
        }

        holder.nameView.setText(city.Value);

        if(selectedNames.contains(city.Value)) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        // The Integer position tag is what onTouch casts when this view's touches are routed to
        // the adapter.
        holder.nameView.setTag(position);
        // A new listener per bind captures the current bean, so a recycled row reports the city it
        // now shows.
        holder.nameView.setOnClickListener(new CityItemClickListener(this, city));

        return rowView;
    }

    static private class ViewHolder {
        public TextView headerView;
        public TextView nameView;
        public ImageView checkIcon;
    }

    @Override
    public boolean onDoubleTap(MotionEvent arg0) {
        return false;
    }

    /**
     * The detector calls this for each event inside a double tap, so the listener can be notified
     * more than once per double tap. Returning false leaves the events unconsumed.
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent arg0) {
        selectedBean = cities.get(touchedPosition);
        if (selectedBean != null) {
            String cityName = selectedBean.Value;
            if (selectedBean == null) {
                String name = context
                        .getString(R.string.LocationCityChinese);
                int position = cityIndex.get(name);
                selectedBean = LocationCityContants
                        .getAllCityList2(context).get(position);
            }
            if (listener != null)
                listener.onCitySelected(selectedBean);
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                           float arg3) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                            float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    /**
     * Reports the touched row once the detector has ruled out a double tap.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent arg0) {
        selectedBean = cities.get(touchedPosition);
        if (selectedBean != null) {
            String cityName = selectedBean.Value;
            if (selectedBean == null) {
                String name = context
                        .getString(R.string.LocationCityChinese);
                int position = cityIndex.get(name);
                selectedBean = LocationCityContants
                        .getAllCityList2(context).get(position);
            }
            if (listener != null)
                listener.onCitySelected(selectedBean);
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    /**
     * The view's tag must be an Integer position, as getView sets on the name view; otherwise the
     * cast throws before the detector sees the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchedPosition = (Integer) v.getTag();
        return gestureDetector.onTouchEvent(event);
    }


    public interface OnCitySelectListener {
        void onCitySelected(BaseTextValueBean item);
    }
}
