/*
 * Poster management screen: it loads the poster list page by page through PosterRequest, shows it
 * in a pull-to-refresh list, and offers a bottom options dialog to edit, share or publish the
 * selected poster as a task. onSuccess replaces the adapter's items for page 1, appends them for
 * later pages, and then mirrors them into items. A local resher_poster_list broadcast, sent by
 * PosterTaskPublicActivity after publishing, swaps the updated item into the list at the position
 * it carries. The receiver is registered in initData and unregistered in onDestroy.
 */
package com.master.vhunter.ui.poster;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.job.IntoJobNameActivity;
import com.master.vhunter.ui.poster.adapter.PosterManagerAdapter;
import com.master.vhunter.ui.poster.bean.PosterManagerBean;
import com.master.vhunter.ui.poster.bean.PosterManagerBeanResultListItem;
import com.master.vhunter.ui.poster.presenter.PosterRequest;
import com.master.vhunter.ui.task.TaskShareActivity;
import com.master.vhunter.ui.task.bean.TaskResultList;
import com.master.vhunter.util.ToastView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PosterManagerActivity extends BaseActivity2 {

    private RefreshReceiver refreshReceiver;
    private PosterManagerAdapter adapter;
    /**
     * Package-private so that PosterListRefreshListener can reach it.
     */
    PullToRefreshListView contentList;
    PosterRequest presenter;
    /**
     * The last page number that returned items. It starts at 1 and changes only in onSuccess, so
     * an empty load-more asks for the same page again next time.
     */
    int pageIndex = 1;
    /**
     * Stays null until the first page response arrives, then points at the adapter's own list
     * after every load.
     */
    public List<PosterManagerBeanResultListItem> items;

    private TaskResultList shareBean;

    @Override
    public void initView() {
        super.initView();
        contentList = (PullToRefreshListView) findViewById(R.id.lvContent);
    }

    @Override
    public void initData() {
        super.initData();
        // The null check keeps a repeated initData call from registering the receiver a second
        // time.
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver();
            IntentFilter intentFilter = new IntentFilter("resher_poster_list");
            LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, intentFilter);
        }
        presenter = new PosterRequest(this);
        // The refresh indicator is shown before the first request; onSuccess or onError ends it.
        contentList.startShowToRefresh();
        presenter.requestPosterList(1);
        adapter = new PosterManagerAdapter(this);
        contentList.setAdapter(adapter);
        contentList.setOnRefreshListener(new PosterListRefreshListener(this));
    }

    /**
     * 分享
     * @param position
     */
    public void shareItem(int position){
        // Builds the share payload from the row at position in items. The same shareBean object is
        // reused across calls, so its fields are overwritten each time.
        Intent share=new Intent(this,TaskShareActivity.class);
        if(shareBean == null){
            shareBean = new TaskResultList();
        }
        PosterManagerBeanResultListItem item = items.get(position);
        shareBean.ShareTitle = item.ShareTitle;
        shareBean.PosterId = item.PosterId;
        // fromHtml parses the markup and toString drops the styling, which leaves plain text for
        // the summary.
        shareBean.Summary = Html.fromHtml(item.ShareContent).toString();
        share.putExtra("RESULTBEAN", shareBean);
        startActivity(share);
    }

    private TextView publishText;

    private Dialog optionsDialog;

    private int dialogPosition;

    /**
     * Records the row the dialog acts on and builds the dialog only on the first call, reusing it
     * afterwards; the caller shows the returned dialog. Every call recolours the publish option
     * from the adapter's selected item, so that selection must be set before this is called.
     */
    public Dialog showOptionsDialog(int dialog_obj) {
        dialogPosition = dialog_obj;
        if (optionsDialog == null) {
            optionsDialog = new Dialog(this, R.style.Dialog_Fullscreen);
            optionsDialog.setContentView(R.layout.poster_manage_dialog);
            Window win = optionsDialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            // These settings anchor the dialog to the bottom of the screen at full width and
            // content height.
            win.setGravity(Gravity.BOTTOM);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
            win.findViewById(R.id.layoutEidt).setOnClickListener(this);
            win.findViewById(R.id.layoutShare).setOnClickListener(this);
            publishText = (TextView) win.findViewById(R.id.tvPublish);
            win.findViewById(R.id.layoutPublish).setOnClickListener(this);
            win.findViewById(R.id.layoutDel).setOnClickListener(this);
            optionsDialog.setCanceledOnTouchOutside(true);
        }
        if(adapter.getSelectedItem().IsTask){
            //true，表示已经发布
            publishText.setTextColor(getResources().getColor(R.color.posterDialogBottomDisable));
        }else{
            publishText.setTextColor(getResources().getColor(R.color.commTextColorGray));
        }
        return optionsDialog;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The selected item is read once, before the switch; the edit and publish branches use it.
        PosterManagerBeanResultListItem item = adapter.getSelectedItem();
        switch (view.getId()) {
            case R.id.btnTitleRight:
                Intent position = new Intent(this, IntoJobNameActivity.class);
                // Opens job-name entry with request code 101.
                startActivityForResult(position, 101);
                break;
            case R.id.layoutEidt:
                // 编辑海报
                Intent intent=new Intent(PosterManagerActivity.this,PosterSetMainFragmentActivity.class);
                // The editor receives the poster's company, id, positions and template id; it
                // falls back to the user's own company when companyNo is empty.
                intent.putExtra("companyNo",item.CompanyNo);
                intent.putExtra("posterId", item.PosterId);
                intent.putExtra("PositionNos", item.PositionNos);
                intent.putExtra("tempID",item.TempId);
                startActivity(intent);
				optionsDialog.cancel();
				break;
			case R.id.layoutShare:
                // Share uses dialogPosition, the row passed to showOptionsDialog, while edit and
                // publish use the adapter's selected item.
                shareItem(dialogPosition);
				optionsDialog.cancel();
				break;
			case R.id.layoutPublish:
                // An item that already has a task only gets a toast, and the dialog stays open.
                if(adapter.getSelectedItem().IsTask){
                    //true，表示已经发布
                    ToastView.showToastShort("已发布任务无法再次发布了。");
                }else{
                    Intent publish= new Intent(this,PosterTaskPublicActivity.class);
                    publish.putExtra("RESULTBEAN", item);
                    // The position travels to PosterTaskPublicActivity so it can come back in the
                    // refresh broadcast.
                    publish.putExtra("list_position", adapter.selectedPosition);
                    startActivity(publish);
                    optionsDialog.cancel();
                }
				break;
		}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poster_manage_activity);

        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onError(RequestParams params, Object obj) {
        super.onError(params, obj);
        contentList.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        super.onSuccess(params, obj);
        if (obj instanceof PosterManagerBean) {
            PosterManagerBean resultBean = (PosterManagerBean) obj;
            contentList.onRefreshComplete();
            if (resultBean.Result != null) {
                // Once the server reports the last page, load-more is switched off.
                contentList.isShowMore = !resultBean.Result.IsLastPage;
            }
            if (resultBean.Result == null) {
                return;
            } else {
                // The page number is read back from the request's own params, so each response is
                // applied to the page it asked for; for example, a load-more for page 3 that
                // returns items sets pageIndex to 3 and appends.
                int pIndex = Integer.valueOf(params.getParam("PageIndex").toString()).intValue();
                if (!CollectionUtil.isListEmpty(resultBean.Result.List)) {
                    pageIndex = pIndex;
                    if (pageIndex == 1) {
                        adapter.setItems(resultBean.Result.List);
                    } else {
                        adapter.appendItems(resultBean.Result.List);
                    }
                    items =  adapter.getItems();
                    adapter.notifyDataSetChanged();
				} else if (pIndex != 1) {
					// An empty page after page 1 keeps the current list, and pageIndex does not
					// move.
					ToastView.showToastShort(R.string.toastMoreIsLastPage);
				} else {
					// An empty first page clears the list instead of leaving old rows in place.
					adapter.setItems(new ArrayList<PosterManagerBeanResultListItem>());
					items = adapter.getItems();
					adapter.notifyDataSetChanged();
				}
            }
        }
    }

    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Serializable obj = intent.getSerializableExtra("RESULTBEAN");
            // The position is -1 when the extra is absent.
            int position = intent.getIntExtra("list_position", -1);
            if (obj != null) {
                // Replaces the row in place, using the position the publish screen received from
                // this activity.
                adapter.getItems().set(position, (PosterManagerBeanResultListItem) obj);
                adapter.notifyDataSetChanged();
            }
        }

    }
}
