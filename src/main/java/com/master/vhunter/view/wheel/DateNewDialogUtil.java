/*
 * Lets the user pick either a year alone (type 0) or a year and month (type 1) from wheels in a
 * full-width dialog. The result goes back into a TextView as display text plus a "yyyy-MM-dd"
 * style tag. The preset is parsed from that tag rather than from the text. The dialog is built
 * once, and the type at build time chooses the wheel adapters until the close or back views drop
 * the dialog. In type 1, a year of mYearEnd+1 stands for "up to now" and gives today's date.
 */
package com.master.vhunter.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.master.jian.R;

import java.util.Calendar;

public class DateNewDialogUtil implements View.OnClickListener {
    private TextView textView;

    /**
     * One-based month, shared with DateNewDialogWheelChangedListener, which updates it as the
     * month wheel turns.
     */
    int currentMonth;// 当前选择月份
    int currentDay;

    // 弹窗相关变量
    private Dialog mDateDialog;

    public TextView mDialogTitle;
    public String mStrDialogTitle;
    private ImageButton iBtnClose;

    private ImageButton iBtnSure;

    private LinearLayout llTitle;

    private WheelView yearWheel;
    WheelView monthWheel;

    /**
     * Set by DateNewDialogWheelScrollListener while a wheel is scrolling.
     */
    boolean wheelScrolled = false; // (动画)滑动式，完成
    private String mStrCurrentMonth;
    /**
     * The year range is read only when the dialog is built. In type 1, mYearEnd+1 is treated as
     * the "up to now" choice.
     */
    public int mYearStart = 1960;// 年起始数字
    public int mYearCurrent = 1985;// 当前选中
    public int mYearEnd = 1997;// 年结束数字
    int Month; // 用来传递月份的值
    int Day;
    int LastDay = 30;
    /**
     * Fallback wheel indexes, used when the parsed year is below mYearStart or no month is known.
     */
    private int insertYear = 38;// 开始选择项
    private int insertMonth = 0;// 开始选择项

    /**
     * Adapters kept for type 1. Adapter 2 covers all twelve months, and adapter 3 stops at the
     * current calendar month. The change listener swaps between them when the year reaches
     * mYearEnd.
     */
    private NumericWheelAdapter mNumericWheelAdapter1;
    NumericWheelAdapter mNumericWheelAdapter2;
    NumericWheelAdapter mNumericWheelAdapter3;

    private TextView tvText;

    private RelativeLayout rlBack;

    /**
     * 0 picks a year only, and 1 picks a year and month. This is set by the constructor or by
     * showDate(TextView, int).
     */
    int type = 0;
    private OnWheelChangedListener changedListener = new DateNewDialogWheelChangedListener(
            this);
    OnWheelScrollListener scrolledListener = new DateNewDialogWheelScrollListener(
            this);

    private Context context;

    public DateNewDialogUtil(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    public DateNewDialogUtil(Context context, TextView textView, int type) {
        this.context = context;
        this.textView = textView;
        this.type = type;
    }

    /**
     * 显示日期dialog
     */
    private void showDateDialog() {
        // Tags written by onClick always have three parts, for example "1990-05-01". Type 1 takes
        // the year and month from them, and type 0 takes only the year.
        if (textView != null && textView.getTag() != null) {
            String date = textView.getTag().toString();
            if (!TextUtils.isEmpty(date)) {
                String[] dates = date.split("-");
                if (dates != null) {
                    if (type == 1) {
                        mYearCurrent = Integer.parseInt(dates[0]);
                        currentMonth = Integer.parseInt(dates[1]);
                    } else {
                        mYearCurrent = Integer.parseInt(dates[0]);
                    }
                }
            }

        }
        if (mDateDialog == null) {
            mDateDialog = new Dialog(context, R.style.no_title_dialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.date_new_dialog, null);
            iBtnSure = (ImageButton) v.findViewById(R.id.iBtnSure);
            llTitle = (LinearLayout) v.findViewById(R.id.llTitle);
            iBtnClose = (ImageButton) v.findViewById(R.id.iBtnClose);
            mDialogTitle = (TextView) v.findViewById(R.id.txt_dialog);
            rlBack = (RelativeLayout) v.findViewById(R.id.rlBack);

            tvText = (TextView) v.findViewById(R.id.tvText);
            // The selected-text size is read from a dimension resource in pixels and applied as
            // raw pixels.
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(
                    R.dimen.date_dialog_text_seleted));

            // The title bar, sure button, close button and back area all route clicks to onClick,
            // which tells them apart by id.
            llTitle.setOnClickListener(this);
            iBtnSure.setOnClickListener(this);
            iBtnClose.setOnClickListener(this);
            rlBack.setOnClickListener(this);

            // 日期
            yearWheel = (WheelView) v.findViewById(R.id.passw_1);

            monthWheel = (WheelView) v.findViewById(R.id.passw_2);

            yearWheel.setType(1);
            yearWheel.setBasicText("xxxx年");
            if (type == 1) {
                mNumericWheelAdapter1 = new NumericWheelAdapter(mYearStart,
                        mYearEnd, 0, 1);
                yearWheel.setAdapter(mNumericWheelAdapter1);
            } else {
                yearWheel.setAdapter(new NumericWheelAdapter(mYearStart,
                        mYearEnd, 0));
            }

            yearWheel.setVisibleItems(7);
            yearWheel.addChangingListener(changedListener);
            yearWheel.addScrollingListener(scrolledListener);
            yearWheel.setCyclic(false);
            yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

            monthWheel.setType(1);
            monthWheel.setBasicText("xx年");
            if (type == 1) {
                mNumericWheelAdapter2 = new NumericWheelAdapter(1, 12, 1, 1);
                // type==1时，当前年份的月份结束值为当前月份
                mNumericWheelAdapter3 = new NumericWheelAdapter(1, Calendar
                        .getInstance().get(Calendar.MONTH) + 1, 1, 1);
                monthWheel.setAdapter(mNumericWheelAdapter2);
            } else {
                monthWheel.setAdapter(new NumericWheelAdapter(1, 12, 1));
            }
            monthWheel.setVisibleItems(7);
            monthWheel.addChangingListener(changedListener);
            monthWheel.addScrollingListener(scrolledListener);
            monthWheel.setCyclic(true);
            monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

            mDateDialog.setContentView(v);
            Window dialogWindow = mDateDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow
                    .getAttributes();
            // The dialog spans the full display width, and its height wraps its content.
            layoutParams.width = dialogWindow.getWindowManager()
                    .getDefaultDisplay().getWidth();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
        }
        // For example, the tag "1990-05-01" with mYearStart 1960 gives year index 30 and month
        // index 4.
        if (mYearCurrent > mYearStart - 1) {
            insertYear = mYearCurrent - mYearStart;
        }
        if (currentMonth > 0) {
            insertMonth = currentMonth - 1;
        }

        yearWheel.setCurrentItem(insertYear);
        monthWheel.setCurrentItem(insertMonth);

        // Type 0 hides the month wheel. The default title from string resources is then overridden
        // when mStrDialogTitle is set.
        if (type == 0) {
            mDialogTitle.setText(R.string.select_year);
            monthWheel.setVisibility(View.GONE);
        } else {
            monthWheel.setVisibility(View.VISIBLE);
            mDialogTitle.setText(R.string.select_date);
        }
        if (mDateDialog != null && !mDateDialog.isShowing())
            mDateDialog.show();
        if (!TextUtils.isEmpty(mStrDialogTitle)) {
            mDialogTitle.setText(mStrDialogTitle);
        }
        // The fields are read back from the wheels, so they match the shown positions even when no
        // change event has fired.
        currentMonth = monthWheel.getCurrentItem() + 1;
        mYearCurrent = yearWheel.getCurrentItem() + mYearStart;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
            // Back and close share one path: dismiss and drop the dialog, so the next show
            // rebuilds it and picks adapters for the current type.
            case R.id.iBtnClose:

                if ((mDateDialog != null) && mDateDialog.isShowing()) {
                    mDateDialog.dismiss();
                    mDateDialog = null;
                }
                break;
            case R.id.iBtnSure:
                if (mDateDialog != null) {
                    // The month is zero-padded for both the text and the tag. For example, 5
                    // becomes "05".
                    if (currentMonth < 10) {
                        mStrCurrentMonth = "0" + currentMonth;
                    } else {
                        mStrCurrentMonth = String.valueOf(currentMonth);
                    }
                    if (type == 0) {
                        // For example, a year of 1990 shows "1990年" and stores the tag
                        // "1990-01-01", so the next show presets the year.
                        textView.setText(mYearCurrent + "年");
                        textView.setTag(mYearCurrent + "-01-01");
                    } else {
                        // The "up to now" year: the tag gets today's year, month and day without
                        // zero padding, and the text gets the fixed label.
                        if (mYearCurrent == mYearEnd + 1) {
                            String month = String.valueOf(Calendar.getInstance()
                                    .get(Calendar.MONTH)+1);
                            String year = String.valueOf(Calendar.getInstance()
                                    .get(Calendar.YEAR));
                            String day = String.valueOf(Calendar.getInstance()
                                    .get(Calendar.DATE));
                            textView.setTag(year + "-" + month + "-" + day);
                            textView.setText("至今");
                        } else {
                            // For example, 1990 and month 5 give the tag "1990-05-01" and the text
                            // "1990.05".
                            textView.setTag(mYearCurrent + "-"
                                    + mStrCurrentMonth + "-01");
                            textView.setText(mYearCurrent + "." + mStrCurrentMonth);
                         
                        }
                    }

                    // The dialog is dismissed but still referenced, so the next show reuses the
                    // same wheels and adapters.
                    if ((mDateDialog != null) && mDateDialog.isShowing())
                        mDateDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置日期dialog的标题
     * 
     * @param mStrDialogTitle
     */
    public void setDialogTitle(String mStrDialogTitle) {
        this.mStrDialogTitle = mStrDialogTitle;
    }

    /**
     * 展示时间dialog
     */
    public void showDate() {
        showDateDialog();
    }

    /**
     * 展示时间dialog
     * 
     * @param type
     *            =0只选择年份，type=1选择年份和月份
     */
    public void showDate(TextView textView, int type) {
        // The type must match how the dialog was first built, because the adapters are chosen only
        // at build time.
        this.textView = textView;
        this.type = type;
        showDateDialog();
    }
}
