package com.master.vhunter.ui.account;

import static com.master.vhunter.ui.account.AccountJobsTest.click;
import static com.master.vhunter.ui.account.AccountJobsTest.dialogClick;
import static com.master.vhunter.ui.account.AccountJobsTest.loadDictionary;
import static com.master.vhunter.ui.account.AccountJobsTest.next;
import static com.master.vhunter.ui.account.AccountJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.auth.BossEntInfoActivity;
import com.master.vhunter.ui.auth.BossMainInfoActivity;
import com.master.vhunter.ui.auth.HRBaseInfoActivity;
import com.master.vhunter.ui.auth.HRMainInfoActivity;
import com.master.vhunter.ui.job.BossInfoActivity;
import com.master.vhunter.ui.job.PublishJobActivity;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommFilletView;
import com.master.vhunter.view.CommInputBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A new user's first steps on the default seed, after registering through the registration screens. */
@RunWith(RobolectricTestRunner.class)
public class NewUserJobsTest {

    @Before
    public void seed() throws Exception {
        LoginActivityTest.seed();
        OrmLiteHelper.release();
    }

    /** The filter dialog deleted the common database for want of a dictionary: see AccountJobsTest. */
    @After
    public void restoreCommonDatabase() {
        com.master.vhunter.db.CommOrmLiteHelper.release();
        new java.io.File(VhunterApp.getDBFilePath()).delete();
    }

    /**
     * Registers from the launcher with the texted code: name, the trades at these places of the
     * served list, 上海 from the hot cities and the role (its image's id); the main tabs opened.
     */
    private static FragmentActivity register(String phone, int role, int... trades) throws Exception {
        LoginActivity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, R.id.tvRegister);
        RegisterNewActivity register = open(next(login));
        ((CommFilletView) register.findViewById(R.id.cfvPhone)).getTextTitle().setText(phone);
        click(register, R.id.llVer);
        dialogClick(R.id.btnSubmit);
        ((CommFilletView) register.findViewById(R.id.cfvPwd)).getTextPass().setText("secret7");
        ((CommFilletView) register.findViewById(R.id.cfvVerCode)).getTextTitle()
                .setText((String) ApiStandIn.stored("codes").get(0).get("ValidCode"));
        click(register, R.id.tvNext);

        NewRegisterStep2Activity step2 = open(next(register));
        ((EditText) step2.findViewById(R.id.etName)).setText("新用户");
        click(step2, R.id.boxTrade);
        loadDictionary();
        ListView values = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvTypeList);
        for (int i : trades) {
            i += values.getHeaderViewsCount();
            values.performItemClick(values.getAdapter().getView(i, null, values), i, 0);
        }
        dialogClick(R.id.btnTitleRight);
        click(step2, R.id.boxArea);
        LocationCityMoreActivity areas = open(next(step2));
        GridView hot = (GridView) areas.findViewById(R.id.gv_hot);
        hot.performItemClick(hot.getAdapter().getView(1, null, hot), 1, 1);
        shadowOf(step2).receiveResult(shadowOf(step2).getNextStartedActivityForResult().intent,
                shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        click(step2, R.id.tvNext);

        NewRegisterChangeActivity change = open(next(step2));
        click(change, role);
        click(change, R.id.tvNext);
        return open(next(change));
    }

    /** The Me tab of the main tabs: its top row's screen. */
    private static <T extends android.app.Activity> T topRow(FragmentActivity main) throws Exception {
        click(main, R.id.tvMe);
        click(main.getSupportFragmentManager().findFragmentByTag("tab4").getView(), R.id.llTop);
        return open(next(main));
    }

    @Test
    public void aNewBossGivesHisEnterpriseToPublishAndSeesItUnderMe() throws Exception {
        FragmentActivity main = register("13800000011", R.id.ivBoss, 1);
        click(main.getSupportFragmentManager().findFragmentByTag("tab0").getView(), R.id.layoutPublicJob);
        PublishJobActivity publish = open(next(main));
        BossInfoActivity info = open(next(publish));
        ((EditText) info.findViewById(R.id.etName)).setText("新星科技");
        ((EditText) info.findViewById(R.id.etAddress)).setText("上海浦东");
        click(info, R.id.btNext);
        publish = open(next(info));
        assertFalse(publish.isFinishing());
        View form = publish.findViewById(R.id.etPostionName);
        assertEquals(View.VISIBLE, form.getVisibility());
        // the form's enterprise (Act217) is the one his EntId names: 导入职位 opens with its number
        click(publish, R.id.llInto);
        assertEquals(UserSession.getUserInfo(publish).EntId, next(publish).getStringExtra("EntId"));

        BossMainInfoActivity mine = topRow(main);
        click(mine, R.id.layoutBossInfo);
        BossEntInfoActivity ent = open(next(mine));
        assertEquals("新星科技", text(ent, R.id.tvName));
        assertEquals("上海浦东", text(ent, R.id.tvArea));
        assertEquals("计算机软件", text(ent, R.id.tvTrade));
        assertEquals("民营企业", text(ent, R.id.tvProperty));
    }

    @Test
    public void aNewHrSeesTheTradesAndAreaHePickedInHisBaseInfo() throws Exception {
        HRMainInfoActivity mine = topRow(register("13800000012", R.id.ivBole, 0, 1));
        click(mine, R.id.layoutBossInfo);
        HRBaseInfoActivity base = open(next(mine));
        assertEquals("互联网/电子商务,计算机软件", ((CommInputBox) base.findViewById(R.id.boxIndustry)).getRightGrayNull().getText().toString());
        assertEquals("上海市", ((CommInputBox) base.findViewById(R.id.boxArea)).getRightGrayNull().getText().toString());
    }
}
