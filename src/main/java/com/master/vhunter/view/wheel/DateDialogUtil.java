/*
 * Shows a dialog with year, month and day wheels and writes the chosen date back into a TextView
 * as "year-MM-day". Each show first parses the TextView's text, split on "-", to preset the
 * wheels. The dialog is built once and reused until the close button dismisses it and drops the
 * reference. Wheel moves go to DateDialogWheelChangedListener, which writes the package-private
 * fields currentMonth, currentDay, mYearCurrent and LastDay and rebuilds the day wheel. The
 * wheels' click callback onClickListen formats those fields into the TextView.
 */
package com.master.vhunter.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import com.base.library.util.ScreenUtil;
import com.master.jian.R;

public class DateDialogUtil implements View.OnClickListener, OnClickListen {
	private TextView textView;

    /**
     * One-based month and day of the current selection, shared with
     * DateDialogWheelChangedListener, which updates them as the wheels turn.
     */
    int currentMonth;// 当前选择月份
    int currentDay;

    // 弹窗相关变量
    private Dialog mDateDialog;

    public TextView mDialogTitle;
    public String mStrDialogTitle;
    private ImageButton iBtnClose;

    private WheelView yearWheel, monthWheel;

    WheelView dayWheel;
    boolean wheelScrolled = false; // (动画)滑动式，完成
    private String mStrCurrentMonth;
    /**
     * The year range is read only when the dialog is built, so it must be set before the first
     * show or after the dialog has been closed.
     */
    public int mYearStart = 1960;// 年起始数字
    public int mYearCurrent = 1985;// 当前选中
    public int mYearEnd = 1997;// 年结束数字
    /**
     * Scratch values used by the change listener, which resets them to 0 after each use.
     */
    int Month; // 用来传递月份的值
    int Day;
    /**
     * Day count of the selected month, used as the upper bound of the day wheel. It starts at 30,
     * so the first build offers days 1 to 30.
     */
    int LastDay = 30;
    /**
     * Fallback wheel indexes, used when the parsed year is below mYearStart or the month or day is
     * not positive.
     */
    private int insertYear = 38;// 开始选择项
    private int insertMonth = 0;// 开始选择项
    private int insertDay = 0;// 开始选择项
    /**
     * Both listeners keep a reference to this object and write its fields directly.
     */
    OnWheelChangedListener changedListener = new DateDialogWheelChangedListener(
            this);
    OnWheelScrollListener scrolledListener = new DateDialogWheelScrollListener(
            this);

    private Context context;

    public DateDialogUtil (Context context,TextView textView) {
        this.context = context;
        this.textView = textView;
    }

	/**
     * 显示日期dialog
     */
    private void showDateDialog() {
        if (textView != null) {
            String date = textView.getText().toString();
            if (!TextUtils.isEmpty(date)) {
                // Only text with exactly three parts presets the fields. A part that is not a
                // number makes Integer.parseInt throw NumberFormatException.
                String[] dates = date.split("-");
                if (dates != null && dates.length == 3) {
                    mYearCurrent = Integer.parseInt(dates[0]);
                    currentMonth = Integer.parseInt(dates[1]);
                    currentDay = Integer.parseInt(dates[2]);
                }
            }
        }
        // Views and listeners are wired only on the first show, or on the first show after a
        // close, so reopening keeps the same wheels and adapters.
        if (mDateDialog == null) {
            mDateDialog = new Dialog(context,
                    R.style.no_title_dialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.datedialog, null);
            iBtnClose = (ImageButton) v.findViewById(R.id.iBtnClose);
            mDialogTitle = (TextView) v.findViewById(R.id.txt_dialog);
            iBtnClose.setOnClickListener(this);

            // 日期
            yearWheel = (WheelView) v.findViewById(R.id.passw_1);
            monthWheel = (WheelView) v.findViewById(R.id.passw_2);
            dayWheel = (WheelView) v.findViewById(R.id.passw_3);

            yearWheel.setBasicText("xxxx年");
            yearWheel.setAdapter(new NumericWheelAdapter(mYearStart, mYearEnd, 0));
            yearWheel.setVisibleItems(7);
            yearWheel.addChangingListener(changedListener);
            yearWheel.addScrollingListener(scrolledListener);
            yearWheel.setOnClickListen(this);
            yearWheel.setCyclic(false);
            yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

            monthWheel.setBasicText("xx年");
            monthWheel.setAdapter(new NumericWheelAdapter(1, 12, 1));
            monthWheel.setVisibleItems(7);
            monthWheel.addChangingListener(changedListener);
            monthWheel.addScrollingListener(scrolledListener);
            monthWheel.setOnClickListen(this);
            monthWheel.setCyclic(true);
            monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

            dayWheel.setBasicText("xx年");
            dayWheel.setAdapter(new NumericWheelAdapter(1, LastDay, 2));
            dayWheel.setVisibleItems(7);
            dayWheel.addChangingListener(changedListener);
            dayWheel.addScrollingListener(scrolledListener);
            dayWheel.setOnClickListen(this);
            dayWheel.setCyclic(true);
            dayWheel.setInterpolator(new AnticipateOvershootInterpolator());

            mDateDialog.setContentView(v);
            Window dialogWindow = mDateDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow
                    .getAttributes();
            // The dialog width is the display width scaled by ScreenUtil.dialogRatio, and the
            // height wraps its content.
            layoutParams.width = (int) (dialogWindow.getWindowManager()
                    .getDefaultDisplay().getWidth() * ScreenUtil.dialogRatio);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
        }
        // Converts the date to wheel indexes. For example, the text "1990-05-12" with mYearStart
        // 1960 gives year index 30, month index 4 and day index 11.
        if (mYearCurrent > mYearStart - 1) {
            insertYear = mYearCurrent - mYearStart;
        }
        if (currentMonth > 0) {
            insertMonth = currentMonth - 1;
        }
        if (currentDay > 0) {
            insertDay = currentDay - 1;
        }
        yearWheel.setCurrentItem(insertYear);
        monthWheel.setCurrentItem(insertMonth);
        dayWheel.setCurrentItem(insertDay);
        if (mDateDialog != null && !mDateDialog.isShowing())
            mDateDialog.show();
        if (!TextUtils.isEmpty(mStrDialogTitle)) {
            mDialogTitle.setText(mStrDialogTitle);
        }
        // The fields are read back from the wheels, so they match the shown positions even when no
        // change event has fired.
        currentDay = dayWheel.getCurrentItem() + 1;
        currentMonth = monthWheel.getCurrentItem() + 1;
        mYearCurrent = yearWheel.getCurrentItem() + mYearStart;

    }

    @Override
    public void onClick(View v) {
        // Close button: dismisses the dialog and clears the reference, so the next show rebuilds
        // it from the layout.
        if ((mDateDialog != null) && mDateDialog.isShowing()) {
            mDateDialog.dismiss();
            mDateDialog = null;
        }
    }

    @Override
    public void onClickListen() {
        // Only the month is zero-padded. For example, 1990, 5, 7 becomes "1990-05-7".
        if (currentMonth < 10) {
            mStrCurrentMonth = "0" + currentMonth;
        } else {
            mStrCurrentMonth = String.valueOf(currentMonth);
        }
        String date = mYearCurrent + "-" + mStrCurrentMonth + "-"
                        + currentDay;
        textView.setText(date);
        // The dialog is dismissed but still referenced, so the next show reuses it with the same
        // wheels.
        if ((mDateDialog != null) && mDateDialog.isShowing())
            mDateDialog.dismiss();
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
     */
    public void showDate(TextView textView) {
        this.textView = textView;
        showDateDialog();
    }
}
