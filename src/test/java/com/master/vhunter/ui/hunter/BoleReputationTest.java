/*
 * Runs one end-to-end check with native graphics. Starting from LoginActivityTest.defaultSeed, its
 * first recommendation is set to Progress 11 and a second HR, 104, is added. The boss logs in and
 * evaluates the recommending HR with two labels and a remark. The test then checks that this HR's
 * page lists each label once with count 1, and that HR 104's page shows no evaluation. The steps
 * depend on this order, because the evaluation must be stored before either HR page opens.
 */
package com.master.vhunter.ui.hunter;

import static com.master.vhunter.ui.account.LoginActivityTest.defaultSeed;
import static com.master.vhunter.ui.account.LoginActivityTest.listed;
import static com.master.vhunter.ui.account.LoginActivityTest.logIn;
import static com.master.vhunter.ui.account.LoginActivityTest.meRow;
import static com.master.vhunter.ui.account.LoginActivityTest.start;
import static com.master.vhunter.ui.job.JobJobsTest.next;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.resume.BossHREvaluateActivity;
import com.master.vhunter.ui.resume.BossReceiveResumeActivity;
import com.master.vhunter.ui.resume.BossResumeDetailsActivity;
import com.master.vhunter.view.CustomRedTV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A boss's evaluation of the HR who recommended a resume shows on that HR's page, and on no other. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoleReputationTest {

    @Test
    public void theBossesLabelsForTheRecommendingHrShowOnHisPageOnly() throws Exception {
        // the default seed, its recommendation paid (Progress 11, where 评价伯乐 shows), and another HR of the boss's trade
        JSONObject seed = defaultSeed();
        // Only recommends[0] changes; the rest of the default seed stays as it is.
        seed.getJSONArray("recommends").getJSONObject(0).put("Progress", 11);
        // HR 104 carries a phone, a password and ShopType 0, and its NickName 赵伯乐 is the name
        // searched for later in the discover list.
        seed.getJSONArray("users").add(JSON.parseObject("{\"UserID\": \"104\", \"MPhone\": \"13800000004\", \"password\": \"bole456\","
                + " \"NickName\": \"赵伯乐\", \"ShopName\": \"赵伯乐\", \"ShopType\": 0, \"BusinessCode\": \"1002\"}"));
        ApiStandIn.seed(seed.toJSONString());
        // Logs in through the login screen with the boss's phone and password from the default
        // seed.
        MainTabActivity boss = open(MainTabActivity.class, logIn(start(), "13800000001", "boss123"));

        // 我 → 收到的简历 → 张人才 → 评价伯乐: two labels and a remark
        BossReceiveResumeActivity received = meRow(boss, R.id.llResumeGet);
        listed(received, R.id.lvContent, R.id.tvName, "张人才").findViewById(R.id.llView).performClick();
        BossResumeDetailsActivity details = open(BossResumeDetailsActivity.class, shadowOf(received).getNextStartedActivity());
        // The evaluate entry is visible only because the recommendation was seeded with Progress
        // 11.
        assertEquals(View.VISIBLE, details.findViewById(R.id.lauyoutEvaluateToHr).getVisibility());
        BossHREvaluateActivity evaluate = next(details, R.id.lauyoutEvaluateToHr, BossHREvaluateActivity.class);
        ViewGroup labels = (ViewGroup) evaluate.findViewById(R.id.fl_type);
        // Each child of fl_type is a CustomRedTV, and only the two named labels are clicked, each
        // once.
        for (int i = 0; i < labels.getChildCount(); i++) {
            CustomRedTV label = (CustomRedTV) labels.getChildAt(i);
            if (Arrays.asList("推荐精准", "反馈及时").contains(label.text.getText().toString())) {
                label.performClick();
            }
        }
        ((TextView) evaluate.findViewById(R.id.etLabel)).setText("推荐准，反馈快");
        // Sends the labels and the remark, and await lets the submit answer.
        evaluate.findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
        // The evaluate screen finishing shows that the submit went through.
        assertTrue(evaluate.isFinishing());

        // 推荐伯乐 opens 王伯乐's page: 老板评价 shows each label once
        details.findViewById(R.id.layoutRecommendHr).performClick();
        // The HR page opens from the intent that the 推荐伯乐 tap started on the details screen.
        BossHRDetailActivity bole = open(BossHRDetailActivity.class, shadowOf(details).getNextStartedActivity());
        assertEquals("王伯乐", text(bole, R.id.tvName));
        // Each tag reads as its label followed by its count. A duplicated label would add an entry
        // or raise the count to 2.
        assertEquals(Arrays.asList("推荐精准 1", "反馈及时 1"), evaluations(bole));

        // 发现 → 赵伯乐: his page shows neither
        boss.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        // listed finds the discover row whose tvName reads 赵伯乐, and its llView is clicked.
        listed(boss, R.id.pLvInfo, R.id.tvName, "赵伯乐").findViewById(R.id.llView).performClick();
        BossHRDetailActivity other = open(BossHRDetailActivity.class, shadowOf(boss).getNextStartedActivity());
        assertEquals("赵伯乐", text(other, R.id.tvName));
        // No tags at all on the other HR's page.
        assertEquals(new ArrayList<String>(), evaluations(other));
        // The whole 老板评价 block is hidden as well.
        assertEquals(View.GONE, other.findViewById(R.id.layoutMasterEvaluate).getVisibility());
    }

    /** The tags of an HR page's 老板评价. */
    private static List<String> evaluations(Activity page) {
        // Reads each child of flHrEvaluate as a CustomRedTV and collects its text in child order.
        ViewGroup tags = (ViewGroup) page.findViewById(R.id.flHrEvaluate);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            shown.add(((CustomRedTV) tags.getChildAt(i)).text.getText().toString());
        }
        return shown;
    }
}
