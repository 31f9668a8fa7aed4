/*
 * Checks the screens that link boles, talents and companies, each run with a user signed in from
 * seed/boss.json. The seed is reloaded before each test. logIn picks the user and sets ShopType on
 * the returned user object, and open from JobJobsTest starts the screen. Screens are read through
 * list, which finds a screen's pull-to-refresh lists in view-tree order, and through row, which
 * has the adapter build a row, at times on the previous row's view. clickRow then reports where a
 * click on a row leads.
 */
package com.master.vhunter.ui.boss;

import static com.master.vhunter.ui.job.JobJobsTest.intent;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.chat.ChattingFragmentActivity;
import com.master.vhunter.ui.job.HRBossDetailsActivity;
import com.master.vhunter.ui.job.TalentBossDetailsActivity;
import com.master.vhunter.ui.me.HRMeRecordActivity;
import com.master.vhunter.ui.me.HRMyChargeActivity;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The boss-relation jobs against the API stand-in: the bole h1 and the talent p1 of the seed.
 */
@RunWith(RobolectricTestRunner.class)
public class BossJobsTest {

    @Before
    public void seed() {
        // Reseeded before each test, so every test starts from the same file, whatever an earlier
        // test stored.
        ApiStandIn.seed("seed/boss.json");
    }

    private static void logIn(String id, String token, int shopType) {
        UserInfo_Result me = ApiStandIn.signIn(id, token);
        // ShopType is written after ApiStandIn.signIn, onto the user object it returns, rather
        // than into the seed.
        me.ShopType = shopType;
    }

    /** The lists of a screen, its tabs' in tab order. */
    private static List<ListView> lists(View root, List<ListView> found) {
        // A depth-first walk in child order. A PullToRefreshListView adds its inner ListView and
        // is not searched further, any other ViewGroup is searched child by child, and leaf views
        // add nothing. On a screen with two tabs, the first tab's list becomes index 0 and the
        // second's index 1.
        if (root instanceof PullToRefreshListView) {
            found.add(((PullToRefreshListView) root).getRefreshableView());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                lists(((ViewGroup) root).getChildAt(i), found);
            }
        }
        return found;
    }

    public static ListView list(Activity screen, int index) {
        // Starting from the window's decor view finds the lists of every tab; an index past the
        // number found throws IndexOutOfBoundsException from ArrayList.get.
        return lists(screen.getWindow().getDecorView(), new ArrayList<ListView>()).get(index);
    }

    /** Row i as the list's adapter makes it, recycling the row made before it. */
    private static View row(ListView list, int i, View recycled) {
        // Passing a recycled view makes the adapter refill an existing row, as a scrolling
        // ListView would; passing null makes it inflate a fresh one.
        return list.getAdapter().getView(i, recycled, list);
    }

    /** The screen and the "ShopNo" that a click on the row opens. */
    private static String clickRow(Activity screen, View row) {
        row.findViewById(R.id.llView).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call sees the start caused by the click just made; with no start it returns null, and
        // the next line throws NullPointerException.
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Class name and extra are packed into one string, e.g. HRBossDetailsActivity's class name
        // followed by " b1", so a single assertEquals checks both.
        return next.getComponent().getClassName() + " " + next.getStringExtra("ShopNo");
    }

    @Test
    public void theBoleSeesWhichCompaniesAndTalentsViewedHim() {
        logIn("h1", "th", 0);
        HRWhoSeenMeActivity screen = open(HRWhoSeenMeActivity.class);
        View company = row(list(screen, 0), 0, null);
        assertEquals("示例科技", text(company, R.id.tvName));
        assertEquals(HRBossDetailsActivity.class.getName() + " b1", clickRow(screen, company));
        assertEquals("小李", text(row(list(screen, 1), 0, null), R.id.tvName));
    }

    @Test
    public void theTalentSeesWhichCompaniesAndBolesViewedHim() {
        logIn("p1", "tp", 2);
        TalentWhoSeenMeActivity screen = open(TalentWhoSeenMeActivity.class);
        View company = row(list(screen, 0), 0, null);
        assertEquals("示例科技", text(company, R.id.tvName));
        assertEquals(TalentBossDetailsActivity.class.getName() + " b1", clickRow(screen, company));
        assertEquals("伯乐甲", text(row(list(screen, 1), 0, null), R.id.tvName));
    }

    @Test
    public void theBoleListsTheCompaniesHeWorksWith() {
        logIn("h1", "th", 0);
        HRJointBossActivity screen = open(HRJointBossActivity.class);
        ListView companies = list(screen, 0);
        View first = row(companies, 0, null);
        assertEquals("示例科技", text(first, R.id.tvName));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivIsAct).getVisibility());
        // The second company row is built on the first row's view, in which ivIsAct was VISIBLE;
        // it must come back GONE, so the adapter has to set that visibility for each row, not only
        // show it.
        View second = row(companies, 1, first);
        assertEquals("测试公司", text(second, R.id.tvName));
        assertEquals(View.GONE, second.findViewById(R.id.ivIsAct).getVisibility());
        // a company's row opens the chat with its account
        second.findViewById(R.id.llView).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChattingFragmentActivity.class.getName(), chat.getComponent().getClassName());
        // The chat Intent carries a serializable FriendInfo_Result under chat_bean, whose UserNo
        // must be the company account b2.
        assertEquals("b2", ((FriendInfo_Result) chat.getSerializableExtra("chat_bean")).UserNo);
    }

    @Test
    public void theBoleSeesHowTheCompaniesAnsweredHisApplications() {
        logIn("h1", "th", 0);
        HRMeRecordActivity screen = open(HRMeRecordActivity.class);
        ListView applications = list(screen, 0);
        View accepted = row(applications, 0, null);
        assertEquals(screen.getString(R.string.hr_boss_accepted), text(accepted, R.id.tvResult));
        assertEquals(HRBossDetailsActivity.class.getName() + " b1", clickRow(screen, accepted));
        // The waiting row is built on the accepted row's view, so both the result text and the
        // click target must be replaced: the click has to open b4, not b1.
        View waiting = row(applications, 1, accepted);
        assertEquals(screen.getString(R.string.progressTextWait), text(waiting, R.id.tvResult));
        assertEquals(HRBossDetailsActivity.class.getName() + " b4", clickRow(screen, waiting));
    }

    @Test
    public void aBossSeesTheCompaniesABoleWorksWith() {
        logIn("p1", "tp", 1);
        BossHRJointBossActivity screen = open(BossHRJointBossActivity.class,
                intent(BossHRJointBossActivity.class).putExtra("userId", "h1"));
        ListView companies = list(screen, 0);
        assertEquals(2, companies.getAdapter().getCount());
        // Two companies are expected for h1, and the second row's tvTrade text is checked in full,
        // label included.
        assertEquals("行业：金融", text(row(companies, 1, null), R.id.tvTrade));
    }

    @Test
    public void theBoleSeesTheCompaniesInvitingHim() {
        logIn("h1", "th", 0);
        HRMyChargeActivity screen = open(HRMyChargeActivity.class);
        View invite = row(list(screen, 0), 0, null);
        assertEquals("邀请公司", text(invite, R.id.tvName));
        assertEquals("制造业", text(invite, R.id.tvTrade));
        assertEquals(HRBossDetailsActivity.class.getName() + " b3", clickRow(screen, invite));
    }

    @Test
    public void theTalentEntrustsABoleOfTheCompanyOnce() {
        logIn("p1", "tp", 2);
        TalentBossJointHRActivity screen = open(TalentBossJointHRActivity.class,
                intent(TalentBossJointHRActivity.class).putExtra("UserNo", "b1"));
        ListView boles = list(screen, 0);
        View bole = row(boles, 0, null);
        assertEquals("伯乐甲", text(bole, R.id.tvName));
        assertEquals(screen.getString(R.string.entrust), text(bole, R.id.tvResult));
        // The row's llEntrust control is clicked, not llView; after await, the first stored
        // entrust row must be owned by p1.
        bole.findViewById(R.id.llEntrust).performClick();
        ApiStandIn.await();
        assertEquals("p1", ApiStandIn.stored("entrusts").get(0).get("_owner"));
        // Row 0 is rebuilt on its own old view, so the label changes from entrust to entrusted
        // only if the adapter's data changed after the click.
        assertEquals(screen.getString(R.string.entrusted), text(row(boles, 0, bole), R.id.tvResult));
    }
}
