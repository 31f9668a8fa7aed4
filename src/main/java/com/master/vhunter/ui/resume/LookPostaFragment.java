/*
 * Shows how a resume matches a position: the average match point and ratio, five category scores
 * with their ratios in CustomContrastView rows, and the referrer's letter followed by every
 * reviewer's remark. Views are bound in onCreateView, so setMatch and setMatchList can only be
 * called after the view exists. setMatch makes matchLayout visible only after filling it, and
 * setMatchList clears and rebuilds listLayout on each call.
 */
package com.master.vhunter.ui.resume;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.resume.bean.FriendsResumeDetails_Result_Match;
import com.master.vhunter.ui.resume.bean.FriendsResumeDetails_Result_MatchList;
import com.master.vhunter.ui.resume.view.CustomContrastView;

public class LookPostaFragment extends BaseFragment {
    private View rootView;

    private TextView numText, cText, letterText, referrerText;
    private CustomContrastView certificateView, industryView, skillView, managementView, responsibilityView;
    private LinearLayout listLayout, matchLayout;
    boolean loaded = false;

    private void initialize() {
        bindViews();
    }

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
        // Inflated without a parent, then its child views are bound right away for the setters to
        // use.
        rootView = inflater.inflate(R.layout.fragment_look_posta, null);
        initialize();
        return rootView;
    }

    /** 五项匹配分、平均分及超过的雇主比例 */
    public void setMatch(FriendsResumeDetails_Result_Match match) {
        // A null match leaves every view, and the visibility of matchLayout, as it was.
        if (match == null) {
            return;
        }
        numText.setText(match.MatchAvgPoint);
        // The ratio is a fraction turned into a rounded percentage, e.g. 0.456 becomes 46, which
        // is then formatted into look_posta_ratio.
        cText.setText(getString(R.string.look_posta_ratio, Math.round(match.MatchAvgRatio * 100)));
        showContrast(certificateView, R.string.look_posta_point1, match.MatchPoint1, match.MatchRatio1);
        showContrast(industryView, R.string.look_posta_point2, match.MatchPoint2, match.MatchRatio2);
        showContrast(skillView, R.string.look_posta_point3, match.MatchPoint3, match.MatchRatio3);
        showContrast(managementView, R.string.look_posta_point4, match.MatchPoint4, match.MatchRatio4);
        showContrast(responsibilityView, R.string.look_posta_point5, match.MatchPoint5, match.MatchRatio5);
        matchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the title, point and ratio text views inside one row, with the ratio rounded to a
     * percentage in the same way as the average.
     */
    private void showContrast(CustomContrastView view, int title, String point, double ratio) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_num)).setText(point);
        ((TextView) view.findViewById(R.id.tv_contrast)).setText(getString(R.string.look_posta_ratio, Math.round(ratio * 100)));
    }

    /** 推荐人（第一位）的推荐信，以及每位评价人的评语 */
    public void setMatchList(List<FriendsResumeDetails_Result_MatchList> matchList) {
        // Cleared first so repeated calls do not stack rows; null or empty input leaves the list
        // empty and keeps the old referrer and letter.
        listLayout.removeAllViews();
        if (matchList == null || matchList.isEmpty()) {
            return;
        }
        // The first entry supplies the referrer name and letter text.
        referrerText.setText(matchList.get(0).NickName);
        letterText.setText(matchList.get(0).Remark);
        // Each entry, including the first, gets a plain row of the form "NickName：Remark".
        for (FriendsResumeDetails_Result_MatchList item : matchList) {
            TextView row = new TextView(getActivity());
            row.setText(item.NickName + "：" + item.Remark);
            listLayout.addView(row);
        }
    }

}
