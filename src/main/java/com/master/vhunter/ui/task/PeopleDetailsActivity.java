/*
 * Shows a task's people in two pages, PeopleOutFragment and PeopleInFragment, with a search field
 * and a department drop-down in the title bar. onCreate runs initView, which builds the popup, its
 * list and its adapter, and then initData. initData reads the task, enterprise and auth extras,
 * takes departments from the app-wide cache or requests them, and sets up the pages. Clear, search
 * and department choice call the current page's onUpdateState with the search text and departNo,
 * while a page switch calls loadData. A fetched department list is stored on VhunterApp, so later
 * openings reuse it.
 */
package com.master.vhunter.ui.task;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.adapter.TabStatePagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.task.adapter.DepartAdapter;
import com.master.vhunter.ui.task.api.TaskApi;
import com.master.vhunter.ui.task.bean.Depart;
import com.master.vhunter.ui.task.bean.DepartResult;
import com.master.vhunter.view.MyPopuWindow;
import com.master.vhunter.view.flinggallery.MenuBean;
import com.master.vhunter.view.flinggallery.MenuListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PeopleDetailsActivity extends BaseActivity2 implements AdapterView.OnItemClickListener, FlingGalleryViewPage.OnViewPageItemClickListener {
    /**
     * Created in the constructor with this activity. initData sends it message 1 after 1000 ms
     * when the people_auth extra is true.
     */
    Handler handler;

    public String taskId;
    /**
     * Index of the visible page, 0 for out and 1 for in. onItemClick(int) sets it, and it picks
     * which fragment receives search and department changes.
     */
    public int currentIndex = 0;
    private EditText searchEdit;
    private TextView searchText;
    private TabStatePagerAdapter pageAdapter;
    FlingGalleryViewPage pageView;
    private ArrayList tabs;
    private ImageView clearImage;

    private boolean pending = false;

    private PopupWindow departPopup;
    private ListView departListView;

    private TaskApi presenter;

    private DepartAdapter departAdapter;
    /**
     * Starts empty and must stay the same list the adapter shows, because onItemClick indexes into
     * it by list position.
     */
    private List<DepartResult> departs = new ArrayList<>();
    private String entId;
    private PeopleOutFragment outFragment;
    private PeopleInFragment inFragment;
    String departName;
    ImageView halfImage;
    private MyPopuWindow popupHelper;
    /**
     * Selected department number, sent with every search; it defaults to 0, the number of the "全部"
     * entry that onSuccess puts first.
     */
    private int departNo = 0;

    private boolean peopleAuth=false;

    /**
     * Keeps departs and the adapter on one list so that list positions map to the right
     * DepartResult.
     */
    private void setDeparts(List<DepartResult> result){
        departs = result;
        departAdapter.setDeparts(departs);
        departAdapter.notifyDataSetChanged();
    }

    /**
     * Fragments are fetched lazily from the pager adapter with instantiateItem and then cached;
     * any index other than 0 or 1 returns null.
     */
    public TaskListBaseFragment getFragment(int index) {
        TaskListBaseFragment result = null;
        switch (index) {
        case 0:
            if (outFragment == null)
                outFragment = (PeopleOutFragment) pageAdapter.instantiateItem(pageView.mVpager, 0);
            result = outFragment;
            break;
        case 1:
            if (inFragment == null)
                inFragment = (PeopleInFragment) pageAdapter.instantiateItem(pageView.mVpager, 1);
            result = inFragment;
            break;
        default:
            break;
        }

        return result;
    }


    @Override
    public void initView() {
        super.initView();
        presenter = new TaskApi(this);

        searchEdit = (EditText) findViewById(R.id.etSearch);
        clearImage = (ImageView) findViewById(R.id.ivClear);
        searchText = (TextView) findViewById(R.id.tvSearch);

        pageView = (FlingGalleryViewPage) findViewById(R.id.fgvJobInfo);
        halfImage = (ImageView) findViewById(R.id.ivHalf);
        popupHelper = new MyPopuWindow(this);
        // The popup is built around the empty departs list, and setDeparts later swaps the real
        // list into the adapter.
        popupHelper.initPopuWindowDepart(departs);
        departPopup = popupHelper.getmPopupWindow();
        departListView = popupHelper.getLvDepart();
        departAdapter = popupHelper.getmDepartAdapter();
    }
    public PeopleDetailsActivity() {
        handler = new PeopleDetailsHandler(this);
    }
    @Override
    public void initData() {

        taskId = getIntent().getStringExtra("TaskId");
        entId = getIntent().getStringExtra("EntId");
        peopleAuth=getIntent().getBooleanExtra("people_auth",false);

        // A list cached by an earlier visit skips the network request; otherwise onSuccess fills
        // the list when the response arrives.
        if(VhunterApp.getApp(this).mDepartResult == null){
            Logger.warn("devtag","mDepartResult==null");
            presenter.getDepartList(entId);
        }else {
            Logger.warn("devtag", "mDepartbuwei不为空null");
            setDeparts(VhunterApp.getApp(this).mDepartResult);
        }
        clearImage.setOnClickListener(this);
        searchText.setOnClickListener(this);

        // Turns the title-right button into the department selector with a down arrow, which
        // onClick flips while the popup is open.
        titleBar.getBtnTitleRight().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_white_down, 0);
        titleBar.getBtnTitleRight().setCompoundDrawablePadding(5);
        titleBar.getBtnTitleRight().setOnClickListener(this);
        titleBar.getBtnTitleRight().setBackgroundResource(R.color.transparence);

        // Tab order must match the menu order and getFragment: index 0 is out and index 1 is in.
        tabs = new ArrayList();
        tabs.add(new TabInfo(PeopleOutFragment.class));
        tabs.add(new TabInfo(PeopleInFragment.class));

        ArrayList<MenuBean> menu = new ArrayList<MenuBean>();
        menu.add(new MenuBean(getString(R.string.people_details_out), 0));
        menu.add(new MenuBean(getString(R.string.people_details_in), 0));
        pageView.setTypeAdapter(new MenuListAdapter(this, menu));
        pageAdapter = new TabStatePagerAdapter(this, tabs);
        pageView.setPageAdapter(pageAdapter);

        pageView.setOnViewPageItemClickListener(this);
        departListView.setOnItemClickListener(this);
        departPopup.setOnDismissListener(new PeopleDetailsDismissListener(this));
        if(peopleAuth){
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    public String getTaskNo() {
        return taskId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivClear:
            searchEdit.setText("");
            // Clearing the text also re-runs the search with an empty string and the current
            // department.
            TaskListBaseFragment f = getFragment(currentIndex);
            f.onUpdateState(searchEdit.getText().toString(), departNo);
            break;
        case R.id.tvSearch:
            TaskListBaseFragment f1 = getFragment(currentIndex);
            f1.onUpdateState(searchEdit.getText().toString(), departNo);
            break;
        case R.id.btnTitleRight:
            // Toggles the popup, and the arrow icon and halfImage visibility follow its state. A
            // dismissal that starts elsewhere is handled by PeopleDetailsDismissListener.
            if (!departPopup.isShowing()){
                titleBar.getBtnTitleRight().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_white_up, 0);
                departPopup.showAsDropDown(titleBar.getIBtnTitleRight(), 0, 0);
                halfImage.setVisibility(View.VISIBLE);
            }else {
                titleBar.getBtnTitleRight().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_white_down, 0);
                halfImage.setVisibility(View.GONE);
                departPopup.dismiss();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_details);

        initView();
        initData();
    }

    @Override
    public void onItemClick(int id) {
        // Switching pages loads the new page's data, but the search text and department are not
        // passed in this call.
        currentIndex = id;
        getFragment(id).loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Applies the chosen department to the current page, then shortens the title label: a
        // seven-character name becomes its first five characters plus "...".
        departNo = departs.get(position).DepartNo;
        TaskListBaseFragment f = getFragment(currentIndex);
        f.onUpdateState(searchEdit.getText().toString(), departNo);
        departName = departs.get(position).DepartName;
        if (departName.length() > 5){
            departName = departName.substring(0, 5)+"...";
        }
        titleBar.getBtnTitleRight().setText(departName);
        departPopup.dismiss();
    }

    @Override
    public void onSuccess(RequestParams params, Object bean) {
        super.onSuccess(params, bean);
        if(bean instanceof Depart){
            Depart mJob=(Depart)bean;
            // A null or empty list is ignored. Otherwise an entry named "全部" with number 0 and
            // code "0" is put first, and the list is cached on VhunterApp and shown.
            if (!CollectionUtil.isListEmpty(mJob.Result)) {
                DepartResult result = new DepartResult();
                result.DepartNo = 0;
                result.DepartCode = "0";
                result.DepartName = "全部";
                mJob.Result.add(0, result);
                VhunterApp.getApp(this).mDepartResult = mJob.Result;
                setDeparts(mJob.Result);
            }
        }
    }
}
