/*
 * Binds one feed post to a list row and carries out that row's actions. bindItem fills the header,
 * keeps or replaces the content view for the post's kind, and then calls showCounts, which draws
 * the counts, buttons, praise names and comments from the bound post. Clicks start SnsRequest
 * calls with this view as the callback; follow is the one exception, and its answer goes to the
 * list adapter. onSuccess changes the post object the request carried, and it redraws only when
 * this view still shows that same post. The state shared across these steps is snsItem, the
 * adapter and one lazily made request object.
 */
package com.master.vhunter.ui.sns.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.sns.adapter.AppraiseAdapter;
import com.master.vhunter.ui.sns.adapter.ReviewAdapter;
import com.master.vhunter.ui.sns.bean.SnsFavorites;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List_MediaContent;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List_User;
import com.master.vhunter.ui.sns.request.SnsRequest;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.UserSession;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One post of the feed: who posted it (avatar, name, company | position, time), the post itself in
 * the view for its kind (text with pictures, one position, several positions or a resume), who
 * praised it and its comments, and its buttons: praise, comment (opens the list's comment bar),
 * follow the poster, and collect the post, or delete it when it is one's own. The answers of the
 * praise, comment, collect and delete requests come back here and change the post in place.
 */
public class SnsItemView extends SnsItemBaseView implements RequestTask.RequestCallback {

    /** The post's row in the list; the comment bar scrolls the list to it. */
    public int position;

    /**
     * The header and button views are looked up once in initViews and reused each time the row is
     * bound to another post.
     */
    private ImageView avatarView;
    private TextView nameView;
    private TextView postCompanyView;
    private TextView timeView;
    private FrameLayout contentLayout;
    private TextView praiseView;
    private TextView commentView;
    private Button concernButton;
    private Button collectButton;
    private TextView praiseNamesView;
    private ListView appraiseList;
    /**
     * This adapter is made in initViews but is only attached to appraiseList the first time a post
     * with comments is shown.
     */
    private AppraiseAdapter appraiseAdapter;
    /**
     * This is the content view now in contentLayout, or null when the last bound post had nothing
     * to show; bindItem compares its class with the one the new post needs.
     */
    private SnsItemBaseView contentView;
    /**
     * This is made on first use by getRequest, and then one instance serves every click on this
     * row.
     */
    private SnsRequest request;

    public SnsItemView(Context context) {
        super(context, null, R.layout.sns_base_item);
    }

    /**
     * Fields here are set from the base constructor; see SnsItemBaseView.
     */
    @Override
    void initViews() {
        // The base setup runs first, so whatever it prepares exists before the lookups and
        // listeners below.
        super.initViews();
        avatarView = (ImageView) findViewById(R.id.ivAvatar);
        nameView = (TextView) findViewById(R.id.tvNickName);
        postCompanyView = (TextView) findViewById(R.id.tvUserPostCompany);
        timeView = (TextView) findViewById(R.id.tvTime);
        contentLayout = (FrameLayout) findViewById(R.id.layoutSnsContent);
        praiseView = (TextView) findViewById(R.id.tvPraise);
        commentView = (TextView) findViewById(R.id.tvComment);
        concernButton = (Button) findViewById(R.id.btnConcern);
        collectButton = (Button) findViewById(R.id.btnCollect);
        praiseNamesView = (TextView) findViewById(R.id.tvPraiseUserName);
        appraiseList = (ListView) findViewById(R.id.lvAppraise);
        // The adapter needs hostContext, so hostContext must already be set by the base class when
        // initViews runs.
        appraiseAdapter = new AppraiseAdapter(hostContext);

        // All four clickable views share the single onClick of this class and are told apart by
        // view id.
        praiseView.setOnClickListener(this);
        commentView.setOnClickListener(this);
        concernButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
    }

    private SnsRequest getRequest() {
        if (request == null) {
            request = new SnsRequest(hostContext);
        }
        return request;
    }

    /**
     * This can be called again on the same view for another post; every field shown below is
     * overwritten, so nothing from the previous post stays.
     */
    public void bindItem(SnsList_Result_List item) {
        setSnsItem(item);
        ImageLoader.getInstance().displayImage(item.Avatar, avatarView, ImageOptions.getMsgLogoRoundOptions());
        nameView.setText(item.NickName);
        postCompanyView.setText(item.getPostCompany());
        timeView.setText(item.CreateTime);

        SnsItemBaseView view = createContentView(item);
        // The content view is replaced when none is held, when the new post has no content, or
        // when the kind differs. For example, a single-position post (SnsJobItemView) followed by
        // a two-position post (SnsJobListItemView) swaps the views. A new post of the same kind
        // keeps the old view and just refills it.
        if (contentView == null || view == null || contentView.getClass() != view.getClass()) {
            contentLayout.removeAllViews();
            contentView = view;
            if (view != null) {
                contentLayout.addView(view);
            }
        }
        if (contentView != null) {
            // The adapter is handed over before setSnsItem, so the content view already has it
            // while it fills itself.
            contentView.adapter = adapter;
            contentView.setSnsItem(item);
        }
        showCounts(item);
    }

    /** The view for the post's kind, or null when it holds nothing to show. */
    private SnsItemBaseView createContentView(SnsList_Result_List item) {
        // BlogText is checked first, so a post that carries both text and positions shows as a
        // text post. For positions, one entry gives the single-position view, and two or more give
        // the list view.
        if (item.BlogText != null) {
            return new SnsShareItemView(hostContext);
        } else if (!CollectionUtil.isListEmpty(item.PositionText)) {
            return item.PositionText.size() > 1 ? new SnsJobListItemView(hostContext) : new SnsJobItemView(hostContext);
        } else if (!CollectionUtil.isListEmpty(item.ResumeText)) {
            return new SnsResumeItemView(hostContext);
        }
        return null;
    }

    private void showCounts(SnsList_Result_List item) {
        praiseView.setText(hostContext.getString(R.string.sns_item_praise, count(item.LikeCount)));
        commentView.setText(hostContext.getString(R.string.sns_item_comment, count(item.CommentCount)));
        // A button type of 1 marks the poster's own post. Such a post never shows the follow
        // button, and its collect button reads delete. Type 2 reads collected, and any other type
        // reads collect.
        boolean mine = item.getBtnType() == 1;
        concernButton.setVisibility(!mine && item.IsAttention == 0 ? View.VISIBLE : View.GONE);
        collectButton.setText(mine ? R.string.sns_item_delete
                : item.getBtnType() == 2 ? R.string.sns_item_collected : R.string.sns_item_collect);

        SnsList_Result_List_MediaContent media = item.MediaContent;
        // A missing MediaContent and an empty praise list are handled alike, and both hide the
        // names line.
        if (media != null && !CollectionUtil.isListEmpty(media.Praises)) {
            praiseNamesView.setText(media.getPraisesStrs());
            praiseNamesView.setVisibility(View.VISIBLE);
        } else {
            praiseNamesView.setVisibility(View.GONE);
        }
        if (media != null && !CollectionUtil.isListEmpty(media.Appraises)) {
            appraiseAdapter.setContent(media);
            // The adapter is attached only once; on later binds, notifyDataSetChanged redraws the
            // list with the new content.
            if (appraiseList.getAdapter() == null) {
                appraiseList.setAdapter(appraiseAdapter);
            }
            appraiseAdapter.notifyDataSetChanged();
            appraiseList.setVisibility(View.VISIBLE);
        } else {
            appraiseList.setVisibility(View.GONE);
        }
    }

    /**
     * Counts arrive as strings. For example, " 7 " gives 7, while an empty, null or non-numeric
     * value gives 0 rather than throwing.
     */
    private static int count(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing happens before a post is bound. With an adapter present, a failed login check
        // stops every action. With no adapter, the login check is skipped.
        if (snsItem == null || (adapter != null && !adapter.checkLogin())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvPraise:
                // A post the user has already praised sends no second praise request.
                if (!snsItem.isPraise(hostContext)) {
                    getRequest().praise(snsItem, this);
                }
                break;
            case R.id.tvComment:
                if (adapter != null) {
                    // Opening the comment bar passes this view as the callback, so the posted
                    // comment comes back to onSuccess here.
                    adapter.showBottomReview2(position, snsItem, this);
                }
                break;
            case R.id.btnConcern:
                // The follow answer goes to the adapter rather than this view, so onSuccess here
                // never handles it and the follow button is not redrawn from here.
                getRequest().followUsers(snsItem.UserID, adapter);
                break;
            case R.id.btnCollect:
                // The same button deletes the user's own post and collects any other post. The
                // collect answer decides whether the post ends up collected or not.
                if (snsItem.getBtnType() == 1) {
                    getRequest().deleteSns(snsItem, this);
                } else {
                    getRequest().addFavorite(snsItem, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Object onPreExecute(RequestParams request) {
        return null;
    }

    @Override
    public void onProgressUpdate(int progress) {
    }

    @Override
    public void onError(RequestParams request, Object rst) {
        // This cast requires the row to be created with an Activity as its context.
        BaseActivity.onErrorLoginOut((Activity) hostContext, request, rst);
    }

    @Override
    public void onSuccess(RequestParams request, Object rst) {
        // The post is taken from the request rather than from snsItem, because the row may have
        // been rebound to another post while the request was running.
        SnsList_Result_List item = (SnsList_Result_List) request.requestData;
        if (item == null) {
            return;
        }
        switch (request.requestCode) {
            case 810:
                // The post is marked praised and the user is appended to its praisers. For
                // example, a LikeCount of "5" becomes "6", and an unreadable count becomes "1".
                item.intPraise = 1;
                media(item).Praises = add(media(item).Praises, currentUser(null));
                media(item).mStrPraises = null;
                item.LikeCount = String.valueOf(count(item.LikeCount) + 1);
                break;
            case 811:
                // The new comment is appended with the user and the text that was sent. The
                // comment count grows by one, and the comment bar is cleared and closed.
                media(item).Appraises = add(media(item).Appraises,
                        currentUser(String.valueOf(request.getParam("comment"))));
                item.CommentCount = String.valueOf(count(item.CommentCount) + 1);
                if (adapter != null) {
                    adapter.reviewInput.setText("");
                    adapter.hideBottomReview();
                }
                break;
            case 806:
                SnsFavorites favorites = (SnsFavorites) rst;
                // When the answer has no Result, the post stays unchanged but is still redrawn.
                // Otherwise, button type 2 marks the post collected and 3 marks it not collected.
                if (favorites.Result != null) {
                    item.IsCollect = favorites.Result.isCollect;
                    item.CollectCount = favorites.Result.collectCount;
                    item.setBtnType(item.IsCollect ? 2 : 3);
                }
                break;
            case 805:
                if (adapter != null) {
                    // The deleted post is removed from the adapter's list, and the list is
                    // redrawn. The method returns here, because this row no longer shows the post.
                    adapter.getItems().remove(item);
                    adapter.setItems(adapter.getItems());
                    adapter.notifyDataSetChanged();
                }
                return;
            default:
                // Any other request code changes nothing and skips the redraw.
                return;
        }
        // A post the row no longer shows is updated in memory only; it will show the change when
        // it is bound again.
        if (item == snsItem) {
            showCounts(item);
        }
    }

    /**
     * MediaContent is created on first need, so praise and comment answers can append to it even
     * when the server sent none.
     */
    private static SnsList_Result_List_MediaContent media(SnsList_Result_List item) {
        if (item.MediaContent == null) {
            item.MediaContent = new SnsList_Result_List_MediaContent();
        }
        return item.MediaContent;
    }

    /**
     * A null list is replaced by a new one. The caller must store the returned list, because it
     * may be a different object from the one passed in.
     */
    private static ArrayList<SnsList_Result_List_User> add(ArrayList<SnsList_Result_List_User> list,
                                                           SnsList_Result_List_User user) {
        if (list == null) {
            list = new ArrayList<SnsList_Result_List_User>();
        }
        list.add(user);
        return list;
    }

    /** The logged-in user as a praiser, or as the writer of the comment. */
    private SnsList_Result_List_User currentUser(String comment) {
        // The user id comes from the session. The nickname is null when no user info is stored.
        UserInfo_Result info = UserSession.getUserInfo(hostContext);
        SnsList_Result_List_User user = new SnsList_Result_List_User();
        user.UserNo = UserSession.getUserId();
        user.NickName = info == null ? null : info.NickName;
        user.Comment = comment;
        return user;
    }
}
