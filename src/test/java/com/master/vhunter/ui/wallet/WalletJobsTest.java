package com.master.vhunter.ui.wallet;

import static com.master.vhunter.ui.job.JobJobsTest.intent;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static com.master.vhunter.ui.job.JobJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.jian.wxapi.WXPayEntryActivity;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.db.OrmLiteHelper;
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

    @Before
    public void logIn() {
        ApiStandIn.seed("seed/wallet.json");
        OrmLiteHelper.release();
        UserInfo_Result me = ApiStandIn.signIn("u1", "t1");
        me.NickName = "老王";
        me.ShopType = 1;
    }

    private static ListView list(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.lvContent)).getRefreshableView();
    }

    @Test
    public void tradeRecordsShowWithTheBalanceOpenTheirDetailsAndStayWhenThePageComesBackEmpty() {
        TradeListActivity screen = open(TradeListActivity.class);
        assertEquals("1,234.5", text(screen, R.id.tvTotal));
        assertEquals("￥5.0", text(screen, R.id.tvFreeze));
        ListView records = list(screen);
        assertEquals(2, records.getAdapter().getCount());
        View spent = records.getAdapter().getView(0, null, records);
        assertEquals("-30.00", text(spent, R.id.tvMoney));
        assertEquals("小李--购买简历", text(spent, R.id.tvOrderContent));

        View received = records.getAdapter().getView(1, null, records);
        received.findViewById(R.id.layoutAll).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        OrderDetailsActivity order = open(OrderDetailsActivity.class, details);
        assertEquals("+50.00", text(order, R.id.tvAmount));
        assertEquals("T2", text(order, R.id.tvTradeRecordID));
        assertEquals(order.getString(R.string.walletDetailsOtherUserNo2), text(order, R.id.tvOtherNickNameText));

        // the first page is kept on the phone: an empty answer leaves the records shown
        ApiStandIn.stored("trades").clear();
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
        PayJianActivity screen = open(PayJianActivity.class, intent(PayJianActivity.class).putExtra("pay_type", 100101));
        assertEquals("1234.50元", text(screen, R.id.tvBalance));
        screen.moneyEdit.setText("50");
        screen.findViewById(R.id.btnPayNet).performClick();
        ApiStandIn.await();
        Map<String, Object> order = ApiStandIn.stored("payorders").get(0);
        assertEquals("5000", String.valueOf(order.get("merchandiseNum")));
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());

        Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup();
        assertEquals("调用支付出现异常，请稍后再试！", toast());
        assertFalse(screen.isFinishing());

        WXAPIFactory.answerPaid();
        Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup();
        assertEquals("pay_all_success", shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().get(0).getAction());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aResumeServiceIsPaidFromTheBalanceOnlyWhenItCovers() {
        Intent tooDear = intent(PayResumeServiceActivity.class).putExtra("recommendId", "r1")
                .putExtra("feedbacktype", "2").putExtra("resume_pay_money_price", 3001L);
        open(PayResumeServiceActivity.class, tooDear).findViewById(R.id.btnPay).performClick();
        assertEquals("立即充值", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnSubmit));
        assertTrue(ApiStandIn.stored("deposits").isEmpty());

        PayResumeServiceActivity screen = open(PayResumeServiceActivity.class,
                intent(PayResumeServiceActivity.class).putExtra("recommendId", "r1")
                        .putExtra("feedbacktype", "2").putExtra("resume_pay_money_price", 3000L));
        screen.findViewById(R.id.btnPay).performClick();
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
    public void aWithdrawalUnderTheMinimumIsRefusedAndOneAboveGoesToTheSavedBank() {
        WithdrawalsActivity screen = open(WithdrawalsActivity.class);
        CommInputBox bank = (CommInputBox) screen.findViewById(R.id.etBankType);
        assertEquals("工商银行", bank.getTextViewCenter().getText().toString());
        ((CommInputBox) screen.findViewById(R.id.etPassword)).getEditText().setText("paypw");
        CommInputBox gold = (CommInputBox) screen.findViewById(R.id.etGold);

        gold.getEditText().setText("49.9");
        screen.findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
        assertEquals(screen.getString(R.string.withdrawalsPGold_text), toast());
        assertNull(ApiStandIn.stored("banks").get(0).get("gold"));

        gold.getEditText().setText("50");
        screen.findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
        Map<String, Object> sent = ApiStandIn.stored("banks").get(0);
        assertEquals("500", String.valueOf(sent.get("gold")));
        assertEquals("6222000011112222", sent.get("BankAccount"));
        assertEquals("1", String.valueOf(sent.get("BankType")));
        assertEquals(screen.getString(R.string.withdrawalsSucceed), toast());
    }
}
