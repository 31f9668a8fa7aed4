/*
 * Robolectric tests for the wallet screens, run against ApiStandIn: trade and points records, a
 * top-up through WeChat Pay, paying a resume service from the balance, the wallet home and
 * withdrawals. Each test opens screens through helpers from LoginActivityTest, JobJobsTest and
 * RecommendationProgressTest and clicks their views. After each request it calls
 * ApiStandIn.await(), then checks both the text on screen and the maps that ApiStandIn.stored(...)
 * recorded for the request. The @Before method seeds seed/wallet.json and signs in u1. The last
 * two tests reseed through seedWallet and log in through the login screen, and there the balance
 * flows between payments, withdrawals and the records list are checked with worked sums.
 */
package com.master.vhunter.ui.wallet;

import static com.master.vhunter.ui.account.LoginActivityTest.defaultSeed;
import static com.master.vhunter.ui.account.LoginActivityTest.listed;
import static com.master.vhunter.ui.account.LoginActivityTest.logOut;
import static com.master.vhunter.ui.account.LoginActivityTest.meRow;
import static com.master.vhunter.ui.account.LoginActivityTest.rows;
import static com.master.vhunter.ui.account.LoginActivityTest.start;
import static com.master.vhunter.ui.job.JobJobsTest.intent;
import static com.master.vhunter.ui.job.JobJobsTest.next;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static com.master.vhunter.ui.job.JobJobsTest.toast;
import static com.master.vhunter.ui.resume.RecommendationProgressTest.payWith;
import static com.master.vhunter.ui.resume.RecommendationProgressTest.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.jian.wxapi.WXPayEntryActivity;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.account.LoginActivityTest;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.CommInputBox;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The wallet jobs against the API stand-in, logged in as the seeded user u1.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * Runs before every test in a fixed order: seed the data, release the OrmLiteHelper, then sign
     * in. The two fields are set on the user object that signIn returns, after the call has
     * finished.
     */
    @Before
    public void logIn() {
        ApiStandIn.seed("seed/wallet.json");
        OrmLiteHelper.release();
        UserInfo_Result me = ApiStandIn.signIn("u1", "t1");
        me.NickName = "老王";
        me.ShopType = 1;
    }

    /**
     * The PullToRefreshListView only wraps the list; getRefreshableView returns the inner ListView
     * that carries the adapter the tests read rows from.
     */
    private static ListView list(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.lvContent)).getRefreshableView();
    }

    @Test
    public void tradeRecordsShowWithTheBalanceOpenTheirDetailsAndStayWhenThePageComesBackEmpty() {
        TradeListActivity screen = open(TradeListActivity.class);
        // The records screen shows the balance with a thousands separator and one decimal, and the
        // frozen amount with a ￥ prefix. The top-up screen below shows the same balance in another
        // format.
        assertEquals("1,234.5", text(screen, R.id.tvTotal));
        assertEquals("￥5.0", text(screen, R.id.tvFreeze));
        ListView records = list(screen);
        assertEquals(2, records.getAdapter().getCount());
        // Rows are built straight from the adapter with a null convertView, so they can be read
        // without scrolling the list.
        View spent = records.getAdapter().getView(0, null, records);
        assertEquals("-30.00", text(spent, R.id.tvMoney));
        assertEquals("小李--购买简历", text(spent, R.id.tvOrderContent));

        View received = records.getAdapter().getView(1, null, records);
        // The click has to land on layoutAll inside the row; the started intent is then captured
        // and used to open the details screen for real.
        received.findViewById(R.id.layoutAll).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        OrderDetailsActivity order = open(OrderDetailsActivity.class, details);
        assertEquals("+50.00", text(order, R.id.tvAmount));
        assertEquals("T2", text(order, R.id.tvTradeRecordID));
        assertEquals(order.getString(R.string.walletDetailsOtherUserNo2), text(order, R.id.tvOtherNickNameText));

        // the first page is kept on the phone: an empty answer leaves the records shown
        ApiStandIn.stored("trades").clear();
        // A new TradeListActivity is opened, so the two rows can't come from the earlier screen's
        // adapter.
        assertEquals(2, list(open(TradeListActivity.class)).getAdapter().getCount());
    }

    @Test
    public void pointsShowWithTheirRecords() {
        IntegralListActivity screen = open(IntegralListActivity.class);
        assertEquals("80", text(screen, R.id.tvTotal));
        assertEquals("120", text(screen, R.id.tvGetIntegral));
        ListView records = list(screen);
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("+5", text(row, R.id.tvMoney));
        assertEquals("每日签到", text(row, R.id.tvOrderContent));
    }

    @Test
    public void aTopUpGoesToWeChatPayAndCountsOnlyWhenPaid() {
        // pay_type 100101 is the extra this screen is opened with for a top-up.
        PayJianActivity screen = open(PayJianActivity.class, intent(PayJianActivity.class).putExtra("pay_type", 100101));
        // Here the balance has two decimals, a currency suffix and no separator, unlike the
        // "1,234.5" on the records screen.
        assertEquals("1234.50元", text(screen, R.id.tvBalance));
        screen.moneyEdit.setText("50");
        screen.findViewById(R.id.btnPayNet).performClick();
        ApiStandIn.await();
        Map<String, Object> order = ApiStandIn.stored("payorders").get(0);
        // Typing 50 sends merchandiseNum 5000, a hundred times the typed amount.
        assertEquals("5000", String.valueOf(order.get("merchandiseNum")));
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());

        // The first entry runs before answerPaid, so the payment fails: a toast appears and the
        // top-up screen stays open.
        Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup();
        assertEquals("调用支付出现异常，请稍后再试！", toast());
        assertFalse(screen.isFinishing());

        WXAPIFactory.answerPaid();
        Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup();
        // get(0) being the success broadcast shows that the failed attempt before it sent no
        // broadcast.
        assertEquals("pay_all_success", shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().get(0).getAction());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aResumeServiceIsPaidFromTheBalanceOnlyWhenItCovers() {
        Intent tooDear = intent(PayResumeServiceActivity.class).putExtra("recommendId", "r1")
                .putExtra("feedbacktype", "2").putExtra("resume_pay_money_price", 3001L);
        // A price of 3001 is refused and 3000 is accepted, which pins the cover limit between the
        // two.
        open(PayResumeServiceActivity.class, tooDear).findViewById(R.id.btnPay).performClick();
        // Instead of a password prompt, the dialog's submit button carries the top-up text, and
        // nothing is written to deposits.
        assertEquals("立即充值", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnSubmit));
        assertTrue(ApiStandIn.stored("deposits").isEmpty());

        PayResumeServiceActivity screen = open(PayResumeServiceActivity.class,
                intent(PayResumeServiceActivity.class).putExtra("recommendId", "r1")
                        .putExtra("feedbacktype", "2").putExtra("resume_pay_money_price", 3000L));
        screen.findViewById(R.id.btnPay).performClick();
        // With the price covered, the dialog is a CommDialogBlue asking for the password; the
        // deposit is only sent after its submit.
        CommDialogBlue password = (CommDialogBlue) ShadowDialog.getLatestDialog();
        password.getEditText().setText("secret1");
        password.findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
        Map<String, Object> deposit = ApiStandIn.stored("deposits").get(0);
        assertEquals("r1", deposit.get("recommendId"));
        assertEquals("3000", String.valueOf(deposit.get("deposit")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theWalletHomeShowsTheBalanceAndTheDeposit() {
        WalletHomeActivity screen = open(WalletHomeActivity.class);
        // The wallet home uses the same formats as the records screen for the balance and the
        // frozen amount.
        assertEquals("1,234.5", text(screen, R.id.tvGoldCount));
        assertEquals("￥5.0", text(screen, R.id.tvDeposit));
    }

    @Test
    public void aWithdrawalUnderTheMinimumIsRefusedAndOneAboveGoesToTheSavedBank() {
        WithdrawalsActivity screen = open(WithdrawalsActivity.class);
        CommInputBox bank = (CommInputBox) screen.findViewById(R.id.etBankType);
        // The bank field is filled from the saved bank before anything is typed.
        assertEquals("工商银行", bank.getTextViewCenter().getText().toString());
        ((CommInputBox) screen.findViewById(R.id.etPassword)).getEditText().setText("secret1");
        CommInputBox gold = (CommInputBox) screen.findViewById(R.id.etGold);

        gold.getEditText().setText("49.9");
        screen.findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
        // 49.9 is refused on the client with a toast. The missing gold key shows that no
        // withdrawal reached the stored bank record.
        assertEquals(screen.getString(R.string.withdrawalsPGold_text), toast());
        assertNull(ApiStandIn.stored("banks").get(0).get("gold"));

        gold.getEditText().setText("50");
        screen.findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
        Map<String, Object> sent = ApiStandIn.stored("banks").get(0);
        // Typing 50 sends gold 500, ten times the typed amount. That matches the seeds, where
        // GoldCount 101000 is shown as 10,100.0.
        assertEquals("500", String.valueOf(sent.get("gold")));
        assertEquals("6222000011112222", sent.get("BankAccount"));
        assertEquals("1", String.valueOf(sent.get("BankType")));
        assertEquals(screen.getString(R.string.withdrawalsSucceed), toast());
    }

    @Test
    public void aPaymentAndAWithdrawalWithTheLoginPasswordLeaveTheWalletAndShowInItsRecords() throws Exception {
        seedWallet("102", "李老板");
        // The wallet is seeded for UserID 102, so this account shows 0.0 while the second login
        // below sees the seeded money.
        HRMainTabActivity hr = open(HRMainTabActivity.class, LoginActivityTest.logIn(start(), "13800000000", "bole123"));
        assertEquals("0.0", text(meRow(hr, R.id.llAccount), R.id.tvTotal));

        MainTabActivity boss = open(MainTabActivity.class, LoginActivityTest.logIn(logOut(hr), "13800000001", "boss123"));
        // The resume contact is paid with the login password. 10,100.0 minus the 80.00 row gives
        // the 10,020.0 checked next.
        payWith(next(received(boss, "张人才"), R.id.lauyoutLookContact, PayResumeServiceActivity.class), "boss123");
        TradeListActivity account = meRow(boss, R.id.llAccount);
        assertEquals("10,020.0", text(account, R.id.tvTotal));
        assertEquals("王伯乐--已下载", text(listed(account, R.id.lvContent, R.id.tvMoney, "-80.00"), R.id.tvOrderContent));

        WithdrawalsActivity withdrawal = next(account, R.id.layoutWalletBtn2, WithdrawalsActivity.class);
        // A wrong password leaves the total as it was, and the record list keeps its single row.
        withdraw(withdrawal, "wrongpw");
        // The account screen is reopened here. It is not reopened after the good withdrawal, so
        // that screen must update itself when the request returns.
        account = meRow(boss, R.id.llAccount);
        assertEquals("10,020.0", text(account, R.id.tvTotal));
        assertEquals(1, rows(account, R.id.lvContent));

        withdraw(withdrawal, "boss123");
        // 10,020.0 − 60 = 9,960.0. The amount left to withdraw drops from the seeded 100.0 to
        // 40.0.
        assertEquals("9,960.0", text(account, R.id.tvTotal));
        assertEquals("￥40.0", text(account, R.id.tvWithdrawMoney));
        assertEquals("李老板--提现至中国工商银行", text(listed(account, R.id.lvContent, R.id.tvMoney, "-60.00"), R.id.tvOrderContent));
    }

    @Test
    public void theHrsBalanceShowsWhatIsLeftAfterAWithdrawal() throws Exception {
        seedWallet("101", "王伯乐");
        HRMainTabActivity hr = open(HRMainTabActivity.class, LoginActivityTest.logIn(start(), "13800000000", "bole123"));
        HRTradeListActivity account = meRow(hr, R.id.llAccount);
        // Seeded for UserID 101, this account sees the full 10,100.0; after withdrawing 60 it
        // shows 10,040.0 on the same screen.
        assertEquals("10,100.0", text(account, R.id.tvTotal));

        withdraw(next(account, R.id.layoutWalletBtn2, WithdrawalsActivity.class), "bole123");
        assertEquals(account.getString(R.string.withdrawalsSucceed), toast());
        assertEquals("10,040.0", text(account, R.id.tvTotal));
    }

    /** The default seed, the user of this UserID holding 10,100.0 (100.0 of it to withdraw) and a bank in his name. */
    private static void seedWallet(String userId, String name) throws Exception {
        // defaultSeed is taken whole, and only its wallets and banks lists are replaced with one
        // entry tied to the user through _owner.
        JSONObject seed = defaultSeed();
        seed.put("wallets", JSON.parseArray("[{'_owner': '" + userId + "', 'GoldCount': 101000, 'Gold': 100000, 'GGold': 1000}]"));
        seed.put("banks", JSON.parseArray("[{'_owner': '" + userId + "', 'Name': '" + name + "', 'BankAccount': '6222000011113333', 'BankType': '1', 'BankName': '中国工商银行', 'BankBranch': '上海分行'}]"));
        // seed accepts JSON text here, where @Before passes it a resource path.
        ApiStandIn.seed(seed.toJSONString());
    }

    /** Asks 提现 of 60 to the bank the screen shows, with this password. */
    private static void withdraw(WithdrawalsActivity screen, String password) {
        ((CommInputBox) screen.findViewById(R.id.etGold)).getEditText().setText("60");
        ((CommInputBox) screen.findViewById(R.id.etPassword)).getEditText().setText(password);
        // await after the click lets the request and the screen updates finish before the caller
        // checks balances or toasts.
        screen.findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
    }
}
