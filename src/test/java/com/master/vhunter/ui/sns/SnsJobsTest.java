/*
 * Drives the social-feed screens through Robolectric against ApiStandIn: the feed fragment of the
 * main tabs, the post editor, the ad detail, the publish menu and the picture gallery. Before each
 * test, the seed from seed/sns.json is loaded and u1 is signed in. Each test then taps views and
 * calls ApiStandIn.await() before it reads anything. That ordering matters: await is what delivers
 * the pending responses, so adapters, the cache, stored rows, started intents and toasts only
 * reflect a tap once it has run. A test that reseeds after the @Before step replaces the seeded
 * rows for the rest of that test.
 */
package com.master.vhunter.ui.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.hunter.HunterJobsTest;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.photo.PreviewActivity;
import com.master.vhunter.ui.poster.PosterManagerActivity;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List;
import com.master.vhunter.ui.sns.cache.SnsCacheStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * The feed's jobs against the API stand-in, logged in as the seeded user u1.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsJobsTest {

    @Before
    public void logIn() {
        // Reseeding here for every test means each test starts from the same rows, whatever an
        // earlier test stored.
        ApiStandIn.seed("seed/sns.json");
        UserInfo_Result me = ApiStandIn.signIn("u1", "t1");
        // The signed-in user's ShopType is set on the returned object; the paging test's own seed
        // also gives u1 ShopType 1.
        me.ShopType = 1;
    }

    @Test
    public void theFeedTabShowsThePostsAndKeepsTheFirstPage() {
        // setupActivity takes the screen through create, start and resume, but the feed fragment
        // is only shown once tvSns is tapped.
        MainTabActivity tabs = Robolectric.setupActivity(MainTabActivity.class);
        tabs.findViewById(R.id.tvSns).performClick();
        ApiStandIn.await();
        ListView list = ((PullToRefreshListView) tabs.findViewById(R.id.lvAction)).getRefreshableView();
        // Asking for the position equal to getHeaderViewsCount() skips the pull-to-refresh header
        // rows, so this builds the first real post.
        View post = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("李四", ((TextView) post.findViewById(R.id.tvNickName)).getText().toString());
        // The feed's first page is also written to SnsCacheStore; reading ID b1 back ties the
        // cache to the same response that filled the list.
        assertEquals("b1", SnsCacheStore.loadSnsList().get(0).ID);
    }

    @Test
    public void aFilteredFeedLoadsItsNextPageOfTheSameType() {
        StringBuilder posts = new StringBuilder();
        for (int i = 0; i < 50; i++) {
            // Builds posts p0 to p49 with TypeID 1 for even i and 2 for odd i, so exactly 25 are
            // of type 1; for example, i = 3 gives TypeID 2 and CreateTime 09:13. Minutes run from
            // 10 + 0 to 10 + 49, so every time is distinct.
            posts.append(i == 0 ? "" : ",").append("{\"ID\": \"p").append(i).append("\", \"TypeID\": ").append(1 + i % 2)
                    .append(", \"UserID\": \"u1\", \"CreateTime\": \"2026-12-01 09:").append(10 + i).append(":00\"}");
        }
        // This replaces the seed loaded in @Before, leaving only u1 and these 50 posts.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 1}], \"sns\": [" + posts + "]}");
        MainTabActivity tabs = Robolectric.setupActivity(MainTabActivity.class);
        tabs.findViewById(R.id.tvSns).performClick();
        ApiStandIn.await();
        SnsFragment feed = (SnsFragment) tabs.getSupportFragmentManager().findFragmentByTag("tab3");
        feed.getView().findViewById(R.id.tvTitleLeft).performClick();
        // The type menu is a popup window rather than a dialog, so it is found through the
        // application's shadow; entry tv2 picks the filter.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv2).performClick();
        ApiStandIn.await();
        // The first filtered page holds 20 of the 25 type-1 posts.
        assertEquals(20, feed.snsAdapter.getItems().size());
        HunterJobsTest.pullUp(feed.listView.getRefreshableView());
        // Pulling up fetches the next page, which adds the remaining 5 type-1 posts: 20 + 5 = 25.
        assertEquals(25, feed.snsAdapter.getItems().size());
        // Every item having TypeID 1 shows that the next-page request kept the filter instead of
        // mixing in type-2 posts.
        for (SnsList_Result_List post : feed.snsAdapter.getItems()) {
            assertEquals(1, post.TypeID);
        }
    }

    @Test
    public void aFilterWithNoPostsShowsAnEmptyFeed() {
        MainTabActivity tabs = Robolectric.setupActivity(MainTabActivity.class);
        tabs.findViewById(R.id.tvSns).performClick();
        ApiStandIn.await();
        SnsFragment feed = (SnsFragment) tabs.getSupportFragmentManager().findFragmentByTag("tab3");
        // The seed holds a single post, which is shown before any filter is chosen.
        assertEquals(1, feed.snsAdapter.getItems().size());
        feed.getView().findViewById(R.id.tvTitleLeft).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv3).performClick();
        ApiStandIn.await();
        // Filter tv3 matches no post; the adapter is emptied rather than keeping the earlier post.
        assertEquals(0, feed.snsAdapter.getItems().size());
    }

    @Test
    public void aWrittenPostIsPublishedAndTheEditorCloses() {
        SnsAddActivity screen = Robolectric.setupActivity(SnsAddActivity.class);
        ((EditText) screen.findViewById(R.id.etContent)).setText("今天招到人了");
        screen.findViewById(R.id.tvAdd).performClick();
        ApiStandIn.await();
        // Index 1, because the seed's own post sits at index 0 and the new post is appended after
        // it.
        Map<String, Object> post = ApiStandIn.stored("sns").get(1);
        // The text is stored nested, as a map under BlogText with the key Text.
        assertEquals("今天招到人了", ((Map<?, ?>) post.get("BlogText")).get("Text"));
        // _owner records the signed-in user, u1.
        assertEquals("u1", post.get("_owner"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyPostIsNotSent() {
        SnsAddActivity screen = Robolectric.setupActivity(SnsAddActivity.class);
        screen.findViewById(R.id.tvAdd).performClick();
        ApiStandIn.await();
        // Still only the seeded post, so the empty post never reached ApiStandIn.
        assertEquals(1, ApiStandIn.stored("sns").size());
        // The toast uses a custom view, so its message is read from tvToast.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast);
        assertEquals(screen.getString(R.string.snsInfoNull), toast.getText().toString());
        // The editor stays open so the user can still type.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anAdOpensWithItsNews() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AdsDetailsActivity.class)
                .putExtra("newID", "n1");
        // The intent carries newID n1; await delivers that news item's lookup before the title and
        // content are read.
        AdsDetailsActivity screen = Robolectric.buildActivity(AdsDetailsActivity.class, open).setup().get();
        ApiStandIn.await();
        assertEquals("春季招聘会", ((TextView) screen.findViewById(R.id.newsDetail_title)).getText().toString());
        assertEquals("欢迎参加", ((TextView) screen.findViewById(R.id.newsDetail_content)).getText().toString());
        screen.findViewById(R.id.newsDetail_image).performClick();
        // Tapping the image starts PreviewActivity with the image address in the extra "bitmap".
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://app2.service.example/files/1/fair.png", preview.getStringExtra("bitmap"));
    }

    @Test
    public void thePublishMenuOpensTheTaskScreenForACompanyAccount() {
        TabAddActivity menu = Robolectric.setupActivity(TabAddActivity.class);
        // Lets any request the menu started on creation finish before the tap.
        ApiStandIn.await();
        menu.findViewById(R.id.itTask).performClick();
        assertEquals(PosterManagerActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePublishMenuKeepsTheTaskScreenFromAPersonalAccount() {
        // The app's token is changed to t3 before the menu is created, so its requests go out
        // under t3 instead of t1; the test expects that account to be refused the task screen.
        VhunterApp.getApp(RuntimeEnvironment.getApplication()).userInfo.Token = "t3";
        TabAddActivity menu = Robolectric.setupActivity(TabAddActivity.class);
        ApiStandIn.await();
        menu.findViewById(R.id.itTask).performClick();
        // No activity is started; the refusal shows only as the toast checked next.
        assertNull(shadowOf(menu).getNextStartedActivity());
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast);
        assertEquals(menu.getString(R.string.tab_new_auth_no), toast.getText().toString());
    }

    @Test
    public void aPostsPicturesOpenAtTheChosenOne() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SnsGalleryActivity.class)
                .putStringArrayListExtra("PicIDs", new ArrayList<String>(Arrays.asList("http://img.example/1.png",
                        "http://img.example/2.png")))
                .putExtra("position", 1);
        // Position 1 of two pictures means the pager must open on the second one.
        SnsGalleryActivity screen = Robolectric.buildActivity(SnsGalleryActivity.class, open).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
