/*
 * Full-screen dialog for picking up to maxCount sub-categories from a two-level list loaded by
 * FilterDictionary. The left list chooses a top-level category and the right list toggles its
 * children; the listener classes change the shared selection fields and then call refreshTags to
 * redraw the deletable tags. show() restores an earlier selection from the target view's tag and
 * text, and confirm() writes the selection back as ','-joined names and '|'-joined keys. When no
 * dictionary data is loaded, the database file is deleted, UpdateDBService is started and a
 * loading dialog is shown.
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
import com.master.vhunter.ui.update.view.DeletableTextView;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.TextValidator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostCategoryDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be an Activity, because sizeWindow casts it to read the display metrics. It is also
     * used for adapters, strings and receiver registration.
     */
    Context context;

    private FlowLayout tagLayout;
    private TextView sumText, numText;
    private ListView leftList, rightList;

    /**
     * Enforced in SubCategoryClickListener and shown as "/maxCount" beside the current count.
     */
    int maxCount = 3;
    /**
     * Kept equal to selectedNames.size() by hand. It goes up on each add, down in removeSelected,
     * and is set again in show().
     */
    int selectedCount = 0;
    /**
     * selectedNames and selectedKeys are parallel lists: index i in each describes the same pick,
     * so they must always be added to and removed from together.
     */
    ArrayList<String> selectedNames = new ArrayList<String>();
    ArrayList<String> selectedKeys = new ArrayList<String>();
    /**
     * Given to the right adapter as its selected set in refresh. show() fills it from the target
     * view only while it is empty.
     */
    List<String> selectedValues = new ArrayList<String>();
    /**
     * Children of the highlighted top-level category; rows of the right list map onto it by
     * position.
     */
    ArrayList<BaseTextValueBean> subItems;
    /**
     * Top-level categories, taken from the Post list of the loaded dictionary.
     */
    ArrayList<BaseTextValueBean> postItems;

    SingleSelectAdapter leftAdapter;
    MultiSelectAdapter rightAdapter;
    private ActivityTitle titleBar;
    private String title;
    private boolean unlimited = false;
    private MutlipeValueBean_Result result;
    private CategoryDbReceiver dbReceiver;
    private ProDialog progressDialog = null;

    /**
     * view is the target TextView: its tag holds the '|'-joined keys and its text holds the
     * ','-joined names. The layout must be set before init() looks up the views.
     */
    public PostCategoryDialog(Context context, int maxCount, TextView view, String title) {
        super(context, R.style.commDialogFull);

        this.context = context;
        this.maxCount = maxCount;
        this.targetView = view;
        this.title = title;
        setContentView(R.layout.dialog_post_category);
        init();
    }

    private TextView targetView;

    /**
     * Removes the pick whose name equals item from both parallel lists and from the adapter's
     * selected values, lowers the count, and redraws the tags. In unlimited mode, when the last
     * pick is removed, the right button goes back to the unlimited label.
     */
    void removeSelected(String item) {
        for (int i = 0; i < selectedNames.size(); i++) {
            if (selectedNames.get(i).equals(item)) {
                rightAdapter.getSelectedValues().remove(item);
                selectedNames.remove(i);
                selectedKeys.remove(i);
                selectedCount--;
                if (selectedNames.size() == 0 && unlimited) {
                    titleBar.getBtnTitleRight().setText(R.string.unlimited);
                }
                refreshTags();
            }
        }
    }

    /**
     * Returns true when result is null, after it shows the dialog, deletes the database file,
     * registers the update receiver and starts UpdateDBService; callers must stop setting up when
     * it returns true. The receiver is registered only if none is held, so repeated calls do not
     * register it twice.
     */
    private boolean loadData(MutlipeValueBean_Result result) {
        if (result == null) {
            super.show();
            File db = new File(VhunterApp.getDBFilePath());
            if (db.exists()) {
                db.delete();
            }
            if (dbReceiver == null) {
                dbReceiver = new CategoryDbReceiver();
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
     * Order matters: views are looked up before the title and lists use them, and refresh uses
     * both adapters once they are built.
     */
    private void init() {
        sizeWindow();
        bindViews();
        setupTitle();
        setupLists();
        refresh();
    }

    /**
     * Redraws the tags and, once the adapters exist, hands selectedValues to the right adapter.
     * rightAdapter stays null when setupLists returns early, and the guard stops a null
     * dereference in that case.
     */
    private void refresh() {
        refreshTags();
        if (rightAdapter == null)
            return;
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
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The height is the display height minus the status bar; for example, 1920 − 72 = 1848
        // pixels, so the dialog fills the screen below the status bar.
        wl.height = dm.heightPixels - ScreenUtil.getStatusBarHeight(context);
        wl.width = dm.widthPixels;
        window.setAttributes(wl);
    }

    /**
     * 绑定界面元素
     */
    private void bindViews() {
        titleBar = (ActivityTitle) findViewById(R.id.layoutTitle);
        tagLayout = (FlowLayout) findViewById(R.id.fl_type);
        numText = (TextView) findViewById(R.id.tv_num);
        sumText = (TextView) findViewById(R.id.tv_sum);
        leftList = (ListView) findViewById(R.id.lv_left);
        rightList = (ListView) findViewById(R.id.lv_right);
    }

    /**
     * Creates the non-cancelable loading dialog on first use and then reuses it, so the receiver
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

        // When loadFilterBean gives null, loadData starts the update and setupLists returns,
        // leaving both adapters null.
        result = FilterDictionary.loadFilterBean(context);
        if (loadData(result))
            return;
        postItems = result.Post;
        // An empty Post list also leaves both adapters unbuilt.
        if (result == null || CollectionUtil.isListEmpty(postItems))
            return;
        leftAdapter = new SingleSelectAdapter(context);
        // The first category starts highlighted and its children fill the right list, so the two
        // lists agree before any tap.
        leftAdapter.setSelectedValue(postItems.get(0).Value);
        leftAdapter.setItems(postItems);
        leftList.setAdapter(leftAdapter);
        leftList.setOnItemClickListener(new LeftCategoryClickListener(this));

        rightAdapter = new MultiSelectAdapter(context);
        subItems = postItems.get(0).Items;
        rightAdapter.setItems(subItems);
        rightList.setAdapter(rightAdapter);
        rightList.setOnItemClickListener(new SubCategoryClickListener(this));
    }

    /**
     * 根据已选标签变化刷新布局
     */
    final void refreshTags() {

        // Rebuilds every tag view from selectedNames instead of patching them, so any change to
        // the picks only needs to call this method.
        tagLayout.removeAllViews();
        for (String s : selectedNames) {
            DeletableTextView dtv = new DeletableTextView(context);
            dtv.setText(s);
            dtv.setOnClickDelectListener(new CategoryTagDeleteListener(this));
            tagLayout.addView(dtv);
            // Any tag shown switches the right button to the confirm label. removeSelected
            // switches it back when the list empties in unlimited mode.
            titleBar.getBtnTitleRight().setText(R.string.sure);
        }
        if (rightAdapter != null)
            rightAdapter.notifyDataSetChanged();
        // The count is shown beside sumText's "/maxCount", for example "2" next to "/3".
        numText.setText(selectedCount + "");

    }

    /**
     * 关闭对话框，刷新已选标签
     */
    private void confirm() {

        // Joins the names with ',' and the keys with '|'. For example, names [A, B] and keys [1,
        // 2] give the text "A,B" and the tag "1|2".
        StringBuilder sk = new StringBuilder();
        StringBuilder sv = new StringBuilder();
        for (String name : selectedNames) {
            sv.append(name).append(",");
        }
        for (String key : selectedKeys) {
            sk.append(key).append("|");
        }
        // The trailing separator is cut only when something was picked; with no picks both
        // builders are already empty.
        if (selectedNames.size() > 0) {
            sk.setLength(sk.length() - 1);
            sv.setLength(sv.length() - 1);
        }
        if (!TextUtils.isEmpty(sv.toString())) {
            targetView.setText(sv.toString());
        } else {
            targetView.setText("");
        }
        if (!TextUtils.isEmpty(sk.toString())) {
            targetView.setTag(sk.toString());
        } else {
            targetView.setTag("");
        }
        Logger.info("jiang", "k=" + sk.toString());
        Logger.info("jiang", "v=" + sv.toString());
        // In unlimited mode, if the right button still reads the literal compared here, the target
        // gets that literal as text and a null tag. show() later treats that null tag as "nothing
        // saved".
        if (unlimited && titleBar.getBtnTitleRight().getText().toString().equals("不限")) {
            targetView.setText("不限");
            targetView.setTag(null);
        }
        cancel();
    }

    /**
     * 配置顶部标题条
     */
    public void setupTitle() {
        //左侧按钮（退出）
        titleBar.getIBtnTitleLeft().setOnClickListener(new DialogCancelListener(this));
        //右侧按钮（选中数量、确定)
        titleBar.getBtnTitleRight().setOnClickListener(this);
        titleBar.getTitleNameTv().setText(R.string.tvUserType);
        titleBar.getTitleNameTv().setText(title);
        // sumText shows the limit, for example "/3" when maxCount is 3.
        sumText.setText("/" + maxCount);
    }

    /**
     * Turns on unlimited mode. The right button shows the unlimited label, confirms on click and
     * becomes visible; confirm() can then write the unlimited result.
     */
    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
        if (unlimited) {
            titleBar.getBtnTitleRight().setText(R.string.unlimited);
            titleBar.getBtnTitleRight().setOnClickListener(this);
            titleBar.getBtnTitleRight().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the title bar's right button is handled here; a click on it confirms the selection.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnTitleRight:
                confirm();
                break;
        }

    }

    /**
     * Restores from targetView only while selectedValues is empty, so reopening the same dialog
     * keeps the picks already in memory instead of adding the saved ones again.
     */
    @Override
    public void show() {

        if (CollectionUtil.isListEmpty(selectedValues)) {
            // A null tag means nothing was saved; confirm() also sets a null tag when the
            // unlimited result is chosen.
            if (targetView.getTag() == null) {
                selectedValues.clear();
            } else {
                String k = targetView.getTag().toString();
                String v = targetView.getText().toString();
                // With a non-null tag but empty text, nothing is restored and the right button
                // shows the unlimited label.
                if (!TextValidator.isEmptyOrNull(v)) {

                    // Keys are split on '|' and names on ','. Empty keys are skipped but every
                    // name is kept; for example, tag "1|2" and text "A,B" restore keys [1, 2] and
                    // names [A, B].
                    String[] ks = k.split("\\|");
                    String[] names = v.split("\\,");

                    for (int i = 0; i < ks.length; i++) {
                        if (!TextValidator.isEmptyOrNull(ks[i])) {
                            selectedKeys.add(ks[i]);
                        }
                    }
                    for (int i = 0; i < names.length; i++) {
                        selectedNames.add(names[i]);
                        selectedValues.add(names[i]);
                    }
                    selectedCount = selectedNames.size();
                    numText.setText(selectedCount + "");
                    refreshTags();
                } else {
                    titleBar.getBtnTitleRight().setText(R.string.unlimited);
                }
            }

            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
        }
        super.show();

    }


    /**
     * Listens for the update-finished broadcast that loadData registered for, then reloads the
     * dictionary through FilterDictionary and cancels the loading dialog.
     */
    class CategoryDbReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            FilterDictionary.loadFilterBean(PostCategoryDialog.this.context);
            getProgressDialog().cancel();
        }
    }

    /**
     * Unregisters the receiver and clears the field, so a later loadData can register a new one.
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
}
