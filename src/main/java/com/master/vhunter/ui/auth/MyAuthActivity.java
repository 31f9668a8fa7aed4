/*
 * Lists the user's verification records and lets them start a new one. initView asks for the auth
 * status and, when the stored RoleType is 0, also asks for the current role through
 * MyAuthRoleListener. onSuccess fills the list; the first record decides which verification screen
 * the title button opens, and an empty list opens personal verification at once. Both screens
 * start with request code 1, and a RESULT_OK reply closes this activity.
 */
package com.master.vhunter.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.auth.adapter.AuthListAdapter;
import com.master.vhunter.ui.auth.bean.AuthBean;
import com.master.vhunter.ui.auth.bean.AuthBeanResult;
import com.master.vhunter.ui.auth.presenter.AuthRequestManager;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class MyAuthActivity extends BaseActivity {

private ListView listView;
  private List<AuthBean> authList = new ArrayList<AuthBean>();
  private AuthListAdapter adapter;
  private AuthRequestManager authModel;
  private JobRequests jobModel;
  private AuthBean currentAuth;
  /**
   * Defaults to personal until the first record is loaded.
   */
  private boolean personalAuth = true;

  @Override
public void initView() {
  super.initView();
  mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
  listView = (ListView)findViewById(R.id.lvContent);
  adapter = new AuthListAdapter(authList, this);
  listView.setAdapter(adapter);
  authModel = new AuthRequestManager(this);
  authModel.queryAuthStatus(1);
  jobModel = new JobRequests(this);
  if (UserSession.getUserInfo(this).RoleType == 0)
	  jobModel.sendCallback(new MyAuthRoleListener(this));
}

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // -1 is the value of RESULT_OK; request 1 is used for both verification screens.
    if ((requestCode == 1) && (resultCode == -1))
      finish();
  }

  public void onClick(View view)
  {
    super.onClick(view);
    switch (view.getId()) {
    case R.id.btnTitleRight:
    	if (personalAuth)
            startActivityForResult(new Intent(this, AuthPeopleActivity.class), 1);
          else
            startActivityForResult(new Intent(this, AuthCompanyActivity.class), 1);
        break;
      default:
        break;
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_auth_activity);
    initView();
  }

  public void onSuccess(RequestParams tag, Object result)
  {
    if ((result instanceof AuthBeanResult))
    {
      AuthBeanResult authBeanResult = (AuthBeanResult)result;
      if (!CollectionUtil.isListEmpty(authBeanResult.Result.List))
      {
        adapter.setAuths(authBeanResult.Result.List);
        // The first record in the reply decides which kind of verification the title button opens.
        currentAuth = authBeanResult.Result.List.get(0);
        // A TypeID of 200 or more counts as personal, lower as company; e.g. 150 makes the title
        // button open AuthCompanyActivity.
        if (currentAuth.TypeID >= 200)
          personalAuth = true;
        else
          personalAuth = false;
        adapter.notifyDataSetChanged();
      }
      else
      {
        // With no records, the user goes straight to personal verification.
        startActivityForResult(new Intent(this, AuthPeopleActivity.class), 1);
      }
    }
  }
}
