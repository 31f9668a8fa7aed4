/*
 * Full-screen two-level picker dialog. showSelector chooses which dictionary list fills the left
 * list, by picker mode, and the right list shows the highlighted item's children. Taps go to
 * AreaItemClickListener and TypeItemClickListener; these read the shared adapters and the
 * pickerMode, selectedText and listener fields, write the chosen value and key into selectedText,
 * notify the SelectListener and cancel the dialog. The constructor builds only empty lists;
 * showSelector loads the data and shows the dialog. When no dictionary data exists, the database
 * file is deleted, an update service is started and a loading dialog is shown.
 */
package com.master.vhunter.ui.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.base.library.view.ActivityTitle;
import com.base.library.view.ProDialog;
import com.master.jian.R;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.update.adapter.MultiSelectAdapter;
import com.master.vhunter.ui.update.adapter.SingleSelectAdapter;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.ui.update.dict.FilterDictionary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TradeAreaDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be an Activity, because sizeWindow casts it to read the display metrics.
     */
    private Context context;

    private ListView leftList, rightList;

    private int maxCount = 3;
    private int selectedCount = 0;
    private ArrayList<String> selectedNames = new ArrayList<String>();
    private ArrayList<String> selectedKeys = new ArrayList<String>();
    private List<String> selectedValues = new ArrayList<String>();
    /**
     * Children of the last left item tapped, set by AreaItemClickListener. It is still null when
     * setupLists passes it to the right adapter.
     */
    ArrayList<BaseTextValueBean> items;

    SingleSelectAdapter leftAdapter;
    MultiSelectAdapter rightAdapter;
    /**
     * Optional; it is told about a final choice just before the dialog is cancelled.
     */
    SelectListener listener;
    /**
     * Target view set by showSelector. It receives the chosen value as text and the chosen key as
     * tag.
     */
    TextView selectedText;
    private ActivityTitle titleBar;

    private String titleText = null;
    private boolean unlimited = false;

    private DbUpdateReceiver dbReceiver;

    private ProDialog progressDialog = null;

    /**
     * The layout must be set before init() looks up the views; no data is loaded until
     * showSelector runs.
     */
    public TradeAreaDialog(Context context) {
        super(context, R.style.commDialogFull);
        setContentView(R.layout.level_2_dialog);
        this.context = context;
        init();
    }

    /**
     * Set by showSelector. AreaItemClickListener checks it for mode 333 to send the children
     * through applyItems.
     */
    int pickerMode;

    /**
     * 显示选择对话框
     *
     * @param titleText    标题
     * @param selectedText 选择后需要展示选择结果的控件
     * @param maxCount     多选最大数量
     */
    public void showSelector(int pickerMode, String titleText, TextView selectedText, int maxCount) {
        this.selectedText = selectedText;
        this.pickerMode = pickerMode;
        // With no data, loadData shows the bare dialog and starts the update, and this method
        // returns before the title or lists change.
        MutlipeValueBean_Result result = FilterDictionary.loadFilterBean(context);
        if (loadData(result))
            return;
        BaseTextValueBean item = null;
        this.titleText = titleText;
        titleBar.getTitleNameTv().setText(titleText);

        // Mode 4 fills only the left list. Modes 5 and 333 also highlight the first item and show
        // its children, mode 333 through applyItems. Any other mode leaves the lists as they were.
        switch (pickerMode) {
            case 4:
                leftAdapter.setItems(result.Trade);
                break;
            case 5:
                leftAdapter.setItems(result.Post);
                if (!CollectionUtil.isListEmpty(result.Post)) {
                    item = result.Post.get(0);
                    leftAdapter.setSelectedValue(item.Value);
                }
                // A null child list is replaced with an empty one, so the right adapter always
                // receives a list.
                if (item != null && item.Items == null) {
                    item.Items = new ArrayList<>();
                }
                rightAdapter.setItems(item != null ? item.Items : new ArrayList<BaseTextValueBean>());
                break;
            case 333:
                leftAdapter.setItems(result.Area);
                if (!CollectionUtil.isListEmpty(result.Area)) {
                    item = result.Area.get(0);
                    leftAdapter.setSelectedValue(item.Value);
                }
                applyItems(item);
                break;
            default:
                break;
        }
        super.show();
    }

    /**
     * Shows the children of item on the right, or an empty list when item is null. When the value
     * contains any of the four listed names, the child list is emptied or created empty, so
     * AreaItemClickListener treats that item as a leaf and closes with it.
     */
    void applyItems(BaseTextValueBean item) {
        if (item == null) {
            rightAdapter.setItems(new ArrayList<BaseTextValueBean>());
            return;
        }
        if (item.Value.contains("北京") || item.Value.contains("上海") || item.Value.contains("天津") || item.Value.contains("重庆")) {
            if (item.Items != null) {
                item.Items.clear();
            } else {
                item.Items = new ArrayList<BaseTextValueBean>();
            }
        }
        rightAdapter.setItems(item.Items);
    }

    /**
     * Returns true when result is null, after it shows the dialog, deletes the database file,
     * registers the update receiver if none is held and starts UpdateDBService. Callers must stop
     * setting up when it returns true.
     */
    private boolean loadData(MutlipeValueBean_Result result) {
        if (result == null) {
            super.show();
            File db = new File(VhunterApp.getDBFilePath());
            if (db.exists()) {
                db.delete();
            }
            if (dbReceiver == null) {
                dbReceiver = new DbUpdateReceiver();
                IntentFilter filter = new IntentFilter("data_updatedbservice_upate_sussecc");
                context.registerReceiver(dbReceiver, filter);
            }
            Intent intent = new Intent(context, UpdateDBService.class);
            context.startService(intent);
            getProgressDialog().show();
            return true;
        }
        return false;
    }

    /**
     * The order matters: views are bound before the title and lists use them, and initData needs
     * both adapters from setupLists.
     */
    private void init() {
        sizeWindow();
        bindViews();
        setupTitle();
        setupLists();
        initData();
    }

    /**
     * Gives the right adapter selectedValues as its selected set, then refreshes the left list.
     */
    private void initData() {
        rightAdapter.setSelectedValues(selectedValues);
        leftAdapter.notifyDataSetChanged();
    }


    /**
     * 调整对话框窗口大小
     */
    private void sizeWindow() {
        Window window = getWindow();
        // 全屏显示
        WindowManager.LayoutParams wl = window.getAttributes();

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The height is the display height minus the status bar; for example, 1920 − 72 = 1848
        // pixels.
        wl.height = dm.heightPixels - ScreenUtil.getStatusBarHeight(context);

        wl.width = dm.widthPixels;
        window.setAttributes(wl);
    }

    /**
     * 绑定界面元素
     */
    private void bindViews() {
        titleBar = (ActivityTitle) findViewById(R.id.layoutTitle);
        leftList = (ListView) findViewById(R.id.lv_left);
        rightList = (ListView) findViewById(R.id.lv_right);
    }

    /**
     * Creates the non-cancelable loading dialog on first use and reuses it, so the receiver
     * cancels the same instance that loadData showed.
     */
    private ProDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(R.string.pro_base_loading);
        }
        return progressDialog;
    }


    /**
     * 安装左侧、右侧列表视图的布局
     */
    private void setupLists() {

        // Both adapters start empty here; showSelector and the tap listeners fill them later.
        leftAdapter = new SingleSelectAdapter(context);
        leftList.setAdapter(leftAdapter);
        leftList.setOnItemClickListener(new AreaItemClickListener(this));

        rightAdapter = new MultiSelectAdapter(context);
        rightAdapter.setItems(items);
        rightList.setAdapter(rightAdapter);
        rightList.setOnItemClickListener(new TypeItemClickListener(this));
    }

    /**
     * 配置顶部标题条
     */
    public void setupTitle() {
        //左侧按钮（退出）
        titleBar.getIBtnTitleLeft().setOnClickListener(new CancelClickListener2(this));
    }

    /**
     * 关闭对话框，刷新已选标签
     */
    private void confirmSelection() {
        // Builds ','-joined names and '|'-joined keys; for example, [A, B] with [1, 2] gives "A,B"
        // and "1|2".
        StringBuilder sk = new StringBuilder();
        StringBuilder sv = new StringBuilder();
        for (String name : selectedNames) {
            sv.append(name).append(",");
        }
        for (String key : selectedKeys) {
            sk.append(key).append("|");
        }
        if (selectedNames.size() > 0) {
            sk.setLength(sk.length() - 1);
            sv.setLength(sv.length() - 1);
        }
        if (!TextUtils.isEmpty(sv.toString())) {
            selectedText.setText(sv.toString());
        } else if (unlimited) {
            selectedText.setText(context.getString(R.string.unlimited));
        } else {
            selectedText.setText("");
        }
        if (!TextUtils.isEmpty(sk.toString())) {
            selectedText.setTag(sk.toString());
        } else {
            selectedText.setTag("");
        }
        Logger.info("jiang", "k=" + sk.toString());
        Logger.info("jiang", "v=" + sv.toString());
        cancel();
    }

    /*******************************************************************************
     * Interfaces and Inner Calsses
     ******************************************************************************/

    public interface SelectListener {
        /**
         * 选择完成后，提供结果给调用者处理
         *
         * @param item      当前点击条目
         * @param view      点击的视图
         * @param viewIndex 视图索引
         */
        public void onSelect(BaseTextValueBean item, View view, int viewIndex);
    }

    /**
     * Optional; when it is left null, a choice is only written to selectedText.
     */
    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Reached only through the right title button, whose click listener is set by setUnlimited.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnTitleRight:
                confirmSelection();
                break;
        }

    }

    /**
     * Listens for the update-finished broadcast that loadData registered for, then reloads the
     * dictionary and cancels the loading dialog.
     */
    class DbUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            FilterDictionary.loadFilterBean(TradeAreaDialog.this.context);
            getProgressDialog().cancel();
        }

    }


    /**
     * Unregisters the receiver and clears the field so a later loadData can register a new one.
     * Because of the null checks, a second stop does nothing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (dbReceiver != null && context != null) {
            context.unregisterReceiver(dbReceiver);
            dbReceiver = null;
        }
        Logger.warn("wx", "onStop()===============");
    }

    /**
     * Turns on unlimited mode: the right button shows the unlimited label, becomes visible and
     * confirms the selection when clicked.
     */
    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
        if (unlimited) {
            titleBar.getBtnTitleRight().setText(R.string.unlimited);
            titleBar.getBtnTitleRight().setOnClickListener(this);
            titleBar.getBtnTitleRight().setVisibility(View.VISIBLE);
        }
    }
}
