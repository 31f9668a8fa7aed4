/*
 * Drives the contact screens under Robolectric against data served by ApiStandIn. Before each
 * test, logIn loads seed/contacts.json, registers PhoneBook as the device contacts provider and
 * signs in user 1001 with ShopType 1 and EntId e1. A test opens a contacts screen, reads counts or
 * list rows, or clicks an invite button, then calls ApiStandIn.await so the request answers before
 * the stored rows or the toast are checked. Some tests reseed or change the app's signed-in user
 * before opening a screen, so those changes have to come first.
 */
package com.master.vhunter.ui.contacts;

import static com.master.vhunter.ui.job.JobJobsTest.next;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.row;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static com.master.vhunter.ui.job.JobJobsTest.toast;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;

import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.view.CommImageTwoText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone-book jobs: the device's contacts hold three numbers; against the API stand-in (seed/contacts.json), as the boss 1001. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    /** The device's phone book (the contacts provider), as the test fills it. */
    public static class PhoneBook extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, selection, arguments and order and builds a MatrixCursor over whatever
         * projection the caller asks for. MatrixCursor.addRow throws unless the projection has
         * exactly four columns, because every row below carries four values.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            // The numbers come in three formats: plain digits, a +86 prefix with spaces, and
            // spaces only. Test thePhoneBookPairsEveryNameWithItsAccountOrAnInvite expects 张三 and
            // 李四 to be matched to accounts despite that formatting, and 王五 to match none.
            c.addRow(new Object[] {"王五", "13900000009", 3, 3});
            c.addRow(new Object[] {"张三", "+86 138 0000 0002", 1, 1});
            c.addRow(new Object[] {"李四", "138 0000 0003", 2, 2});
            return c;
        }

        /**
         * The provider is read-only here: getType and insert return null, and delete and update
         * report zero rows.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void logIn() {
        // Seeding comes before signIn, so the sign-in happens against this seed. A test that seeds
        // again later does so after this sign-in has run.
        ApiStandIn.seed("seed/contacts.json");
        // Registers PhoneBook under the authority com.android.contacts, so contact queries on that
        // authority reach the three rows above.
        Robolectric.buildContentProvider(PhoneBook.class).create("com.android.contacts");
        UserInfo_Result me = ApiStandIn.signIn("1001", "t1");
        // These fields are set on the object signIn returned. The HR tests set ShopType 0 on the
        // app's userInfo themselves before opening the HR screens.
        me.ShopType = 1;
        me.EntId = "e1";
    }

    @Test
    public void theBossFindsTheHrsInHisPhoneBookAndInvitesOne() {
        BossContactsActivity contacts = open(BossContactsActivity.class, "x", null);
        // The local-contacts row's right button counts all three phone book entries, while the
        // HR-friend row counts just one matched account.
        assertEquals("3", ((CommImageTwoText) contacts.findViewById(R.id.layoutLocalContacts)).getBtnRight().getText().toString());
        assertEquals("1", ((CommImageTwoText) contacts.findViewById(R.id.layoutHRFriend)).getBtnRight().getText().toString());
        BossMyContactsHRActivity hrs = next(contacts, R.id.layoutHRFriend, BossMyContactsHRActivity.class);
        ListView list = (ListView) hrs.findViewById(R.id.list);
        // When headers exist, ListView.getAdapter returns a HeaderViewListAdapter, so position
        // getHeaderViewsCount is the first data row rather than a header.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.btnInvite).performClick();
        // Waits for the invite request to answer before the stored rows are read.
        ApiStandIn.await();
        // The boles row for boleUserNo 1002 must record the inviting boss 1001 as its _owner.
        assertEquals("1001", row("boles", "boleUserNo", "1002").get("_owner"));
    }

    @Test
    public void theBossInvitesTheHrHisSearchFinds() {
        // This replaces the file seed with boss 1001 and two HRs (ShopType 0, WarrantStatus 2).
        // Their MPhone values 13800000002 and 13800000003 correspond to the phone book's 张三 and 李四
        // once spaces and the +86 prefix are dropped.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"1001\", \"Token\": \"t1\", \"ShopType\": 1},"
                + " {\"UserID\": \"1002\", \"NickName\": \"伯乐张\", \"MPhone\": \"13800000002\", \"ShopType\": 0, \"WarrantStatus\": 2},"
                + " {\"UserID\": \"1003\", \"NickName\": \"老李\", \"MPhone\": \"13800000003\", \"ShopType\": 0, \"WarrantStatus\": 2}]}");
        BossMyContactsHRActivity hrs = next(open(BossContactsActivity.class, "x", null), R.id.layoutHRFriend, BossMyContactsHRActivity.class);
        // Typing 老李 filters the list so that the first data row is user 1003. The stored row for
        // 1003 rather than 1002 proves that the filtered row was the one invited.
        hrs.searchEdit.setText("老李");
        ListView list = (ListView) hrs.findViewById(R.id.list);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.btnInvite).performClick();
        ApiStandIn.await();
        assertEquals("1001", row("boles", "boleUserNo", "1003").get("_owner"));
    }

    /** Every name of the phone book shows its own account, an unregistered one the invite button. */
    @Test
    public void thePhoneBookPairsEveryNameWithItsAccountOrAnInvite() {
        PhoneContactsActivity phones = open(PhoneContactsActivity.class, "x", null);
        ListView list = (ListView) phones.findViewById(R.id.list);
        // Keyed by contact name, so a name listed twice would collapse into one entry and the size
        // check of 3 below would catch it.
        java.util.Map<String, String> shown = new java.util.HashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row maps to 邀请 when its invite button is visible, and otherwise to the text of
            // its nickname field.
            android.view.View row = list.getAdapter().getView(i, null, list);
            shown.put(text(row, R.id.tvName), row.findViewById(R.id.btnInvite).getVisibility() == android.view.View.VISIBLE
                    ? "邀请" : text(row, R.id.tvNickName));
        }
        // Exactly three distinct names, one per phone book row.
        assertEquals(3, shown.size());
        assertEquals("昵称：伯乐张", shown.get("张三"));
        assertEquals("昵称：老李", shown.get("李四"));
        assertEquals("邀请", shown.get("王五"));
    }

    @Test
    public void thePhoneBookClosedListensForRefreshesNoMore() {
        // setup takes the activity through create, start and resume. The pause, stop and destroy
        // calls below then take it to the end of its life.
        org.robolectric.android.controller.ActivityController<PhoneContactsActivity> phones = Robolectric.buildActivity(PhoneContactsActivity.class).setup();
        ApiStandIn.await();
        phones.pause().stop().destroy();
        // Every receiver still registered with the application is checked, and none may be a
        // ContactsRefreshReceiver after destroy.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertEquals(false, w.broadcastReceiver instanceof PhoneContactsActivity.ContactsRefreshReceiver);
        }
    }

    @Test
    public void thePhoneBookSearchFindsAgainWhenTheKeyIsCorrected() {
        PhoneContactsActivity phones = open(PhoneContactsActivity.class, "x", null);
        // The first key carries a trailing x, and the list is then read only after the corrected
        // key. The final count of one shows that the correction triggered a new search.
        phones.searchEdit.setText("老李x");
        phones.searchEdit.setText("老李");
        assertEquals(1, ((ListView) phones.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void thePhoneBookRefreshedListsEveryNameOnceAndItsSearchFinds() {
        PhoneContactsActivity phones = open(PhoneContactsActivity.class, "x", null);
        // The PhoneContacts broadcast asks the open screen to reload its contacts, and await lets
        // that reload answer.
        phones.sendBroadcast(new android.content.Intent("PhoneContacts"));
        ApiStandIn.await();
        ListView list = (ListView) phones.findViewById(R.id.list);
        // Still three rows after the reload, not the earlier rows plus the reloaded ones.
        assertEquals(3, list.getAdapter().getCount());
        phones.searchEdit.setText("老李");
        // The search still filters the reloaded list down to one row.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void theHrFindsTheBossesInHisPhoneBookAndAppliesToOne() {
        // Switches the app's signed-in user to HR 1002 with ShopType 0 before any HR screen opens.
        UserInfo_Result me = VhunterApp.getApp(RuntimeEnvironment.getApplication()).userInfo;
        me.UserID = "1002";
        me.Token = "t2";
        me.ShopType = 0;
        HRContactsActivity contacts = open(HRContactsActivity.class, "x", null);
        // One boss account was found among the phone book's numbers.
        assertEquals("1", ((CommImageTwoText) contacts.findViewById(R.id.layoutHRFriend)).getBtnRight().getText().toString());
        HRMyContactsBossActivity bosses = next(contacts, R.id.layoutHRFriend, HRMyContactsBossActivity.class);
        ListView list = (ListView) bosses.findViewById(R.id.list);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.btnInvite).performClick();
        ApiStandIn.await();
        // RoleType 0 here: the stored role (1) is asked for first, then the application goes
        assertEquals("1002", row("boles", "entUserNo", "1003").get("_owner"));
        // The confirmation toast appears only after the request has answered.
        assertEquals("已邀请，请等待伯乐反馈", toast());
    }

    @Test
    public void anHrWhoseRoleIsNotVerifiedIsToldSoAndAppliesToNoBoss() {
        // In this seed HR 1002 has RoleType 0, and 老李 (1003) is a boss with ShopType 1 whose
        // number matches the phone book's 李四.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"1002\", \"Token\": \"t2\", \"ShopType\": 0, \"RoleType\": 0},"
                + " {\"UserID\": \"1003\", \"NickName\": \"老李\", \"MPhone\": \"13800000003\", \"ShopType\": 1, \"WarrantStatus\": 2}]}");
        UserInfo_Result me = VhunterApp.getApp(RuntimeEnvironment.getApplication()).userInfo;
        me.UserID = "1002";
        me.Token = "t2";
        me.ShopType = 0;
        HRMyContactsBossActivity bosses = next(open(HRContactsActivity.class, "x", null), R.id.layoutHRFriend, HRMyContactsBossActivity.class);
        ListView list = (ListView) bosses.findViewById(R.id.list);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.btnInvite).performClick();
        ApiStandIn.await();
        // The HR is shown the hr_boss_to_auth2 message instead of a confirmation.
        assertEquals(bosses.getString(R.string.hr_boss_to_auth2), toast());
        // No boles row is stored at all, so no application went out.
        assertEquals(0, ApiStandIn.stored("boles").size());
    }
}
