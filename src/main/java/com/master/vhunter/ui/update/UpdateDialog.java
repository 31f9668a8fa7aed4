/*
 * Shows a list dialog anchored right that fills its rows according to a filter type, writes the
 * tapped row's text and key into a target TextView, and notifies an optional listener. showFor
 * takes rows either from lists the caller sets (types 1, 6 and 111) or from the stored filter
 * dictionary (types 2 and 3). When the dictionary cannot be loaded, reloadDataIfNeeded deletes the
 * database file, starts UpdateDBService and registers DbUpdateReceiver. That receiver's broadcast
 * reruns showFor with the saved arguments once data is back. onStop unregisters the receiver, so
 * the retry only happens while the dialog has not stopped.
 */
package com.master.vhunter.ui.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.base.library.view.ActivityTitle;
import com.base.library.view.ProDialog;
import com.master.jian.R;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.update.adapter.FilterExpandableAdapter;
import com.master.vhunter.ui.update.adapter.TopTabAdapter;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.ui.update.dict.FilterDictionary;
import com.master.vhunter.util.ToastView;

import java.io.File;
import java.util.ArrayList;

/**
 * 顶部选项列表Dialog
 */
public class UpdateDialog extends Dialog implements DialogInterface.OnCancelListener, View.OnClickListener, AdapterView.OnItemClickListener {

    public TopTabAdapter typeAdapter;
    private FilterExpandableAdapter optionAdapter;
    private ActivityTitle titleBar;
    private ListView typeListView;
    private Context context;

    public int defaultMode = 3;

    /**
     * Built once from the dictionary's Feedback list for type 2 and reused while it is non-empty;
     * it is public, so a caller can clear or replace it to force a rebuild or supply other rows.
     */
    public ArrayList<BaseTextValueBean> statusItems;
    private ArrayList<BaseTextValueBean> searchItems;
    private ArrayList<BaseTextValueBean> orderItems;
    public ArrayList<BaseTextValueBean> getSearchItems() {
        return searchItems;
    }
    public void setSearchItems(ArrayList<BaseTextValueBean> items) {
        this.searchItems = items;
    }

    public void setOrderItems(ArrayList<BaseTextValueBean> items) {
        this.orderItems = items;
    }

    /**
     * The fields below keep the arguments of the last showFor call so DbUpdateReceiver can repeat
     * that call after a reload.
     */
    private int selectedCount;
    private boolean selectable;
    private OnItemSelectListener selectListener;
    private TextView targetTextView;
    private int filterType;

    private ProDialog loadingDialog = null;
    private int pendingType = 0;
    /**
     * Non-null only between a reload request and onStop; the null check in reloadDataIfNeeded
     * relies on this to avoid registering twice.
     */
    private DbUpdateReceiver dbReceiver;

    /**
     * The context must be an Activity, because adjustWindowSize casts it to read the display
     * metrics.
     */
    public UpdateDialog(Context context) {
        super(context, R.style.commDialogTopTab);
        this.context = context;
        setContentView(R.layout.top_tab_list_dialog);
        adjustWindowSize();
        initViews();
    }

    /**
     * Returns false and does nothing when the dictionary loaded. Otherwise it shows the dialog,
     * deletes the database file and starts UpdateDBService. It then returns true, so showFor stops
     * before dereferencing the null bean.
     */
    private boolean reloadDataIfNeeded(MutlipeValueBean_Result filterBean) {
        if(filterBean != null)
            return false;

        super.show();
        ToastView.showToastLong("数据异常，正在重新导入数据，请稍后！");
        File dbFile = new File(VhunterApp.getDBFilePath());
        if(dbFile.exists()) {
            dbFile.delete();
        }
        //registerUpdatedbserviceSuccessReceiver
        if(dbReceiver == null){
            dbReceiver = new DbUpdateReceiver();
            // The receiver fires only if this action string matches the one broadcast after a
            // successful update.
            IntentFilter intentFilter = new IntentFilter("data_updatedbservice_upate_sussecc") ;
            context.registerReceiver(dbReceiver, intentFilter);
        }


        Logger.error("wx", "TopTablist启动UpdateDBService.class");
        Intent intent = new Intent(context, UpdateDBService.class);
        context.startService(intent);
        return true;
    }

    /**
     * Height is the screen height minus the status bar and the activity title bar. Width is two
     * thirds of the display width; for example, a 1080-pixel-wide display gives (int)(1080 * 0.67)
     * = 723 pixels. Gravity pins the window to the bottom-right corner.
     */
    private void adjustWindowSize() {

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        Rect frame = new Rect();
        UpdateDialog.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        lp.height = ScreenUtil.getScreenHeight(context) - ScreenUtil.getStatusBarHeight(context) - context.getResources().getDimensionPixelSize(R.dimen.activityTitleHeight);
        lp.width =(int)(dm.widthPixels  * 0.67f);

        window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        window.setAttributes(lp);
    }


    /**
     * Lazily creates a progress dialog that the user cannot dismiss and reuses it on later calls.
     */
    private ProDialog getLoadingDialog() {
        if(loadingDialog == null ) {
            loadingDialog = new ProDialog(context);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(R.string.pro_base_loading);
        }
        return loadingDialog;
    }

    /**
     * Restyles the shared title bar for this dialog. The left button cancels, the bar height comes
     * from listTopTabHeight, and the title uses 16sp text. Row taps are routed to onItemClick.
     */
    public void initViews() {
        titleBar = (ActivityTitle)findViewById(R.id.layoutTitle);
        titleBar.getIBtnTitleLeft().setOnClickListener(new DismissClickListener(this));
        titleBar.getTitleNameTv().setTextColor(context.getResources().getColor(R.color.textMain));
        titleBar.getIBtnTitleLeft().setImageResource(R.drawable.title_btn_left_gray);
        titleBar.getParentView().setBackgroundColor(context.getResources().getColor(R.color.task_title_Background));
        ViewGroup.LayoutParams titleParams = titleBar.getParentView().getLayoutParams();
        titleParams.height = context.getResources().getDimensionPixelSize(R.dimen.listTopTabHeight);
        titleBar.getParentView().setLayoutParams(titleParams);
        titleBar.getTitleNameTv().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        typeListView = (ListView)findViewById(R.id.lvTypeList);
        typeAdapter = new TopTabAdapter(context);
        typeListView.setAdapter(typeAdapter);
        typeListView.setOnItemClickListener(this);
    }

    /**
     * Picks the row source, icon mode and title by filterType, then refreshes the adapter and
     * shows the dialog. An unknown type keeps the adapter's current rows and title. Types 2 and 3
     * return early without refreshing when the dictionary must be reloaded.
     */
    public void showFor(int filterType, TextView v, boolean selectable) {
        this.targetTextView = v;
        this.selectable = selectable;
        this.filterType = filterType;
        this.selectedCount = selectedCount;
        MutlipeValueBean_Result filterBean;
        switch(filterType) {
            case 1: {
                typeAdapter.iconMode = 1;
                titleBar.getTitleNameTv().setText(R.string.search_position);
                typeAdapter.setItems(searchItems);
                break;
            }

            case 2: {
                typeAdapter.iconMode = 2;
                filterBean = FilterDictionary.loadFilterBean(context);
                if( reloadDataIfNeeded(filterBean))
                    return;

                // Adds a leading "全部状态" row with key "-1", then appends the Feedback entries whose
                // Value is not "已查阅". The removal edits the loaded bean's own Feedback list before
                // its entries are copied.
                if(CollectionUtil.isListEmpty(statusItems)) {
                    statusItems = new ArrayList<>();

                    BaseTextValueBean tempBean = new BaseTextValueBean();
                    tempBean.Key= "-1";
                    tempBean.Value = "全部状态";
                    statusItems.add(tempBean);

                    //去掉已查阅的项
                    for(int i=0 ; i < filterBean.Feedback.size(); i++) {
                        if(filterBean.Feedback.get(i).Value.equals("已查阅"))
                            filterBean.Feedback.remove(i);
                    }
                    statusItems.addAll(filterBean.Feedback);
                }

                titleBar.getTitleNameTv().setText(R.string.Buddy_detail_activity_tvProgressText);
                if (filterBean != null) {
                    typeAdapter.setItems(statusItems);
                }
                break;
            }

            case 3: {
                typeAdapter.iconMode = 3;
                titleBar.getTitleNameTv().setText(R.string.work_exp);
                filterBean = FilterDictionary.loadFilterBean(context);
                if( reloadDataIfNeeded(filterBean))
                    return;
                // Type 3 shows the dictionary's WorkExp list directly, with no extra leading row.
                typeAdapter.setItems(filterBean.WorkExp);
                break;
            }

            case 6: {
                typeAdapter.iconMode = 6;
                titleBar.getTitleNameTv().setText(R.string.find_order_position);
                typeAdapter.setItems(orderItems);
                break;
            }

            case 111: {
                typeAdapter.iconMode = 111;
                titleBar.getTitleNameTv().setText(R.string.search_position);
                typeAdapter.setItems(searchItems);
                break;
            }

            default: {
                break;
            }
        }
        typeAdapter.notifyDataSetChanged();
        super.show();
    }

    public void setOnItemSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Hides the right title button and empties the checked-item maps of both adapters, so a later
     * show starts with nothing checked.
     */
    @Override
    public void onCancel(DialogInterface arg0) {
        titleBar.getBtnTitleRight().setVisibility(View.INVISIBLE);
        typeAdapter.checkedItems.clear();
        optionAdapter.checkedItems.clear();
    }

    /**
     * A click on layoutOptionChild sets the target text to "不限" and clears its tag, then cancels
     * the dialog.
     */
    @Override
    public void onClick(View arg0) {
        switch(arg0.getId()) {
            case R.id.layoutOptionChild: {
                targetTextView.setText("不限");
                targetTextView.setTag(null);
                UpdateDialog.this.cancel();
                break;
            }
            default: {
                break;
            }
        }
    }


    public interface OnItemSelectListener {
        void onItemSelected(UpdateDialog dialog, BaseTextValueBean option);
    }

    /**
     * Copies the tapped row's Value into the target's text and its Key into the target's tag. The
     * listener is called before cancel, so it runs while the dialog is still showing.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        BaseTextValueBean bean = typeAdapter.getItems().get(arg2);
        targetTextView.setText(bean.Value);
        targetTextView.setTag(bean.Key);
        if(selectListener != null) {
            selectListener.onItemSelected(UpdateDialog.this, bean);
        }
        UpdateDialog.this.cancel();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Unregistering here means a success broadcast that arrives after the dialog stops will not
     * rerun showFor.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(dbReceiver != null && context != null) {
            context.unregisterReceiver(dbReceiver);
            dbReceiver = null;
        }
        Logger.warn("wx", "onStop()===============");
    }

    @Override
    public void setTitle(int resId) {
        titleBar.getTitleNameTv().setText(resId);
    }

    private static StringBuffer logBuffer = new StringBuffer();

    /**
     * Handles the update broadcast by reloading the dictionary. If the dictionary now exists, it
     * repeats the last showFor with the saved type, target and selectable flag. In every case it
     * cancels the loading dialog, creating that dialog first if it does not exist yet.
     */
    class DbUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            MutlipeValueBean_Result filterBean = FilterDictionary.loadFilterBean(UpdateDialog.this.context);

            //数据重新更新成功后，再次显示数据
            if(filterBean != null) {
                UpdateDialog.this.showFor(filterType, targetTextView, selectable);
            }
            getLoadingDialog().cancel();
        }
    }

}
