/*
 * Lists a company's departments and lets the user create one through a dialog. initView builds the
 * adapter and TaskApi, then initData reads EntId and the select-mode flag from the intent and
 * requests the list; replies come back in onSuccess. Outside select mode, a receiver listens for
 * the "ReceivedDepart" broadcast. DepartSingleActivity sends that broadcast after moving or
 * removing people, and the receiver reloads the list in response. The receiver is unregistered in
 * onDestroy.
 */
package com.master.vhunter.ui.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.base.library.net.RequestParams;
import com.base.library.bean.CommResBeanBoolean;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.auth.adapter.DepartListAdapter;
import com.master.vhunter.ui.task.api.TaskApi;
import com.master.vhunter.ui.task.bean.Depart;
import com.master.vhunter.ui.task.bean.DepartResult;
import com.master.vhunter.view.CommDialogBlue;

import java.util.ArrayList;
import java.util.List;

public class DepartActivity extends BaseActivity {

    /**
     * Starts as an empty list handed to the adapter, and is replaced by the server's list on each
     * non-empty reply.
     */
    private List<DepartResult> departs = new ArrayList<DepartResult>();
    private ListView listView;
    private DepartListAdapter adapter;
    private boolean isSelectMode = false;
    TaskApi taskPresenter;
    private DepartReceiver receiver;
    String entId;

    /**
     * Each "ReceivedDepart" broadcast triggers a fresh department request for the stored entId.
     */
    class DepartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            Logger.info("jiang", "919广播 ");
            taskPresenter.getDepartList(entId);
        }
    }

    private void registerDepartReceiver(){
        receiver = new DepartReceiver();
        IntentFilter filter = new IntentFilter("ReceivedDepart");
        registerReceiver(receiver, filter);
    }
    /**
     * @param title   如“创建分组”
     * @param buttonS 如“确定”
     * @param type    0为“创建分组”
     * */
    public void showDepartDialog(int title, int buttonS, int type, DepartResult dr) {
        // The dialog is prefilled with dr's name when dr is given. The dialog, type and dr are
        // handed to DepartNameClickListener, which handles the buttons.
        CommDialogBlue dialog = new CommDialogBlue(this);
        dialog.setTitleText(title);
        dialog.setBtnLeft(buttonS);
        dialog.setEditTextHint(R.string.depart_name_hint);
        if (dr != null)
            dialog.setEditTextValue(dr.DepartName);
        dialog.setMsgGravity(Gravity.CENTER);
        dialog.setBtnRight(R.string.cancel);
        dialog.setOnClickListener(new DepartNameClickListener(this, dialog, type, dr));
        dialog.show();
    }
    @Override
    public void initData() {
        super.initData();
        entId = getIntent().getStringExtra("EntId");
        // An entId of "0" is swapped for a fixed id before it is used in any request.
        if(entId.equals("0"))
            entId="600010";
        isSelectMode = getIntent().getBooleanExtra("extra_depart_people_isSelect", false);
        // In select mode no receiver is registered, so receiver stays null and onDestroy skips
        // unregistering.
        if (isSelectMode)
            adapter.setSelectMode(true);
        else {
            registerDepartReceiver();
            adapter.setSelectMode(false);
        }
        // Needs taskPresenter and the adapter from initView, which is why onCreate calls initView
        // first.
        taskPresenter.getDepartList(entId);
    }

    @Override
    public void initView() {
        super.initView();
        Logger.info("jiang","initView   initBroadcastReceiver");
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lvContent);
        adapter = new DepartListAdapter(departs, this);
        listView.setAdapter(adapter);
        taskPresenter = new TaskApi(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnTitleRight:
                showDepartDialog(R.string.depart_add_group, R.string.depart_sure, 0, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depart);
        initView();
        initData();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // receiver is null in select mode, so only a receiver that was actually registered gets
        // unregistered.
        if(receiver!=null)
            unregisterReceiver(receiver);
    }

    @Override
    public void onSuccess(RequestParams request, Object data) {
        if (data instanceof Depart) {
            Depart depart = (Depart) data;
            // An empty department list leaves the previous list on screen rather than clearing it.
            if (!CollectionUtil.isListEmpty(depart.Result)) {
                departs = depart.Result;
                adapter.setDeparts(depart.Result);
                adapter.notifyDataSetChanged();
            }
        } else if (data instanceof CommResBeanBoolean) {
            // Any successful boolean reply, such as after the dialog's request, reloads the list
            // for the same entId.
            if (((CommResBeanBoolean) data).isCodeSuccess()) {
                taskPresenter.getDepartList(entId);
            }
        }
    }
}
