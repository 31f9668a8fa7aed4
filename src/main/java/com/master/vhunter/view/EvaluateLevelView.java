/*
 * Shows one selectable rating level, a label above an indicator area, and lets a group of such
 * views act like radio buttons. Each member of the group gets the same list through
 * setAllEvaluateLevelView. Clicking an unchecked view checks it and unchecks every other member,
 * while clicking a checked view does nothing. setCheck switches the label between the two colours
 * from setCheckTextColor and shows or hides the indicator, and showCheckYes paints a fixed result
 * from an Evaluate_Result_List instead of a user choice.
 */
package com.master.vhunter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.resume.bean.Evaluate_Result_List;

import java.util.List;

/**简历反馈通用等级View
 */
public class EvaluateLevelView extends LinearLayout implements View.OnClickListener{
    private Context mContext;
    private TextView tvLevel;
    private View layoutLevelBelow;
    private ImageView ivLevel;
    private int mColorYes;
    private int mColorNo;
    private boolean isCheck = false;
    private List<EvaluateLevelView> mEvaluateLevelViewListView;

    public EvaluateLevelView(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Of the two constructors, only this one inflates the layout, registers the click handler and
     * looks up the child views; the selected colour is white until setCheckTextColor replaces it.
     */
    public EvaluateLevelView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mColorYes = getResources().getColor(R.color.white);
        setOnClickListener(this);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_evaluate_level, this, true);
        layoutLevelBelow = findViewById(R.id.layoutLevelBelow);
        ivLevel = (ImageView) findViewById(R.id.ivLevel);
        getTextView();
    }

    public TextView getTextView(){
        if(tvLevel == null){
            tvLevel = (TextView) findViewById(R.id.tvLevel);
        }
        return tvLevel;
    }
    public boolean isCheck(){
        return isCheck;
    }

    public void setAllEvaluateLevelView(List<EvaluateLevelView> evaluateLevelViewList){
        mEvaluateLevelViewListView = evaluateLevelViewList;
    }
    //设置选中
    public void setCheck(boolean bCheck){
        // Returns early when the state is unchanged, so repeated calls do not reapply colours or
        // visibility.
        if(isCheck != bCheck){
            if(bCheck){
                tvLevel.setTextColor(mColorYes);
                layoutLevelBelow.setVisibility(VISIBLE);
            }else{
                layoutLevelBelow.setVisibility(GONE);
                tvLevel.setTextColor(mColorNo);
            }
            isCheck = bCheck;
        }
    }
    /**
     * Both arguments are colour resource ids that are resolved here, and the label switches to the
     * unselected colour at once.
     */
    public void setCheckTextColor(int colorNo,int colorYes){
        mColorNo = getResources().getColor(colorNo);
        getTextView().setTextColor(mColorNo);
        mColorYes = getResources().getColor(colorYes);
    }
    /**
     * The same drawable backs both the indicator layout and the icon.
     */
    public void setLevelBelowBg(int resId){
        layoutLevelBelow.setBackgroundResource(resId);
        ivLevel.setBackgroundResource(resId);
    }

    public void showCheckYes(Evaluate_Result_List evaluateResultList){
        // A value other than 1, 2 or 3 leaves the indicator background as it was, but the text and
        // the indicator are still shown.
        switch (evaluateResultList.ReputationValue){
            //信用度值：1优/2次/3差
            case 1:
                setLevelBelowBg(R.drawable.ico_evaluate_nice);
                break;
            case 2:
                setLevelBelowBg(R.drawable.ico_evaluate_nearly);
                break;
            case 3:
                setLevelBelowBg(R.drawable.ico_evaluate_fail);
                break;
        }
        getTextView().setTextColor(mColorYes);
        getTextView().setText(evaluateResultList.ReputationValueText);
        layoutLevelBelow.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if(!isCheck){
            setCheck(!isCheck);
            if(!CollectionUtil.isListEmpty(mEvaluateLevelViewListView)){
                for(EvaluateLevelView levelView : mEvaluateLevelViewListView){
                    // The list may include this view, and the identity check skips it so that it
                    // stays checked.
                    if(levelView != this)
                        levelView.setCheck(false);
                }
            }
        }
    }
}
