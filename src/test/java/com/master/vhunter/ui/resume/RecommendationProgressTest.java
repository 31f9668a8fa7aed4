package com.master.vhunter.ui.resume;

import static com.master.vhunter.ui.account.LoginActivityTest.defaultSeed;
import static com.master.vhunter.ui.account.LoginActivityTest.listed;
import static com.master.vhunter.ui.account.LoginActivityTest.logIn;
import static com.master.vhunter.ui.account.LoginActivityTest.logOut;
import static com.master.vhunter.ui.account.LoginActivityTest.meRow;
import static com.master.vhunter.ui.account.LoginActivityTest.recommendFromPool;
import static com.master.vhunter.ui.account.LoginActivityTest.seed;
import static com.master.vhunter.ui.account.LoginActivityTest.seedPool;
import static com.master.vhunter.ui.account.LoginActivityTest.start;
import static com.master.vhunter.ui.job.JobJobsTest.next;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static com.master.vhunter.ui.job.JobJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.wallet.PayResumeRewardActivity;
import com.master.vhunter.ui.wallet.PayResumeServiceActivity;
import com.master.vhunter.ui.wallet.TradeListActivity;
import com.master.vhunter.view.CommDialogBlue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A recommendation moves on: the boss's feedback and his payment for its contact change
 * its state, which he and the HR who recommended it see; its contact shows only to who may see it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendationProgressTest {

    /** The bottom buttons of the boss's details of a recommended resume. */
    private static final int[] BUTTONS = {R.id.ivChat, R.id.layoutChat, R.id.lauyoutLookContact, R.id.lauyoutInterest,
            R.id.lauyoutInappropriate, R.id.lauyoutWorked, R.id.lauyoutProbationedOk, R.id.lauyoutReward,
            R.id.lauyoutEvaluateToHr, R.id.lauyoutDimission, R.id.lauyoutInviteHR, R.id.lauyoutChatToHr};

    @Test
    public void theBossTurnsDownTheSeedsResumeAndHeAndTheHrWhoRecommendedItSeeItsNewState() throws Exception {
        seed();
        MainTabActivity boss = open(MainTabActivity.class, logIn(start(), "13800000001", "boss123"));
        BossResumeDetailsActivity details = received(boss, "张人才");
        // not paid for: its contact is masked, and 查看联系方式 opens its payment
        assertEquals("***********", text(details, R.id.tvResumePhone));
        assertEquals("¥80", text(details, R.id.tvResumePrice));
        next(details, R.id.lauyoutLookContact, PayResumeServiceActivity.class);
        // 不合适 at 未处理: reopened, it reads the seed's text for 3 and offers chat only
        details.findViewById(R.id.lauyoutInappropriate).performClick();
        ApiStandIn.await();
        details = received(boss, "张人才");
        assertEquals("沟通不合适", text(details, R.id.tvState));
        assertEquals(Arrays.asList(R.id.layoutChat), shown(details));
        assertEquals("沟通不合适", text(listed(meRow(boss, R.id.llResumeGet), R.id.lvContent, R.id.tvName, "张人才"),
                R.id.btnResumeRecommend));

        // the HR's 订单管理 row reads it too; its details show him the phone of the resume he recommended
        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(logOut(boss), "13800000000", "bole123"));
        hr.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.layoutOrderMangaer).performClick();
        HRResumeListOrderActivity orders = open(HRResumeListOrderActivity.class, shadowOf(hr).getNextStartedActivity());
        View row = listed(orders, R.id.lvContent, R.id.tvName, "张人才");
        assertEquals("沟通不合适", text(row, R.id.btnResumeRecommend));
        row.findViewById(R.id.llView).performClick();
        assertEquals("13800000002", text(open(HRResumeDetailsActivity.class, shadowOf(orders).getNextStartedActivity()),
                R.id.tvResumePhone));
    }

    @Test
    public void theBossPaysForTheContactFromHisBalanceOnlyWithHisLoginPassword() throws Exception {
        JSONObject seed = defaultSeed();
        seed.put("wallets", JSON.parseArray("[{\"_owner\": \"102\", \"GoldCount\": 100000, \"Gold\": 100000}]"));
        ApiStandIn.seed(seed.toJSONString());
        MainTabActivity boss = open(MainTabActivity.class, logIn(start(), "13800000001", "boss123"));
        assertEquals("10,000.0", text(meRow(boss, R.id.llAccount), R.id.tvTotal));

        PayResumeServiceActivity pay = next(received(boss, "张人才"), R.id.lauyoutLookContact, PayResumeServiceActivity.class);
        payWith(pay, "wrongpw");
        assertEquals("登录密码错误", toast());
        BossResumeDetailsActivity details = received(boss, "张人才");
        assertEquals("未处理", text(details, R.id.tvState));
        assertEquals(View.VISIBLE, details.findViewById(R.id.lauyoutLookContact).getVisibility());

        payWith(pay, "boss123");
        assertEquals("支付成功", toast());
        TradeListActivity account = meRow(boss, R.id.llAccount);
        assertEquals("9,920.0", text(account, R.id.tvTotal));
        // reopened: its phone, the seed's text for 9 and the buttons of 9
        details = received(boss, "张人才");
        assertEquals("13800000002", text(details, R.id.tvResumePhone));
        assertEquals("已下载", text(details, R.id.tvState));
        assertEquals(Arrays.asList(R.id.ivChat, R.id.lauyoutInappropriate, R.id.lauyoutWorked), shown(details));
    }

    @Test
    public void aResumeRecommendedToAPositionWithARewardOffersTheBossItsContactForThePrice() throws Exception {
        // the seed's HR recommends 赵工程 of his pool to the boss's Java工程师 (its reward ¥300) for ¥80
        seedPool();
        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(start(), "13800000000", "bole123"));
        recommendFromPool(hr, "80");

        // the boss sees its price, 查看联系方式 and 不合适, and its phone masked; its contact and reward are paid together
        BossResumeDetailsActivity details = received(open(MainTabActivity.class, logIn(logOut(hr), "13800000001", "boss123")), "赵工程");
        assertEquals("¥80", text(details, R.id.tvResumePrice));
        assertEquals(Arrays.asList(R.id.ivChat, R.id.lauyoutLookContact, R.id.lauyoutInappropriate), shown(details));
        assertEquals("***********", text(details, R.id.tvResumePhone));
        PayResumeRewardActivity pay = next(details, R.id.lauyoutLookContact, PayResumeRewardActivity.class);
        assertEquals("380", text(pay, R.id.tvPayMoney));
    }

    /** The boss's 我 → 收到的简历 → the row of the resume named name: its details. */
    public static BossResumeDetailsActivity received(MainTabActivity boss, String name) throws Exception {
        BossReceiveResumeActivity received = meRow(boss, R.id.llResumeGet);
        listed(received, R.id.lvContent, R.id.tvName, name).findViewById(R.id.llView).performClick();
        return open(BossResumeDetailsActivity.class, shadowOf(received).getNextStartedActivity());
    }

    /** Pays from the balance (the pay screen's first way) with this password. */
    public static void payWith(PayResumeServiceActivity pay, String password) {
        pay.findViewById(R.id.btnPay).performClick();
        CommDialogBlue dialog = (CommDialogBlue) ShadowDialog.getLatestDialog();
        dialog.getEditText().setText(password);
        dialog.findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
    }

    /** The bottom buttons the details show. */
    private static List<Integer> shown(BossResumeDetailsActivity details) {
        List<Integer> shown = new ArrayList<>();
        for (int id : BUTTONS) {
            if (details.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.add(id);
            }
        }
        return shown;
    }
}
