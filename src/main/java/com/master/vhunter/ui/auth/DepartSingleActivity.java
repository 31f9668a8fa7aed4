/*
 * Shows the members of one department with paging, search and a popup for switching department,
 * and lets the user select members to move or remove. initView wires the views and the popup.
 * initData reads EntId and extra_depart from the launching intent, then requests department names
 * and page 1 of members. All server replies arrive in onSuccess and are routed by type: TaskPeople
 * fills or extends the member list, Depart fills the popup, and CommResBeanBoolean reports a move
 * or removal. After a successful change it broadcasts "ReceivedDepart" so DepartActivity reloads,
 * then reloads page 1 here.
 */
package com.master.vhunter.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.bean.CommResBeanBoolean;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.auth.adapter.PeopleListAdapter;
import com.master.vhunter.ui.task.adapter.DepartAdapter;
import com.master.vhunter.ui.task.api.TaskApi;
import com.master.vhunter.ui.task.bean.Depart;
import com.master.vhunter.ui.task.bean.DepartResult;
import com.master.vhunter.ui.task.bean.TaskPeople;
import com.master.vhunter.ui.task.bean.TaskPeopleResultList;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.MyPopuWindow;

import java.util.ArrayList;
import java.util.List;

public class DepartSingleActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Must match what departAdapter shows, because onItemClick indexes this list by the clicked
     * position.
     */
    private List<DepartResult> departs = new ArrayList<DepartResult>();
    /**
     * After each page load this is the adapter's own list, so toggling isSelect here is what the
     * adapter renders.
     */
    private List<TaskPeopleResultList> people = new ArrayList<TaskPeopleResultList>();
    private PullToRefreshListView listView;
    private PopupWindow popupWindow;
    private ListView departListView;
    private LinearLayout bottomLayout;
    private PeopleListAdapter adapter;
    private TextView moveView, outView, searchView;
    TextView titleView;
    private ImageButton backButton;
    private Button editButton;
    private EditText searchEdit;
    private ImageView clearView;
    ImageView halfImage;
    private MyPopuWindow departPopup;
    private DepartResult depart;
    private DepartAdapter departAdapter;
    TaskApi taskPresenter;
    /**
     * Comma-joined AuthenIds from the last getSelectedIds call. onActivityResult sends this value
     * along with the chosen department.
     */
    public String selectedIds;
    /**
     * pageIndex is the last page that returned rows. departNo and keyword are the filters reused
     * by later reloads.
     */
    int pageIndex = 1, departNo;
    /**
     * isMoveAction tells the shared success handler whether the reply came from a move or a
     * removal. includesSelf records whether the current user was among the selected members.
     */
    private boolean isMoveAction, includesSelf;
    String keyword, entId;
    private String departName;
    private int position;
    private Intent intent;

    /**
     * Replaces the list and pushes it to the popup's adapter, so positions in onItemClick stay
     * aligned with what is shown.
     */
    private void updateDeparts(List<DepartResult> departs) {
        this.departs = departs;
        departAdapter.setDeparts(this.departs);
        departAdapter.notifyDataSetChanged();
    }

    /**
     * Walks people and appends each selected AuthenId plus a comma, then drops the final comma:
     * AuthenIds 7 and 9 give "7,9," and then "7,9". With nothing selected the result is empty.
     * includesSelf is reset first and set when a selected UserNo equals the session's UserID.
     */
    public String getSelectedIds() {
        includesSelf = false;
        StringBuffer sb = new StringBuffer();
        for (TaskPeopleResultList p : people) {
            if (p.isSelect) {
                if (p.UserNo.equals(UserSession.getUserInfo(this).UserID))
                    includesSelf = true;
                sb.append(new StringBuilder(String.valueOf(p.AuthenId)).append(",").toString());
            }
        }
        selectedIds = sb.toString();
        if (!TextUtils.isEmpty(selectedIds))
            selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
        return selectedIds;
    }

    /**
     * Resets to page 1 and stores keyword and departNo, so later reloads such as the one after a
     * move reuse the same filters.
     */
    public void loadPeople(String keyword, int departNo) {
        pageIndex = 1;
        this.keyword = keyword;
        this.departNo = departNo;
        taskPresenter.getTaskPeopleList(pageIndex, entId, departNo, keyword);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        entId = intent.getStringExtra("EntId");
        // Department names go to the popup, and members of the launching department are requested
        // with an empty keyword.
        taskPresenter.getDepartNames(entId);
        depart = (DepartResult) intent.getSerializableExtra("extra_depart");
        titleView.setText(depart.DepartName);
        departNo = depart.DepartNo;
        // Shows the refreshing state until onSuccess or onError calls onRefreshComplete.
        listView.startShowToRefresh();
        loadPeople("", departNo);

    }

    @Override
    public void initView() {
        taskPresenter = new TaskApi(this);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        moveView = (TextView) findViewById(R.id.tvMove);
        outView = (TextView) findViewById(R.id.tvOut);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        backButton = (ImageButton) findViewById(R.id.iBtnBack);
        halfImage = (ImageView) findViewById(R.id.ivHalf);
        titleView = (TextView) findViewById(R.id.tvTitle);
        searchView = (TextView) findViewById(R.id.tvSearch);
        editButton = (Button) findViewById(R.id.btnTitleRight);
        clearView = (ImageView) findViewById(R.id.ivClear);
        listView = (PullToRefreshListView) findViewById(R.id.lvContent);
        editButton.setOnClickListener(this);
        searchView.setOnClickListener(this);
        moveView.setOnClickListener(this);
        outView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        clearView.setOnClickListener(this);

        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_white_down, 0);
        // The adapter starts without a list; setPeoples fills it once page 1 arrives.
        adapter = new PeopleListAdapter(null, this);
        listView.setAdapter(adapter);
        depart = (DepartResult) getIntent().getSerializableExtra("extra_depart");
        departNo = depart.DepartNo;
        // Enables load-more. onSuccess turns it off when the reply marks the last page.
        listView.isShowMore = true;
        listView.setOnRefreshListener(new DepartSingleRefreshListener(this));

        // The popup is built with the still-empty departs list; updateDeparts later feeds it the
        // server's list through departAdapter.
        departPopup = new MyPopuWindow(this);
        departPopup.initPopuWindowDepart(departs);
        popupWindow = departPopup.getmPopupWindow();
        departListView = departPopup.getLvDepart();
        departListView.setOnItemClickListener(this);
        departAdapter = departPopup.getmDepartAdapter();
        popupWindow.setOnDismissListener(new DepartSingleDismissListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 matches the one used when opening DepartActivity in select mode. The
        // returned extra_depart is the target department for the members in selectedIds.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            DepartResult dr = (DepartResult) data.getSerializableExtra("extra_depart");
            taskPresenter.updateAuthenDepart(selectedIds, dr.DepartNo);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTitle:
                // Toggles the department popup and the arrow icon, showing halfImage while the
                // popup is open. The popup sits just below the title, offset by the title height
                // plus the status bar height.
                if (!popupWindow.isShowing()) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_white_up, 0);
                    popupWindow.showAtLocation(view, Gravity.TOP, 0, titleView.getHeight()
                            + ScreenUtil.getStatusBarHeight(this));

                    halfImage.setVisibility(View.VISIBLE);
                } else {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_white_down, 0);
                    halfImage.setVisibility(View.GONE);
                    popupWindow.dismiss();
                }
                break;
            case R.id.iBtnBack:
                finish();
                break;
            case R.id.btnTitleRight:
                // The button text doubles as the mode flag. While it shows the edit label, select
                // mode is off, so a tap turns select mode on and shows the bottom move/remove bar.
                if (editButton.getText().toString().equals(getResources().getString(R.string.poster_manager_edit))) {
                    editButton.setText(R.string.cancel);
                    adapter.setSelectMode(true);
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    adapter.setSelectMode(false);
                    editButton.setText(R.string.poster_manager_edit);
                    bottomLayout.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.ivClear:
                // The pageIndex field is not changed here. onSuccess reads the page number from
                // the request, so page 1 is recorded when the reply arrives.
                keyword = "";
                searchEdit.setText(keyword);
                taskPresenter.getTaskPeopleList(1, entId, departNo, keyword);
                break;
            case R.id.tvSearch:
                // Unlike onItemClick, this path trims the search text before using it.
                keyword = searchEdit.getText().toString().trim();
                taskPresenter.getTaskPeopleList(1, entId, departNo, keyword);
                break;
            case R.id.tvMove:
                isMoveAction = true;
                // Called for its side effects, which set selectedIds and includesSelf.
                getSelectedIds();
                if (!TextUtils.isEmpty(selectedIds)) {
                    // Reuses the launching intent, so EntId and extra_depart still travel to
                    // DepartActivity along with the select flag.
                    intent.setClass(this, DepartActivity.class);
                    intent.putExtra("extra_depart_people_isSelect", true);
                    startActivityForResult(intent, 12);
                } else
                    ToastView.showToastShort(R.string.depart_single_select_null);
                break;
            case R.id.tvOut:
                isMoveAction = false;
                getSelectedIds();
                if (!TextUtils.isEmpty(selectedIds)) {
                    // Removal is confirmed in a dialog, and DepartSingleDialogListener handles the
                    // confirm.
                    CommDialogBlue dialog = new CommDialogBlue(this);
                    dialog.setBtnLeft(R.string.depart_sure2);
                    dialog.setMessage(R.string.depart_single_out_text);
                    dialog.setBtnRight(R.string.cancel);
                    dialog.setOnClickListener(new DepartSingleDialogListener(this, dialog));
                    dialog.show();
                } else
                    ToastView.showToastShort(R.string.depart_single_select_null);
                break;
            case R.id.cbSelect:
                // The checkbox tag must hold the row's Integer position in people.
                position = (Integer) view.getTag();
                people.get(position).isSelect = !people.get(position).isSelect;
                adapter.setPeoples(people);
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depart_single);
        initView();
        initData();
    }

    @Override
    public void onError(RequestParams request, Object data) {
        super.onError(request, data);
        // Ends the refresh indicator so a failed request does not leave the list stuck refreshing.
        listView.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Loads the chosen department using the current search text, untrimmed.
        departNo = departs.get(position).DepartNo;
        loadPeople(searchEdit.getText().toString(), departNo);
        departName = departs.get(position).DepartName;
        // Names longer than five characters are cut to five plus "...", so "Marketing Team" is
        // shown as "Marke...".
        if ((departName.length() > 5)) {
            departName = new StringBuilder(String.valueOf(departName.substring(0, 5))).append("...").toString();
        }
        titleView.setText(departName);
        popupWindow.dismiss();
    }

    @Override
    public void onSuccess(RequestParams request, Object data) {
        super.onSuccess(request, data);
        if (data instanceof TaskPeople) {
            listView.onRefreshComplete();
            TaskPeople tp = (TaskPeople) data;
            // isShowMore follows the server's IsLastPage flag.
            listView.isShowMore = !tp.Result.IsLastPage;
            // The page number is read back from the request, so pageIndex follows the page that
            // actually replied.
            int requestedPage = Integer.valueOf(request.getParam("PageIndex").toString());
            if (!CollectionUtil.isListEmpty(tp.Result.List)) {
                // Page 1 replaces the list and later pages append to it; people then points at the
                // adapter's list. For example, page 2 with rows appends them, while page 2 with no
                // rows only shows the last-page toast and leaves pageIndex unchanged.
                pageIndex = requestedPage;
                if (pageIndex == 1)
                    adapter.setPeoples(tp.Result.List);
                else
                    adapter.addPeoples(tp.Result.List);
                people = adapter.getPeoples();
                adapter.notifyDataSetChanged();
            } else if (requestedPage != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            } else {
                // Page 1 with no rows empties the list, as after a search with no match.
                people.clear();
                adapter.setPeoples(people);
                adapter.notifyDataSetChanged();
            }
        } else if (data instanceof Depart) {
            Depart d = (Depart) data;
            if (!CollectionUtil.isListEmpty(d.Result)) {
                updateDeparts(d.Result);
            }
        } else if (data instanceof CommResBeanBoolean) {
            if (((CommResBeanBoolean) data).isCodeSuccess()) {
                // A move, or a removal that did not include the current user, shows the general
                // success text. Removing oneself shows a different text.
                if (isMoveAction || !includesSelf)
                    ToastView.showToastShort(R.string.depart_single_out_success);
                else
                    ToastView.showToastShort(R.string.depart_single_out_my);
                Intent i = new Intent();
                // DepartActivity, outside select mode, reloads its department list on this action.
                i.setAction("ReceivedDepart");
                sendBroadcast(i);
                Logger.info("jiang", "移动或删除  发送广播 ");
                taskPresenter.getTaskPeopleList(1, entId, departNo, keyword);
            } else
                ToastView.showToastShort(R.string.depart_single_out_fail);
        }
    }
}
