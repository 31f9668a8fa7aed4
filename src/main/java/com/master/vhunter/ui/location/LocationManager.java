/*
 * One shared LocationListener serves every caller in turn: startLocation ends the previous
 * session, stores the caller's handler and application context, and registers for all enabled
 * providers. Each fix, including a provider's cached last one, starts a background thread that
 * reverse-geocodes it and posts the result to the handler stored at that moment. handler, context,
 * dialog and platform are fields of the singleton, so a new startLocation replaces the earlier
 * caller's handler, and stopLocation clears it.
 */
package com.master.vhunter.ui.location;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.base.library.view.ProDialog;
import com.master.jian.R;
import com.master.vhunter.ui.holder.TripleText;

import java.util.List;
import java.util.Locale;

/**
 * Locates the device for the city pickers: the platform's location providers give a position, the
 * Geocoder turns it into a province, district and city, and the handler given to startLocation
 * receives them as a TripleText (thirdText = the city) in msg.obj. stopLocation ends it.
 */
public class LocationManager implements LocationListener {

    /**
     * Created lazily by the synchronized getInstance, so every caller shares one listener and its
     * session state.
     */
    private static LocationManager instance;
    /**
     * Stays set across sessions because the instance is shared; a caller wanting no dialog must
     * set it to false.
     */
    private boolean showDialog;
    private ProDialog dialog;
    /**
     * Where results go; null once stopLocation ran, which makes onLocationChanged drop further
     * fixes.
     */
    private Handler handler;
    private android.location.LocationManager platform;
    /**
     * The application context, kept instead of the caller's so the long-lived singleton holds no
     * Activity.
     */
    private Context context;

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    /** Whether startLocation shows a progress dialog until a city is found or location stops. */
    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void startLocation(Context context, Handler handler) {
        // Stopping first removes this listener from the platform and dismisses an earlier dialog,
        // so only the newest handler receives cities.
        stopLocation();
        this.handler = handler;
        this.context = context.getApplicationContext();
        // A ProDialog needs an Activity context, so with any other context no dialog shows even
        // when showDialog is true.
        if (showDialog && context instanceof Activity) {
            dialog = new ProDialog(context);
            dialog.setMessage(R.string.location_loading);
            dialog.show();
        }
        platform = (android.location.LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // Without the location service nothing is requested and no message will come; a dialog
        // already shown stays until stopLocation.
        if (platform == null) {
            return;
        }
        // getProviders(true) lists only enabled providers; minimum time 0 and distance 0 ask for
        // every fix, delivered on the main looper.
        for (String provider : platform.getProviders(true)) {
            try {
                platform.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                Location last = platform.getLastKnownLocation(provider);
                if (last != null) {
                    // The cached fix is fed in at once, so a city can reach the handler before any
                    // new fix arrives, and again for each later one.
                    onLocationChanged(last);
                }
            } catch (SecurityException e) {
                // no permission for this provider: try the others
            }
        }
    }

    public void stopLocation() {
        if (platform != null) {
            // Unregisters this listener from every provider it was added to in startLocation.
            platform.removeUpdates(this);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Threads already geocoding have their own copy of the handler and can still send one
        // message after this.
        dialog = null;
        handler = null;
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Copies taken now so the thread below uses this session's handler and context even if
        // stopLocation clears the fields meanwhile.
        final Handler target = handler;
        final Context ctx = context;
        if (target == null || ctx == null) {
            return;
        }
        // Geocoder lookups block, so each fix gets its own thread; with 0/0 update minimums
        // several may run at once and reply in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Locale.CHINA asks for names in Chinese; at most one address, the best match,
                    // is requested.
                    List<Address> found = new Geocoder(ctx, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // An address without a locality sends nothing; admin area and sub-locality are
                    // not checked and may be null in a sent TripleText.
                    if (found == null || found.isEmpty() || found.get(0).getLocality() == null) {
                        return;
                    }
                    Address address = found.get(0);
                    TripleText city = new TripleText();
                    city.firstText = address.getAdminArea();
                    city.secondText = address.getSubLocality();
                    city.thirdText = address.getLocality();
                    // what is 0 and obj the TripleText; the handler runs it on its own thread, not
                    // this worker.
                    target.sendMessage(Message.obtain(target, 0, city));
                } catch (Exception e) {
                    // no geocoder answer: the picker keeps its list
                }
            }
        }).start();
    }

    /**
     * Status changes are ignored.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * A provider turned on after startLocation is not registered; only those enabled at that call
     * were asked.
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
