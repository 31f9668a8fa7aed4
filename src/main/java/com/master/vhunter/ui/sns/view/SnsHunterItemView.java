/*
 * Shows one hunter's avatar, nickname, current position and company, with a follow button whose
 * look and clickability come from the bean's focus flag. Every click first passes the adapter's
 * login check. The follow button then asks the adapter's presenter to follow the hunter, and the
 * avatar opens the hunter detail screen. The view is also a request callback: on success it copies
 * collect state into a feed item carried in the request and refreshes the adapter. The
 * one-argument constructor inflates the layout and looks up the child views, and bindHunter
 * depends on that having run.
 */
package com.master.vhunter.ui.sns.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.found.adapter.FocusHunterAdapter;
import com.master.vhunter.ui.hunter.HunterDetailFragmentActivity;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.sns.bean.SnsFavorites;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List;
import com.master.vhunter.util.ImageOptions;

public class SnsHunterItemView extends LinearLayout implements View.OnClickListener, RequestTask.RequestCallback{

    private Button concernButton;

    private ImageView avatarView;

    public TextView tagView;
    private TextView nameView;
    private TextView positionView;
    private TextView companyView;

    public Context hostContext;
    /**
     * Last bound hunter; click handling reads its UserNo, so bindHunter must run before any click.
     */
    private HunterListBean hunterBean;
    /**
     * The owner must set this before any click, because it supplies the login check, the presenter
     * and the list to refresh.
     */
    public FocusHunterAdapter hunterAdapter;

    public SnsHunterItemView(Context context) {
        this(context, null);
        hostContext = context;
        // Inflates into this view with attach set to true, so the findViewById calls in initViews
        // find the children.
        LayoutInflater.from(context).inflate(R.layout.sns_item_hunter, this, true);
        initViews();
    }


    public SnsHunterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
    }


    void initViews() {

        concernButton = (Button) findViewById(R.id.btnConcern);
        concernButton.setOnClickListener(this);

        avatarView = (ImageView)findViewById(R.id.ivAvatar);
        avatarView.setOnClickListener(this);

        tagView = (TextView) findViewById(R.id.tvSnsTag);
        nameView = (TextView) findViewById(R.id.tvName);
        positionView = (TextView) findViewById(R.id.tvCurPosition);
        companyView = (TextView) findViewById(R.id.tvCurCompany);

    }

    public void bindHunter(HunterListBean item) {
        hunterBean = item;
        //显示猎头的头像、昵称、职位和公司
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.Avatar, avatarView, ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());
        nameView.setText(item.NickName);
        positionView.setText(item.CurPosition);
        companyView.setText(item.CurCompany);

        // An already followed hunter gets a button with no icon that ignores clicks. Otherwise the
        // button shows the add icon and is made clickable again, which matters because views are
        // reused across rows.
        if (item.isFocus) {
            concernButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            concernButton.setText(R.string.order_check_add_Once);
            concernButton.setClickable(false);
        } else {
            concernButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sns_btn_add_ico, 0, 0, 0);
            concernButton.setText(R.string.order_check_add);
            concernButton.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Neither action runs unless the adapter's login check passes.
        if (hunterAdapter.ensureLoggedIn()) {
            switch (v.getId()) {
                case R.id.btnConcern:
                    // The adapter, not this view, is passed as the callback for the follow
                    // request.
                    hunterAdapter.getPresenter().followUsers(hunterBean.UserNo, hunterAdapter);
                    break;
                case R.id.ivAvatar:
                    Logger.warn("jdoe", "data==" + hunterBean.UserNo);
                    Intent intent = new Intent(hostContext, HunterDetailFragmentActivity.class);
                    // The hunter's UserNo is sent under the ShopNo extra key.
                    intent.putExtra("ShopNo", hunterBean.UserNo);
                    hostContext.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onError(RequestParams params, Object result) {

    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        // Acts only when the result is collect state and the request carried a feed item. The item
        // is updated in place and the adapter redraws from it.
        if (result instanceof SnsFavorites) {
            SnsFavorites data = (SnsFavorites)result;
            if (params.requestData instanceof SnsList_Result_List) {
                SnsList_Result_List tag = (SnsList_Result_List)params.requestData;
                tag.IsCollect = data.Result.isCollect;
                tag.CollectCount = data.Result.collectCount;
                hunterAdapter.notifyDataSetChanged();
            }
        }
    }
}
