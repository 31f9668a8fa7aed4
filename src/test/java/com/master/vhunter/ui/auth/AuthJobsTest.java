/*
 * Drives the auth screens of a signed-in user through Robolectric and checks both what they show
 * and what they write through ApiStandIn. Each test first calls signIn, which seeds ApiStandIn and
 * puts the same user into UserSession, so the session and the API data agree unless a test changes
 * one side. After each action that reaches the API, the test calls ApiStandIn.await. It then reads
 * the written rows with last, or checks the next started activity through the Robolectric shadow.
 */
package com.master.vhunter.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.CommImageTwoText;
import com.master.vhunter.view.CommInputBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The auth part's jobs against the API stand-in, with a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

    /** Seeds the stand-in with the user (and the other collections) and signs the user in. */
    private void signIn(String user, String others) {
        // The user JSON becomes the only element of users, and others is pasted right after that
        // array, so others must be empty or start with a comma: with others ",\"departs\":[...]"
        // the seed reads {"users":[user],"departs":[...]}.
        ApiStandIn.seed("{\"users\":[" + user + "]" + others + "}");
        // The session user is parsed by fastjson from the same JSON text as the seeded row, so
        // both carry the same UserID and Token.
        UserSession.setUserInfo(RuntimeEnvironment.getApplication(), JSON.parseObject(user, UserInfo_Result.class));
    }

    /**
     * Returns the most recently stored row of a collection, which the tests take as the row the
     * last action wrote; on an empty collection the index is -1 and List.get throws
     * IndexOutOfBoundsException.
     */
    private static Map<String, Object> last(String collection) {
        java.util.List<Map<String, Object>> rows = ApiStandIn.stored(collection);
        return rows.get(rows.size() - 1);
    }

    @Test
    public void personalVerificationIsSubmittedAndConfirmed() {
        signIn("{\"UserID\":\"7\",\"Token\":\"t7\",\"ShopType\":0}", "");
        AuthPeopleActivity activity = Robolectric.setupActivity(AuthPeopleActivity.class);
        ((EditText) activity.findViewById(R.id.etName)).setText("张三");
        ((EditText) activity.findViewById(R.id.etCompany)).setText("甲公司");
        ((EditText) activity.findViewById(R.id.etPosition)).setText("招聘经理");
        // The test writes the picture bytes onto the app's bitmap field before delivering a result
        // for request code 100 with null data, so the activity receives no Intent to read a
        // picture from.
        VhunterApp.getApp(activity).bitmap = new byte[] {1, 2, 3};
        activity.onActivityResult(100, Activity.RESULT_OK, null);
        activity.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();
        // realName in the stored auth row must equal the text typed into etName, and the screen
        // must then have started AuthOkActivity.
        assertEquals("张三", last("auths").get("realName"));
        assertEquals(AuthOkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bossSeesTheVerifiedStateAndOpensTheCompanyVerification() {
        signIn("{\"UserID\":\"7\",\"Token\":\"t7\",\"ShopType\":1,\"RoleType\":100,\"NickName\":\"甲公司\"}", "");
        BossMainInfoActivity activity = Robolectric.setupActivity(BossMainInfoActivity.class);
        // The screen's text is read only after await, so it reflects the user as loaded through
        // ApiStandIn, not just the session.
        ApiStandIn.await();
        CommImageTwoText auth = (CommImageTwoText) activity.findViewById(R.id.layoutAuthInfo);
        assertEquals("已认证成为企业雇主", auth.getTextViewContent().getText().toString());
        // getNextStartedActivity also removes the intent it returns from the shadow's queue, so
        // only the start caused by this click is seen.
        auth.performClick();
        assertEquals(BossAuthEntActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bossApprovedSinceHeSignedInSeesAndKeepsTheServersRole() {
        signIn("{\"UserID\":\"7\",\"Token\":\"t7\",\"ShopType\":1,\"RoleType\":100,\"NickName\":\"甲公司\"}", "");
        // The session's RoleType is set to 0 while the seeded row keeps 100, so the verified text
        // and a session RoleType of 100 afterwards can only come from the API's copy of the user.
        UserSession.getUserInfo(RuntimeEnvironment.getApplication()).RoleType = 0;
        BossMainInfoActivity activity = Robolectric.setupActivity(BossMainInfoActivity.class);
        ApiStandIn.await();
        CommImageTwoText auth = (CommImageTwoText) activity.findViewById(R.id.layoutAuthInfo);
        assertEquals("已认证成为企业雇主", auth.getTextViewContent().getText().toString());
        assertEquals(100, UserSession.getUserInfo(activity).RoleType);
    }

    @Test
    public void boleApprovedSinceHeSignedInSeesAndKeepsTheServersRole() {
        signIn("{\"UserID\":\"7\",\"Token\":\"t7\",\"ShopType\":0,\"RoleType\":200,\"NickName\":\"伯乐\"}", "");
        // The same check for the other screen: session RoleType 0 against 200 in the seed, and the
        // HR screen must show its own verified text and bring the session back to 200.
        UserSession.getUserInfo(RuntimeEnvironment.getApplication()).RoleType = 0;
        HRMainInfoActivity activity = Robolectric.setupActivity(HRMainInfoActivity.class);
        ApiStandIn.await();
        CommImageTwoText auth = (CommImageTwoText) activity.findViewById(R.id.layoutAuthInfo);
        assertEquals("您的身份已认证", auth.getTextViewContent().getText().toString());
        assertEquals(200, UserSession.getUserInfo(activity).RoleType);
    }

    @Test
    public void bossEditsTheCompanyInfo() {
        // The session's EntId names the employers row E1 that the second argument seeds next to
        // the user.
        signIn("{\"UserID\":\"7\",\"Token\":\"t7\",\"ShopType\":1,\"RoleType\":101,\"EntId\":\"E1\"}",
                ",\"employers\":[{\"CompanyNo\":\"E1\",\"ComName\":\"甲公司\",\"BusinessCode\":\"101\",\"BusinessText\":\"互联网\",\"ComProperty\":\"0\"}]");
        BossEntInfoActivity info = Robolectric.setupActivity(BossEntInfoActivity.class);
        ApiStandIn.await();
        assertEquals("甲公司", ((TextView) info.findViewById(R.id.tvName)).getText().toString());
        info.findViewById(R.id.btnBottom).performClick();
        // The editor is built from the very Intent the info screen started, so whatever extras
        // that screen passes reach it unchanged.
        Intent edit = shadowOf(info).getNextStartedActivity();
        BossEntEditActivity editor = Robolectric.buildActivity(BossEntEditActivity.class, edit).setup().get();
        ((CommInputBox) editor.findViewById(R.id.boxCompanyName)).getEditText().setText("乙公司");
        editor.findViewById(R.id.btnBottom).performClick();
        ApiStandIn.await();
        // Only ComName was typed, yet the saved row must keep BusinessCode 101 under the lowercase
        // key businesscode, and must hold comproperty "5" although the seed had ComProperty "0".
        Map<String, Object> stored = last("employers");
        assertEquals("乙公司", stored.get("ComName"));
        assertEquals("5", stored.get("comproperty"));
        assertEquals("101", stored.get("businesscode"));
    }

    @Test
    public void boleEditsTheBaseInfo() {
        signIn("{\"UserID\":\"7\",\"Token\":\"t7\",\"ShopType\":0,\"NickName\":\"伯乐\",\"BusinessCode\":\"101\",\"BusinessText\":\"互联网\","
                + "\"FunctionCode\":\"201\",\"FunctionText\":\"招聘\",\"WorkYears\":\"3年\",\"WorkPlaceCode\":\"333\",\"WorkPlaceText\":\"上海\"}", "");
        HRBaseInfoActivity activity = Robolectric.setupActivity(HRBaseInfoActivity.class);
        ApiStandIn.await();
        // btnBottom is clicked once before the field is changed and again after it; the save is
        // looked for only after the second click.
        activity.findViewById(R.id.btnBottom).performClick();
        ((CommInputBox) activity.findViewById(R.id.boxCurrentCompany)).getEditText().setText("丙公司");
        activity.findViewById(R.id.btnBottom).performClick();
        ApiStandIn.await();
        Map<String, Object> user = last("users");
        assertEquals("丙公司", user.get("curcompany"));
        // WorkYears "3年" must become a start date three years before today, in the yyyy-MM-dd form
        // of LocalDate.toString, so this assertion depends on the clock of the test run.
        assertEquals(java.time.LocalDate.now().minusYears(3).toString(), user.get("startWorkDT"));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void baseInfoThatDidNotLoadStaysUnedited() {
        signIn("{\"UserID\":\"7\",\"Token\":\"t7\",\"ShopType\":0}", "");
        // Seeding again after signIn empties users while the session still holds user 7, so the
        // screen's load finds no row for the user.
        ApiStandIn.seed("{\"users\":[]}");
        HRBaseInfoActivity activity = Robolectric.setupActivity(HRBaseInfoActivity.class);
        ApiStandIn.await();
        activity.findViewById(R.id.btnBottom).performClick();
        // With nothing loaded, the btnBottom click must leave the activity's editing field false.
        assertEquals(false, activity.editing);
    }

    @Test
    public void aDepartmentIsAddedAndTheListReloads() {
        signIn("{\"UserID\":\"7\",\"Token\":\"t7\",\"ShopType\":1}", ",\"departs\":[{\"DepartNo\":1,\"DepartName\":\"销售部\"}]");
        // The Intent carries EntId E1, which the new department must store as companyNo.
        DepartActivity activity = Robolectric.buildActivity(DepartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DepartActivity.class).putExtra("EntId", "E1")).setup().get();
        ApiStandIn.await();
        ListView list = (ListView) activity.findViewById(R.id.lvContent);
        assertEquals(1, list.getAdapter().getCount());
        activity.mLayoutTitle.getBtnTitleRight().performClick();
        // The right title button opens a CommDialogBlue; ShadowDialog.getLatestDialog returns the
        // last dialog shown, and its edit text and submit button are used directly.
        CommDialogBlue dialog = (CommDialogBlue) ShadowDialog.getLatestDialog();
        dialog.getEditText().setText("技术部");
        dialog.findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
        assertEquals("技术部", last("departs").get("departName"));
        assertEquals("E1", last("departs").get("companyNo"));
        // The same ListView's adapter must now count 2, the seeded department plus the new one,
        // which shows the list was loaded again after the add.
        assertEquals(2, list.getAdapter().getCount());
    }
}
