/*
 * Tests the Me tab of each of the three roles and the screens its boxes open: counters, medal,
 * balance, favourites, records, role change, account bindings, password reset and profile prompts.
 * `meTab` signs the user in through ApiStandIn, sets the role's fields on the returned user info,
 * builds that role's main tabs and opens the Me fragment tagged tab4. It stores the built tabs in
 * `main`, which `opened`, `favourites` and `accountScreen` then read started intents from, so one
 * of those must follow a `meTab` call. The `@Before` seed gives every test the same user and
 * counters; tests that need other data call `ApiStandIn.seed` again before signing in, and their
 * seed replaces it.
 */
package com.master.vhunter.ui.me;

import static com.master.vhunter.ui.job.JobJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.TalentMianTabActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.job.TalentBossDetailsActivity;
import com.master.vhunter.ui.set.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Me tab of each role, reached from the role's main tabs, and the role change it offers. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * The role's main tabs built by the latest `meTab` call or by a test directly; the helpers
     * read the next started activity from it, so it is null until one of those has run.
     */
    private FragmentActivity main;

    @Before
    public void seed() {
        // One user with three recommends whose Recruiter is that user and two bole rows whose
        // EntUserNo is that user; the boss's tvPostsNum of 3 and tvHrNum of 2 are these two
        // counts.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"MPhone\": \"13800000001\","
                + " \"ShopType\": 1, \"BusinessCode\": \"1\", \"NickName\": \"老王\", \"RoleType\": 0, \"GoldCount\": 1000}],"
                + " \"recommends\": [{\"Recruiter\": \"u1\", \"Progress\": 6}, {\"Recruiter\": \"u1\", \"Progress\": 6}, {\"Recruiter\": \"u1\", \"Progress\": 6}],"
                + " \"boles\": [{\"EntUserNo\": \"u1\", \"Property\": 1}, {\"EntUserNo\": \"u1\", \"Property\": 1}]}");
        // Runs after the seed, in the set-up of every test.
        OrmLiteHelper.release();
    }

    /** The boss's 我 → 设置 → 账号管理, its bindings loaded. */
    private CountManagerActivity accountScreen() {
        // Always signs in as the boss, so the account screen is only reached through the boss's
        // tabs.
        View tab = meTab(MainTabActivity.class, 1);
        tab.findViewById(R.id.iBtnTitleRight).performClick();
        // The settings screen is built from the intent that the title button started on `main`,
        // then its account box starts the account screen.
        SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        set.findViewById(R.id.boxAccount).performClick();
        CountManagerActivity account = Robolectric.buildActivity(CountManagerActivity.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        // Awaits after the account screen is built, so its list of bindings is loaded before it is
        // returned.
        ApiStandIn.await();
        return account;
    }

    /** The list of the favourites screen that the given box of the Me tab opens, its first page loaded. */
    private android.widget.ListView favourites(View tab, int box, Class<? extends FragmentActivity> screen) {
        tab.findViewById(box).performClick();
        // `screen` must be the activity the box starts; the intent is taken from `main`, so `tab`
        // has to belong to the tabs built last.
        FragmentActivity favourites = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
        ApiStandIn.await();
        // Returns the inner ListView of the pull-to-refresh view, so callers offset by its header
        // count to reach the first favourite.
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) favourites.findViewById(R.id.pLvInfo)).getRefreshableView();
    }

    /** Logged in with the given role, the role's main tabs opened on the Me tab. */
    private View meTab(Class<? extends FragmentActivity> tabs, int shopType) {
        // `signIn` returns the signed-in user info, which is changed in place before the tabs are
        // built so that the Me tab shows these values.
        UserInfo_Result me = ApiStandIn.signIn("u1", "t1");
        // The tests pair shop type 1 with MainTabActivity, 0 with HRMainTabActivity and 2 with
        // TalentMianTabActivity.
        me.ShopType = shopType;
        me.BusinessCode = "1";
        me.NickName = "老王";
        main = Robolectric.buildActivity(tabs).setup().get();
        ApiStandIn.await();
        // The Me tab is opened only after the tabs' own loading was awaited, and awaited again so
        // its counters are filled.
        main.findViewById(R.id.tvMe).performClick();
        ApiStandIn.await();
        return main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    /**
     * Returns the class of the screen a box starts; Robolectric's getNextStartedActivity removes
     * the intent it returns, so a second call sees only a later start.
     */
    private String opened(View tab, int id) {
        tab.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theBossSeesHisCountersAndSwitchesToTalent() throws Exception {
        View tab = meTab(MainTabActivity.class, 1);
        assertEquals("老王", text(tab, R.id.tvName));
        // The counts match the seed: three recommends and two boles for this user.
        assertEquals("3", text(tab, R.id.tvPostsNum));
        assertEquals("2", text(tab, R.id.tvHrNum));
        assertEquals(BossMyFavoritesActivity.class.getName(), opened(tab, R.id.boxCollect));
        assertEquals(SetActivity.class.getName(), opened(tab, R.id.iBtnTitleRight));

        tab.findViewById(R.id.boxChange).performClick();
        android.content.Intent change = shadowOf(main).getNextStartedActivity();
        RoleChangeActivity roles = Robolectric.buildActivity(RoleChangeActivity.class, change).setup().get();
        // Choosing talent sends the change, and the assertions after the await check it in three
        // places: the stored user, the screen started next and the app's in-memory user info.
        roles.findViewById(R.id.ivTalent).performClick();
        ApiStandIn.await();
        assertEquals("2", String.valueOf(ApiStandIn.stored("users").get(0).get("ShopType")));
        assertEquals(TalentMianTabActivity.class.getName(),
                shadowOf(roles).getNextStartedActivity().getComponent().getClassName());
        // The in-memory user info must follow the stored change, or the talent tabs would still
        // see shop type 1.
        assertEquals(2, VhunterApp.getApp(roles).userInfo.ShopType);
    }

    @Test
    public void theRoleChangesProgressDialogClosesWhenTheChangeSucceeds() {
        View tab = meTab(MainTabActivity.class, 1);
        tab.findViewById(R.id.boxChange).performClick();
        RoleChangeActivity roles = Robolectric.buildActivity(RoleChangeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        roles.findViewById(R.id.ivTalent).performClick();
        // The dialog is captured right after the click, before the await, so the later check is on
        // the dialog that was showing while the change ran.
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ApiStandIn.await();
        assertEquals("2", String.valueOf(ApiStandIn.stored("users").get(0).get("ShopType")));
        assertFalse(progress.isShowing());
    }

    @Test
    public void theBossSeesABalanceOfMillionsToTheJiao() {
        // Reseeds with only a balance; GoldCount 123456789 must show as 12,345,678.9, the count
        // divided by ten with thousands grouped.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 1, \"RoleType\": 0, \"GoldCount\": 123456789}]}");
        assertEquals("12,345,678.9", text(meTab(MainTabActivity.class, 1), R.id.tvAccount));
    }

    @Test
    public void theBossSeesHisMedal() {
        UserInfo_Result me = ApiStandIn.signIn("u1", "t1");
        me.ShopType = 1;
        me.Level = 2;
        // Builds the tabs without `meTab`, so Level can be set on the user first; unlike `meTab`,
        // there is no await before the Me tab is opened.
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.tvMe).performClick();
        ApiStandIn.await();
        TextView medal = (TextView) main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.tvMedal);
        assertEquals(View.VISIBLE, medal.getVisibility());
        // A Level of 2 shows the people_medal1 string.
        assertEquals(main.getString(R.string.people_medal1), medal.getText().toString());
    }

    @Test
    public void theHrSeesHerNameAndOpensHerFavourites() {
        // The HR tab is checked only for the name and the screens its boxes open.
        View tab = meTab(HRMainTabActivity.class, 0);
        assertEquals("老王", text(tab, R.id.tvName));
        assertEquals(HRMyFavoritesActivity.class.getName(), opened(tab, R.id.boxCollect));
        assertEquals(SetActivity.class.getName(), opened(tab, R.id.iBtnTitleRight));
    }

    @Test
    public void theTalentSeesWhoIsInterestedAndHerFavourites() {
        View tab = meTab(TalentMianTabActivity.class, 2);
        assertEquals("老王", text(tab, R.id.tvName));
        // The talent's Me tab has its own boxes, one for interest shown in her and one for
        // collected positions.
        assertEquals(TalentWhoInterestActivity.class.getName(), opened(tab, R.id.boxWhoInterested));
        assertEquals(TalentMyFavoritesActivity.class.getName(), opened(tab, R.id.boxCollectPosition));
    }

    @Test
    public void theTalentSeesHerFavouriteJobAndDropsIt() {
        // The position carries both PositionID and positionID with the same value.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 2}],"
                + " \"collects\": [{\"_owner\": \"u1\", \"collectIDs\": \"j1\"}],"
                + " \"positions\": [{\"PositionID\": \"j1\", \"positionID\": \"j1\", \"PositionName\": \"Java工程师\"}]}");
        android.widget.ListView jobs = favourites(meTab(TalentMianTabActivity.class, 2), R.id.boxCollectPosition, TalentMyFavoritesActivity.class);
        // The first row after the list's headers is the one collected position.
        View row = jobs.getAdapter().getView(jobs.getHeaderViewsCount(), null, jobs);
        assertEquals("Java工程师", text(row, R.id.tvPositionName));
        // The collect toggle on the row itself uncollects the position; after the await, the
        // stored collects must be empty.
        row.findViewById(R.id.llCollect).performClick();
        ApiStandIn.await();
        assertEquals(0, ApiStandIn.stored("collects").size());
    }

    @Test
    public void theAccountScreenBindsWeChatAndUnbindsQq() {
        // The user starts with one bind, which is the list's second row below.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 1, \"RoleType\": 0}],"
                + " \"binds\": [{\"_owner\": \"u1\", \"OpenAuth\": 3, \"OpenUserID\": \"qq1\"}]}");
        android.os.Bundle auth = new android.os.Bundle();
        auth.putString("uid", "wx1");
        auth.putString("access_token", "wxtoken");
        // Primes the social service named "com.umeng.login" with a uid, a token and a unionid; the
        // unionid is the value the binding later stores.
        com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.login")
                .answer(auth, new java.util.HashMap<String, Object>(java.util.Map.of("unionid", "wxu1")), 200);
        CountManagerActivity account = accountScreen();
        android.widget.ListView sns = (android.widget.ListView) account.findViewById(R.id.mLvSnsList);
        // Clicks row 0 with no view; the click goes by position only.
        sns.performItemClick(null, 0, 0);
        ApiStandIn.await();
        // The new bind is appended after the seeded one, so it is at index 1.
        assertEquals("wxu1", ApiStandIn.stored("binds").get(1).get("openUserID"));
        // The first row now shows the bound state.
        assertEquals(account.getString(R.string.meUserInfoStateYes), text(sns.getAdapter().getView(0, null, sns), R.id.tvState));

        // Row 1 is the seeded bind; clicking it asks for confirmation before unbinding.
        sns.performItemClick(null, 1, 1);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
        // After unbinding, only the bind added above remains.
        assertEquals(1, ApiStandIn.stored("binds").size());
        assertEquals(account.getString(R.string.meUserInfoStateNo), text(sns.getAdapter().getView(1, null, sns), R.id.tvState));
    }

    @Test
    public void theAccountScreenShowsTheBoundPhoneBesideThreeBoundAccounts() {
        // Four binds with four different OpenAuth values; one holds the phone number.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 1, \"RoleType\": 0}],"
                + " \"binds\": [{\"_owner\": \"u1\", \"OpenAuth\": 4, \"OpenUserID\": \"wx1\"}, {\"_owner\": \"u1\", \"OpenAuth\": 3, \"OpenUserID\": \"qq1\"},"
                + " {\"_owner\": \"u1\", \"OpenAuth\": 2, \"OpenUserID\": \"wb1\"}, {\"_owner\": \"u1\", \"OpenAuth\": 5, \"OpenUserID\": \"13800000001\"}]}");
        CountManagerActivity account = accountScreen();
        // The phone is masked to its first three and last four digits, with four asterisks
        // between.
        assertEquals("138****0001", ((TextView) account.findViewById(R.id.tvState)).getText().toString());
    }

    @Test
    public void theTalentSeesTheCompaniesInterestedInHer() {
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 2, \"RoleType\": 0}],"
                + " \"resumes\": [{\"PersonalNo\": \"r1\", \"_owner\": \"u1\"}], \"recommends\": [{\"PersonalNo\": \"r1\","
                + " \"EnterpriseName\": \"示例科技\", \"EnterpriseNo\": \"b1\", \"CreatedTime\": \"12-05\"}]}");
        // The profile's PersonalNo links the user to the recommend, whose enterprise is listed.
        meTab(TalentMianTabActivity.class, 2).findViewById(R.id.boxWhoInterested).performClick();
        TalentWhoInterestActivity interested = Robolectric.buildActivity(TalentWhoInterestActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ApiStandIn.await();
        android.widget.ListView companies = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                interested.findViewById(R.id.lvAction)).getRefreshableView();
        View row = companies.getAdapter().getView(companies.getHeaderViewsCount(), null, companies);
        assertEquals("示例科技", text(row, R.id.tvName));
        // The CreatedTime string is shown as seeded.
        assertEquals("12-05", text(row, R.id.tvTime));
        row.findViewById(R.id.llView).performClick();
        Intent company = shadowOf(interested).getNextStartedActivity();
        assertEquals(TalentBossDetailsActivity.class.getName(), company.getComponent().getClassName());
        // a company without positions: its page opens without the positions' title row
        TalentBossDetailsActivity details = Robolectric.buildActivity(TalentBossDetailsActivity.class, company).setup().get();
        ApiStandIn.await();
        // The seed has no positions for the enterprise, so its page hides the positions' title
        // row.
        assertEquals(View.GONE, details.findViewById(R.id.llTa).getVisibility());
    }

    @Test
    public void theBossSeesHisFavouriteHr() {
        // The second user is the collected HR, with the name and function shown in the row.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 1, \"RoleType\": 0},"
                + " {\"UserID\": \"h1\", \"NickName\": \"伯乐甲\", \"FunctionText\": \"猎头顾问\"}],"
                + " \"collects\": [{\"_owner\": \"u1\", \"collectIDs\": \"h1\", \"collectType\": 5}]}");
        android.widget.ListView hrs = favourites(meTab(MainTabActivity.class, 1), R.id.boxCollect, BossMyFavoritesActivity.class);
        View row = hrs.getAdapter().getView(hrs.getHeaderViewsCount(), null, hrs);
        assertEquals("伯乐甲", text(row, R.id.tvName));
        assertEquals("猎头顾问", text(row, R.id.tvJob));
        // Passing the row back as the convert view returns that same row, so the adapter reuses
        // recycled views.
        assertEquals(row, hrs.getAdapter().getView(hrs.getHeaderViewsCount(), row, hrs));
    }

    @Test
    public void theBossSeesHisFavouriteResumeOnceAfterHePullsItsListDown() {
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 1, \"RoleType\": 0}],"
                + " \"collects\": [{\"_owner\": \"u1\", \"collectIDs\": \"r1\", \"collectType\": 2}],"
                + " \"resumes\": [{\"PersonalNo\": \"r1\", \"Name\": \"李雷\"}]}");
        meTab(MainTabActivity.class, 1).findViewById(R.id.boxCollect).performClick();
        FragmentActivity favourites = Robolectric.buildActivity(BossMyFavoritesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ApiStandIn.await();
        // The right tab of the favourites screen switches to the resume favourites.
        favourites.findViewById(R.id.tvMyTabRight).performClick();
        ApiStandIn.await();
        View pull = com.master.vhunter.ui.myorder.MyOrderJobsTest.fragment(favourites, BossFavoriteResumeFragment.class)
                .getView().findViewById(R.id.pLvInfo);
        // Pulls the resume list down to refresh it while it already holds the resume.
        com.master.vhunter.ui.found.FoundJobsTest.pullDown(pull);
        ApiStandIn.await();
        android.widget.ListView resumes = ((com.handmark.pulltorefresh.library.PullToRefreshListView) pull).getRefreshableView();
        // Counts only the data rows; after the refresh the one resume must appear once, not be
        // added again.
        assertEquals(1, resumes.getAdapter().getCount() - resumes.getHeaderViewsCount() - resumes.getFooterViewsCount());
    }

    @Test
    public void theHrSeesHerFavouritePosition() {
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 0, \"RoleType\": 0}],"
                + " \"collects\": [{\"_owner\": \"u1\", \"collectIDs\": \"j1\"}],"
                + " \"positions\": [{\"PositionID\": \"j1\", \"PositionName\": \"产品经理\"}]}");
        android.widget.ListView jobs = favourites(meTab(HRMainTabActivity.class, 0), R.id.boxCollect, HRMyFavoritesActivity.class);
        View row = jobs.getAdapter().getView(jobs.getHeaderViewsCount(), null, jobs);
        assertEquals("产品经理", text(row, R.id.tvPositionName));
        // Checks view reuse as for the favourite HR.
        assertEquals(row, jobs.getAdapter().getView(jobs.getHeaderViewsCount(), row, jobs));
    }

    @Test
    public void theHrsFavouritePositionGoesWhenSheUncollectsItOnItsPage() {
        // The collect is typed 1 and the position carries both id spellings, so the details page
        // knows it is collected.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 0, \"RoleType\": 0}],"
                + " \"collects\": [{\"_owner\": \"u1\", \"collectIDs\": \"j1\", \"collectType\": 1}],"
                + " \"positions\": [{\"PositionID\": \"j1\", \"positionID\": \"j1\", \"PositionName\": \"产品经理\"}]}");
        android.widget.ListView jobs = favourites(meTab(HRMainTabActivity.class, 0), R.id.boxCollect, HRMyFavoritesActivity.class);
        jobs.getAdapter().getView(jobs.getHeaderViewsCount(), null, jobs).findViewById(R.id.llView).performClick();
        android.app.Activity details = Robolectric.buildActivity(com.master.vhunter.ui.job.HRJobDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ApiStandIn.await();
        // The collect button on the details page uncollects the position.
        details.findViewById(R.id.ibCollect).performClick();
        ApiStandIn.await();
        assertEquals(0, ApiStandIn.stored("collects").size());
        // The favourites list built before the details page now holds only headers and footers, so
        // the removal reached the earlier screen's adapter too.
        assertEquals(jobs.getHeaderViewsCount() + jobs.getFooterViewsCount(), jobs.getAdapter().getCount());
    }

    @Test
    public void theHrSeesTheCompaniesSheAppliedTo() {
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 0, \"RoleType\": 0}],"
                + " \"boles\": [{\"BoleUserNo\": \"u1\", \"EntNickName\": \"示例科技\", \"ApplyTime\": \"12-06\", \"Property\": 1}]}");
        meTab(HRMainTabActivity.class, 0).findViewById(R.id.boxRecord).performClick();
        FragmentActivity records = Robolectric.buildActivity(HRMeRecordActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ApiStandIn.await();
        android.widget.ListView companies = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                records.findViewById(R.id.lvContent)).getRefreshableView();
        View row = companies.getAdapter().getView(companies.getHeaderViewsCount(), null, companies);
        assertEquals("示例科技", text(row, R.id.tvName));
        // A bole row with Property 1 shows the hr_boss_accepted result.
        assertEquals(records.getString(R.string.hr_boss_accepted), text(row, R.id.tvResult));
    }

    @Test
    public void theHrSeesTheBossesInvitingHer() {
        // Property is seeded as the string "0".
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 0, \"RoleType\": 0}],"
                + " \"boles\": [{\"BoleUserNo\": \"u1\", \"Property\": \"0\", \"EntNickName\": \"邀请公司\","
                + " \"EntComProperty\": \"民营\", \"EntBusinessText\": \"制造业\"}]}");
        meTab(HRMainTabActivity.class, 0).findViewById(R.id.boxAgency).performClick();
        FragmentActivity charges = Robolectric.buildActivity(HRMyChargeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ApiStandIn.await();
        android.widget.ListView bosses = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                charges.findViewById(R.id.lvContent)).getRefreshableView();
        View row = bosses.getAdapter().getView(bosses.getHeaderViewsCount(), null, bosses);
        // Only the inviting company's name is checked.
        assertEquals("邀请公司", text(row, R.id.tvName));
    }

    @Test
    public void aTalentPicksACollectedJobToSendInChat() {
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 2}],"
                + " \"collects\": [{\"_owner\": \"u1\", \"collectIDs\": \"j1\"}],"
                + " \"positions\": [{\"PositionID\": \"j1\", \"positionID\": \"j1\", \"PositionName\": \"Java工程师\"}]}");
        UserInfo_Result me = ApiStandIn.signIn("u1", "t1");
        me.ShopType = 2;
        // as the chat's "send a job" opens it
        android.content.Intent choose = new android.content.Intent(RuntimeEnvironment.getApplication(),
                TalentCollectPositionActivity.class).putExtra("chat_send", true);
        TalentCollectPositionActivity pick = Robolectric.buildActivity(TalentCollectPositionActivity.class, choose).setup().get();
        ApiStandIn.await();
        android.widget.ListView jobs = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                pick.findViewById(R.id.lvAction)).getRefreshableView();
        // In picking mode a row click sets the result at once, with no await, instead of opening
        // the position.
        jobs.getAdapter().getView(jobs.getHeaderViewsCount(), null, jobs).findViewById(R.id.llView).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(pick).getResultCode());
        com.master.vhunter.ui.job.bean.SearchJobList_Item sent = (com.master.vhunter.ui.job.bean.SearchJobList_Item)
                shadowOf(pick).getResultIntent().getSerializableExtra("chat_send");
        assertEquals("Java工程师", sent.PositionName);
        // Both the name and the id reach the chat.
        assertEquals("j1", sent.PositionID);
    }

    @Test
    public void aNewPasswordIsSetWithTheTextedCode() {
        UserInfo_Result me = ApiStandIn.signIn("u1", "t1");
        me.MPhone = "13800000001";
        ModPwdValidateActivity screen = Robolectric.buildActivity(ModPwdValidateActivity.class).setup().get();
        // Sending the code stores it under "codes", which the test reads back later.
        screen.findViewById(R.id.tvSend).performClick();
        ApiStandIn.await();
        android.widget.EditText code = (android.widget.EditText) screen.findViewById(R.id.tvPassward);
        // A wrong code is rejected locally with a toast; no request is awaited before the toast is
        // read.
        code.setText("12");
        screen.findViewById(R.id.tvNext).performClick();
        assertEquals(screen.getString(R.string.ToastVerificationCodeError), ((TextView) org.robolectric.shadows.ShadowToast
                .getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());
        // Types the code that was stored when it was sent, so the second attempt passes the check.
        code.setText((String) ApiStandIn.stored("codes").get(0).get("ValidCode"));
        ((android.widget.EditText) screen.findViewById(R.id.tvPassward2)).setText("newpw9");
        screen.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();
        // After the await the new password is stored on the user and the screen finishes.
        assertEquals("newpw9", ApiStandIn.stored("users").get(0).get("password"));
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void theLegacyCollectionsListTheCollectedJobsAndDeleteTwoSelected() {
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 2}],"
                + " \"collects\": [{\"_owner\": \"u1\", \"collectIDs\": \"j1\"}, {\"_owner\": \"u1\", \"collectIDs\": \"j2\"},"
                + " {\"_owner\": \"u1\", \"collectIDs\": \"j3\"}],"
                + " \"positions\": [{\"PositionID\": \"j1\", \"PositionName\": \"Java工程师\"}, {\"PositionID\": \"j2\"}, {\"PositionID\": \"j3\"}]}");
        ApiStandIn.signIn("u1", "t1");
        // CollectMainActivity is built directly, without any Me tab.
        CollectMainActivity collections = Robolectric.buildActivity(CollectMainActivity.class).setup().get();
        ApiStandIn.await();
        android.widget.ListView jobs = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                collections.findViewById(R.id.pLvJob)).getRefreshableView();
        View row = jobs.getAdapter().getView(jobs.getHeaderViewsCount(), null, jobs);
        assertEquals("Java工程师", text(row, R.id.tvPositionName));
        // Checks view reuse as above.
        assertEquals(row, jobs.getAdapter().getView(jobs.getHeaderViewsCount(), row, jobs));
        // The title button turns on selection mode; the row clicks that follow select rather than
        // open.
        collections.findViewById(R.id.iBtnTitleRight).performClick();
        for (int i = 0; i < 2; i++) {
            // Selects the first two rows, j1 and j2.
            jobs.getAdapter().getView(jobs.getHeaderViewsCount() + i, null, jobs).findViewById(R.id.llView).performClick();
        }
        collections.findViewById(R.id.btnDel).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
        // Deleting the two selected ids leaves only j3.
        assertEquals("j3", ApiStandIn.stored("collects").get(0).get("collectIDs"));
        assertEquals(1, ApiStandIn.stored("collects").size());
    }

    @Test
    public void aBoleWithoutAFullProfileIsLedFromHisRecommendationToHisPersonalInfo() {
        // The user's RoleType, real name and Sex are seeded; the RoleType is set again on the
        // signed-in info below.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 0, \"RoleType\": 101,"
                + " \"RealName\": \"王小明\", \"Sex\": \"2\"}]}");
        UserInfo_Result me = ApiStandIn.signIn("u1", "t1");
        me.RoleType = 101;
        com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes resume = new com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes();
        resume.Name = "张三";
        android.app.Activity recommend = Robolectric.buildActivity(com.master.vhunter.ui.resume.RecommendPostaCommentActivity.class,
                new android.content.Intent().putExtra("RESULTBEAN", resume)).setup().get();
        // All five ratings and a remark are filled so that the form itself is complete.
        for (int id : new int[] {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5}) {
            ((android.widget.RatingBar) recommend.findViewById(id)).setRating(4);
        }
        ((android.widget.EditText) recommend.findViewById(R.id.et_remark)).setText("沟通顺畅");
        recommend.findViewById(R.id.btnAdd).performClick();
        // Confirming the dialog starts the personal info screen instead of submitting, since the
        // profile is not complete.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(recommend).getNextStartedActivity()).setup().get();
        ApiStandIn.await();
        // The personal info screen shows the seeded real name.
        assertEquals("王小明", ((com.master.vhunter.view.CommInputBox) info.findViewById(R.id.boxPersonalName)).getRightGrayNull().getText().toString());
        // The seeded Sex value shows as the resume_sex_woman string.
        assertEquals(info.getString(R.string.resume_sex_woman),
                ((com.master.vhunter.view.CommInputBox) info.findViewById(R.id.boxPersonalGender)).getRightGrayNull().getText().toString());
        // The company section is hidden on this screen.
        assertEquals(View.GONE, info.findViewById(R.id.llCompany).getVisibility());
    }
}
