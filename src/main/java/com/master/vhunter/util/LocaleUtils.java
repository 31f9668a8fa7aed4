/*
 * Works out a language code from the device locale, lets a stored Culture preference override it,
 * and shows a confirmation dialog for phone calls. getCulture checks PreferenceUtils first and
 * falls back to getLanguageCode.
 */
package com.master.vhunter.util;

import android.content.Context;
import android.view.Gravity;

import com.master.jian.R;
import com.master.vhunter.view.CommonDialog;

import java.util.Locale;

public class LocaleUtils {

    /**
     * callPhoNumber only changes the text shown; the number dialed is always pho. A null
     * callPhoNumber shows pho.
     */
    public static void showCallDialog(Context mContext, String pho, String callPhoNumber) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitleText(mContext.getString(R.string.callPhotoTitle));
        dialog.setBtnLeft(mContext.getString(R.string.callPhotoTitle));
        if (callPhoNumber == null) {
            callPhoNumber = pho;
        }
        dialog.setMessage(String.format(mContext.getString(R.string.callPhoto), callPhoNumber));
        dialog.setMsgGravity(Gravity.CENTER);
        dialog.setOnClickListener(new CallClickListener(pho, mContext));
        dialog.show();
    }

    public static String getLanguage(Context mContext) {
        Locale locale = mContext.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    public static String getLanguageCode(Context mContext) {
        String language = getLanguage(mContext);
        // The language is tested first, so en_TW gives 1. Chinese in TW gives 2, and every other
        // locale gives 0.
        if (language.equals("en")) {
            return "1";
        } else if ("TW".equals(mContext.getResources().getConfiguration().locale.getCountry())) {
            return "2";
        } else {//其他默认中文
            return "0";
        }
    }

    public static String getCulture(Context mContext) {
        // 100 is the default when no Culture is stored. A stored 100 is treated the same way,
        // falling back to the locale code.
        String culture = PreferenceUtils.getPreferences().getString("Culture", "100");
        if (culture.equals("100")) {
            culture = getLanguageCode(mContext);
        }
        return culture;
    }
}
