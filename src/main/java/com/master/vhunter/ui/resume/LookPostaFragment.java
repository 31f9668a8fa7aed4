package com.master.vhunter.ui.resume;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.resume.view.CustomContrastView;

/**
 * Inflates the posting comparison layout and binds its text and contrast views.
 */
public class LookPostaFragment extends BaseFragment {
    private View rootView;

    private TextView numText, cText, letterText, referrerText;
    private CustomContrastView certificateView, industryView, skillView, managementView, responsibilityView;
    private LinearLayout listLayout, matchLayout;
    boolean loaded = false;

    private void initialize() {
        bindViews();
    }

    /**
     * Every lookup goes through rootView, so this must run after the layout is inflated.
     */
    private void bindViews() {
        numText = (TextView) rootView.findViewById(R.id.tv_num);
        cText = (TextView) rootView.findViewById(R.id.tv_c);
        letterText = (TextView) rootView.findViewById(R.id.tvLetter);
        referrerText = (TextView) rootView.findViewById(R.id.tv_tjr);
        certificateView = (CustomContrastView) rootView.findViewById(R.id.ccv_rzzg);
        industryView = (CustomContrastView) rootView.findViewById(R.id.ccv_hyjy);
        skillView = (CustomContrastView) rootView.findViewById(R.id.ccv_zyjn);
        managementView = (CustomContrastView) rootView.findViewById(R.id.ccv_gljy);
        responsibilityView = (CustomContrastView) rootView.findViewById(R.id.ccv_fzqz);
        listLayout = (LinearLayout) rootView.findViewById(R.id.ll_lv);
        matchLayout = (LinearLayout) rootView.findViewById(R.id.ll_match);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the view is not attached here. The fragment manager
        // attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_look_posta, null);
        initialize();
        return rootView;
    }

}
