/*
 * Drives the account screens under Robolectric and checks both the screens and what ApiStandIn
 * stored. The flows covered are registration from the launcher's LoginActivity, password reset,
 * profile completion, third-party binding and the legacy registration screens. After each click or
 * screen start, the test awaits ApiStandIn so that the requests that action sent are answered
 * before the next step or assertion. Each next screen is opened from the intent the previous
 * screen queued, so next() and open() must be called in the order the app starts activities.
 * ApiStandIn is seeded before every test, and the common database file is deleted after each one.
 * LoginActivityTest reuses the static click, dialog and pick helpers.
 */
package com.master.vhunter.ui.account;

import static com.master.vhunter.ui.job.JobJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.TalentMianTabActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.RegisterBean;
import com.master.vhunter.ui.update.UpdateDBService;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommFilletView;
import com.master.vhunter.view.CommInputBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The account jobs from the login screen against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs before each test with the same account seed.
     * aNewUserWhoUnticksTheAgreementIsNotRegistered shows that this seed holds three users, so
     * stored("users").get(3) below is the first user a test adds. The OrmLiteHelper release means
     * no helper from an earlier test is carried into this one.
     */
    @Before
    public void seed() {
        ApiStandIn.seed("seed/account.json");
        OrmLiteHelper.release();
    }

    /**
     * A missing dictionary makes the filter dialog delete the common database (one file for the
     * whole JVM) and the service write a new one: the next app start copies the shipped one again,
     * which the helper opens afresh.
     */
    @After
    public void restoreCommonDatabase() {
        com.master.vhunter.db.CommOrmLiteHelper.release();
        // File.delete returns false without throwing when the file is absent, so tests that never
        // touched the common database pass through this step unchanged.
        new java.io.File(VhunterApp.getDBFilePath()).delete();
    }

    /**
     * Builds whichever activity class the intent names, so the caller's declared type must match
     * it or the assignment throws ClassCastException. An intent without a component, or a null
     * from next() when nothing was started, throws NullPointerException here. setup() takes the
     * screen through create, start and resume, and the await lets the requests it sent on creation
     * be answered before the test reads it.
     */
    static <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        ApiStandIn.await();
        return screen;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call gives the next queued
     * start, oldest first, and null once none is left. A started screen the test does not care
     * about must still be consumed before the one after it can be read.
     */
    static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * The await after the click lets any request the click sent be answered, so toasts and stored
     * records can be asserted on the next line.
     */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ApiStandIn.await();
    }

    /**
     * Clicks in the dialog shown most recently; with no dialog shown, getLatestDialog gives null
     * and this throws NullPointerException.
     */
    static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ApiStandIn.await();
    }

    @Test
    public void aNewTalentRegistersWithTheTextedCodeAnIndustryAndACity() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvRegister);
        RegisterNewActivity register = open(next(login));
        CommFilletView phone = (CommFilletView) register.findViewById(R.id.cfvPhone);
        // Seven digits are refused with phoneNumError, so the code later read from index 0 of the
        // stored codes belongs to the valid number typed next.
        phone.getTextTitle().setText("1380000");
        click(register, R.id.llVer);
        assertEquals(register.getString(R.string.phoneNumError), toast());
        phone.getTextTitle().setText("13800000007");
        click(register, R.id.llVer);
        // llVer shows a dialog, and its btnSubmit is the click that asks for the texted code; the
        // success toast is checked right after.
        dialogClick(R.id.btnSubmit);
        assertEquals(register.getString(R.string.RighterActivityCodeSussce), toast());
        String code = (String) ApiStandIn.stored("codes").get(0).get("ValidCode");

        ((CommFilletView) register.findViewById(R.id.cfvPwd)).getTextPass().setText("secret7");
        CommFilletView codeView = (CommFilletView) register.findViewById(R.id.cfvVerCode);
        // Picks a code that surely differs from the issued one: if the texted code is 1234 it
        // types 4321, otherwise 1234. The server's 验证码错误 toast is therefore reached whatever code
        // was issued.
        codeView.getTextTitle().setText(code.equals("1234") ? "4321" : "1234");
        click(register, R.id.tvNext);
        assertEquals("验证码错误", toast());
        codeView.getTextTitle().setText(code);
        // Same field, now with the issued code; this tvNext queues step 2, which the next open()
        // consumes.
        click(register, R.id.tvNext);

        NewRegisterStep2Activity step2 = open(next(register));
        ((EditText) step2.findViewById(R.id.etName)).setText("小周");
        click(step2, R.id.boxTrade);
        // pickFirst loads the dictionary if the filter dialog needs it, picks the first value and
        // confirms it; that first value is what the box then shows.
        pickFirst(true);
        CommInputBox trade = (CommInputBox) step2.findViewById(R.id.boxTrade);
        assertEquals("互联网", trade.getTextViewCenter().getText().toString());

        // next(step2) two lines down takes the oldest unread start. It reads the area picker's
        // intent only if this tvNext, pressed before any area is chosen, starts no activity.
        click(step2, R.id.tvNext);
        click(step2, R.id.boxArea);
        Intent area = next(step2);
        // Answers the picker's intent as Android would, with RESULT_OK, k as the shown name and v
        // as the code. That code later comes back as the new user's WorkPlaceCode.
        shadowOf(step2).receiveResult(area, Activity.RESULT_OK, new Intent().putExtra("k", "上海").putExtra("v", "3100"));
        click(step2, R.id.tvNext);

        NewRegisterChangeActivity role = open(next(step2));
        // Without a role picked, tvNext only toasts change_role_please and starts nothing.
        click(role, R.id.tvNext);
        assertEquals(role.getString(R.string.change_role_please), toast());
        click(role, R.id.ivTalent);
        click(role, R.id.tvNext);

        // Index 3 is the first user added after the three seeded ones.
        Map<String, Object> user = ApiStandIn.stored("users").get(3);
        assertEquals("13800000007", user.get("MPhone"));
        assertEquals("小周", user.get("nickName"));
        assertEquals("3100", user.get("WorkPlaceCode"));
        // String.valueOf lets the role be compared whether the stored JSON value is a number or a
        // string. 2 is the ShopType logIn gives talents in these tests.
        assertEquals("2", String.valueOf(user.get("shopType")));
        // Registration ends signed in: the role screen starts the talent main tabs, and the app
        // marks itself logged in.
        assertEquals(TalentMianTabActivity.class.getName(), next(role).getComponent().getClassName());
        assertTrue(VhunterApp.getApp(role).isLogin);
    }

    @Test
    public void theInvitationCodeGoesOnWithTheAccountToStep2() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvRegister);
        RegisterNewActivity register = open(next(login));
        ((CommFilletView) register.findViewById(R.id.cfvPhone)).getTextTitle().setText("13800000007");
        click(register, R.id.llVer);
        dialogClick(R.id.btnSubmit);
        ((CommFilletView) register.findViewById(R.id.cfvPwd)).getTextPass().setText("secret7");
        ((CommFilletView) register.findViewById(R.id.cfvVerCode)).getTextTitle().setText((String) ApiStandIn.stored("codes").get(0).get("ValidCode"));
        ((CommFilletView) register.findViewById(R.id.cfvInvCode)).getTextTitle().setText("123456789");
        click(register, R.id.tvNext);
        assertEquals("123456789", ((RegisterBean) next(register).getSerializableExtra("to_bean")).invitecode);
    }

    /**
     * Returns the view of the first attached support fragment that is an instance of the given
     * type. When no such fragment is attached, it throws AssertionError instead of returning null.
     */
    static android.view.View page(android.support.v4.app.FragmentActivity screen, Class<?> type) {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * View overload of click, for fragment pages and dialog roots. Java picks the overload by the
     * argument's static type, so an Activity argument still goes to the other one.
     */
    static void click(android.view.View page, int id) {
        page.findViewById(id).performClick();
        ApiStandIn.await();
    }

    /**
     * The id must name a CommInputBox or the cast throws. The box's inner EditText is returned
     * because that is what takes typed text.
     */
    static EditText field(android.view.View page, int id) {
        return ((CommInputBox) page.findViewById(id)).getEditText();
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCodeOrByEMail() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvForgetPwd);
        ForgetPasswordActivity forget = open(next(login));
        assertEquals("找回密码", forget.titleBar.getTitleNameTv().getText().toString());
        assertEquals("手机找回", ((TextView) forget.findViewById(R.id.tvMyTabLeft)).getText().toString());
        assertEquals("邮箱找回", ((TextView) forget.findViewById(R.id.tvMyTabRight)).getText().toString());
        android.view.View phone = page(forget, ForgetPhoneFragment.class);
        field(phone, R.id.etPhone).setText("13800000001");
        click(phone, R.id.llVer);
        dialogClick(R.id.btnSubmit);
        field(phone, R.id.etPwd).setText("newpw1");
        field(phone, R.id.etCode).setText((String) ApiStandIn.stored("codes").get(0).get("ValidCode"));
        // Resetting by phone stores the new password on the seeded user at index 0, and the reset
        // screen then finishes.
        click(phone, R.id.tvNext);
        assertEquals("newpw1", ApiStandIn.stored("users").get(0).get("password"));
        assertTrue(forget.isFinishing());

        // A fresh screen is built from an explicit intent because the first one is finishing; its
        // email page is found by fragment type.
        forget = open(new Intent(login, ForgetPasswordActivity.class));
        android.view.View email = page(forget, ForgetEmailFragment.class);
        field(email, R.id.etEmail).setText("nobody@example.com");
        click(email, R.id.tvNext);
        // An address the seed does not hold gets the server's 该邮箱未注册 toast; a seeded address then
        // gets forget_email_text_success.
        assertEquals("该邮箱未注册", toast());
        field(email, R.id.etEmail).setText("wang@example.com");
        click(email, R.id.tvNext);
        assertEquals(forget.getString(R.string.forget_email_text_success), toast());
    }

    @Test
    public void aBossCompletesHisProfileWithThePostHePicked() throws Exception {
        // ShopType 1 signs the user in as a boss, the role whose main tabs are MainTabActivity.
        logIn("u1", "t1", 1);
        PerfectInfoActivity perfect = open(new Intent(RuntimeEnvironment.getApplication(), PerfectInfoActivity.class));
        ((CommInputBox) perfect.findViewById(R.id.boxCurPosition)).getEditText().setText("招聘经理");
        ((CommInputBox) perfect.findViewById(R.id.boxCurCompany)).getEditText().setText("示例科技");
        click(perfect, R.id.boxCity);
        // next(perfect) consumes the city picker's start intent here, and receiveResult answers it
        // with 上海 and code 3100.
        shadowOf(perfect).receiveResult(next(perfect), Activity.RESULT_OK, new Intent().putExtra("k", "上海").putExtra("v", "3100"));
        click(perfect, R.id.boxIndustry);
        pickFirst(true);
        click(perfect, R.id.boxPosition);
        // After group 0 is expanded, flat position 0 is the group row and position 1 is its first
        // child. The click therefore picks the first post of the first group, whose code 101 is
        // the stored functionCode.
        android.widget.ExpandableListView posts = (android.widget.ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.eLvTypeList);
        posts.expandGroup(0);
        posts.performItemClick(null, 1, 0);
        // btnTitleRight applies the post choice before tvNext saves the profile.
        dialogClick(R.id.btnTitleRight);
        click(perfect, R.id.tvNext);
        assertEquals("101", ApiStandIn.stored("users").get(0).get("functionCode"));
    }

    @Test
    public void aWeChatAccountBindsAPhoneOnceAndThenLogsStraightIn() throws Exception {
        android.os.Bundle auth = new android.os.Bundle();
        auth.putString("uid", "wx1");
        auth.putString("access_token", "wxtoken");
        // Sets what the social login service answers: the auth bundle with uid and access token, a
        // profile map with nickname and unionid, and status 200. Map.of gives an immutable map, so
        // its entries are copied into a HashMap.
        com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.login")
                .answer(auth, new java.util.HashMap<String, Object>(Map.of("nickname", "微信用户", "unionid", "wxu1")), 200);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ivWeixin);
        ThirdPhoneActivity bind = open(next(login));
        click(bind, R.id.tvNext);
        // Without a role chosen, tvNext toasts step1_null; itvPersonnel then chooses one.
        assertEquals(bind.getString(R.string.step1_null), toast());
        click(bind, R.id.itvPersonnel);
        ((CommFilletView) bind.findViewById(R.id.cfvPhone)).getTextTitle().setText("13800000008");
        click(bind, R.id.llVer);
        dialogClick(R.id.btnSubmit);
        ((CommFilletView) bind.findViewById(R.id.cfvVerCode)).getTextTitle()
                .setText((String) ApiStandIn.stored("codes").get(0).get("ValidCode"));
        ((CommFilletView) bind.findViewById(R.id.cfvPwd)).getTextPass().setText("secret8");
        click(bind, R.id.tvNext);
        Map<String, Object> user = ApiStandIn.stored("users").get(3);
        // The new user carries the profile's unionid as openUserID and its nickname, and binding
        // continues to TalentRegisterStep3Activity.
        assertEquals("wxu1", user.get("openUserID"));
        assertEquals("微信用户", user.get("NickName"));
        assertEquals(TalentRegisterStep3Activity.class.getName(), next(bind).getComponent().getClassName());

        // Writing ShopType 2 into the stored record makes the next third-party login find a
        // talent. The second ivWeixin tap then opens TalentMianTabActivity directly and finishes
        // the login screen.
        user.put("ShopType", 2);
        // Logging out before a new login screen is built makes the second tap start with no
        // session.
        com.master.vhunter.ui.account.presenter.AccountHelper.logout(login);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ivWeixin);
        assertEquals(TalentMianTabActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** With no dictionary on the phone yet, a filter dialog waits for UpdateDBService's Act602. */
    static void loadDictionary() throws Exception {
        // getNextStartedService removes the intent it returns, so a queued service other than
        // UpdateDBService is dropped here, not run. When no service was started, nothing is done.
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (update != null && update.getComponent().getClassName().equals(UpdateDBService.class.getName())) {
            org.robolectric.android.controller.ServiceController<UpdateDBService> service =
                    Robolectric.buildService(UpdateDBService.class, update).create().startCommand(0, 1);
            ApiStandIn.await();
            Thread.sleep(300); // DbUpdateThread stores the dictionary
            // The service is destroyed only after the sleep, and ApiStandIn is awaited again
            // afterwards.
            service.destroy();
            ApiStandIn.await();
        }
    }

    static void logIn(String id, String token, int shopType) {
        // The ShopType set on the signed-in record decides the role in these tests: 0 HR, 1 boss,
        // 2 talent. These match HRMainTabActivity, MainTabActivity and TalentMianTabActivity.
        ApiStandIn.signIn(id, token).ShopType = shopType;
    }

    /** Picks the first value of the filter dialog that is showing (a list of values). */
    static void pickFirst(boolean confirm) throws Exception {
        pick(0, confirm);
    }

    /** Picks the value at this place of the filter dialog that is showing; confirm: then its confirm button (a multiple choice). */
    static void pick(int place, boolean confirm) throws Exception {
        loadDictionary();
        ListView values = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvTypeList);
        // Places count from the first value, after the list's header rows. For example, with one
        // header, place 3 is adapter position 4.
        int at = values.getHeaderViewsCount() + place;
        // The row passed to performItemClick is built by the adapter for that position, with no
        // recycled view.
        values.performItemClick(values.getAdapter().getView(at, null, values), at, 0);
        if (confirm) {
            dialogClick(R.id.btnTitleRight);
        }
    }

    @Test
    public void aTalentSignedInElsewhereGivesNameAgeAndAFirstResume() throws Exception {
        logIn("p1", "tp", 2);
        TalentRegisterStep3Activity step3 = open(new Intent(RuntimeEnvironment.getApplication(),
                TalentRegisterStep3Activity.class).putExtra("third_type", true));
        click(step3, R.id.tvNext);
        assertEquals(step3.getString(R.string.auth_name_eidt), toast());
        ((EditText) step3.findViewById(R.id.etName)).setText("小陈");
        click(step3, R.id.tvWoman);
        click(step3, R.id.boxAge);
        // Age is a single choice, so no confirm click follows.
        pickFirst(false);
        click(step3, R.id.tvNext);

        TalentRegisterStep4Activity step4 = open(next(step3));
        click(step4, R.id.boxPosition);
        // The post list lv_right is read only after the dictionary is in; its first row is clicked
        // before btnTitleRight confirms.
        loadDictionary();
        ListView posts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_right);
        posts.performItemClick(posts.getAdapter().getView(0, null, posts), 0, 0);
        dialogClick(R.id.btnTitleRight);
        click(step4, R.id.boxTrade);
        pickFirst(true);
        click(step4, R.id.boxMonthMoney);
        pickFirst(false);
        click(step4, R.id.boxArea);
        shadowOf(step4).receiveResult(next(step4), Activity.RESULT_OK, new Intent().putExtra("k", "上海").putExtra("v", "3100"));
        click(step4, R.id.tvNext);

        // p1 is the seeded user at index 1. Step 4 gave him nickname 小陈, functionCode 101 and
        // businessCode 1, the first trade's code, and saved a first resume with sex 2 for tvWoman.
        Map<String, Object> me = ApiStandIn.stored("users").get(1);
        assertEquals("小陈", me.get("nickname"));
        assertEquals("101", me.get("functionCode"));
        assertEquals("1", me.get("businessCode"));
        Map<String, Object> resume = ApiStandIn.stored("resumes").get(0);
        assertEquals("小陈", resume.get("name"));
        assertEquals("2", String.valueOf(resume.get("sex")));
        assertEquals("1", ((Map<?, ?>) resume.get("JobIntension")).get("TradeCodes"));
        assertEquals("小陈", assertMainWithRefreshedUser(step4, TalentMianTabActivity.class).NickName);
    }

    /** Step 4's refresh (Act114 / Act155) put the stored user in the session and opened the role's main tabs. */
    static com.master.vhunter.ui.account.bean.UserInfo_Result assertMainWithRefreshedUser(Activity step4, Class<?> main) {
        // Every caller picked the first trade, whose code is 1, so the session's BusinessCode is 1
        // only once the refreshed user was stored. Step 4 must also be finishing after starting
        // the role's main tabs.
        assertEquals(main.getName(), next(step4).getComponent().getClassName());
        assertTrue(step4.isFinishing());
        assertEquals("1", UserSession.getUserInfo(step4).BusinessCode);
        return UserSession.getUserInfo(step4);
    }

    @Test
    public void anHrWithoutATradeGivesHerProfileAndAsksForVerification() throws Exception {
        logIn("h1", "th", 0);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        HRRegisterStep3Activity step3 = open(new Intent(RuntimeEnvironment.getApplication(), HRRegisterStep3Activity.class));
        click(step3, R.id.tvNext);
        assertEquals(step3.getString(R.string.auth_name_eidt), toast());
        ((EditText) step3.findViewById(R.id.etName)).setText("伯乐甲");
        click(step3, R.id.tvMan);
        click(step3, R.id.ivAdd);
        ListView actions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvAction);
        // Clicks the last action of the picture dialog. The test then sets the cropped bytes
        // itself and answers the started activity with RESULT_OK.
        actions.performItemClick(null, actions.getAdapter().getCount() - 1, 0);
        VhunterApp.getApp(step3).bitmap = new byte[] {1, 2, 3}; // the cropped picture, as the crop screen leaves it
        shadowOf(step3).receiveResult(next(step3), Activity.RESULT_OK, new Intent());
        click(step3, R.id.boxTrade);
        pickFirst(true);
        click(step3, R.id.boxPosition);
        ListView posts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_right);
        posts.performItemClick(posts.getAdapter().getView(0, null, posts), 0, 0);
        dialogClick(R.id.btnTitleRight);
        click(step3, R.id.boxExp);
        pickFirst(false);
        click(step3, R.id.boxArea);
        shadowOf(step3).receiveResult(next(step3), Activity.RESULT_OK, new Intent().putExtra("k", "上海").putExtra("v", "3100"));
        click(step3, R.id.tvNext);

        HRRegisterStep4Activity step4 = open(next(step3));
        click(step4, R.id.tvNext);
        assertTrue(ApiStandIn.stored("auths").isEmpty()); // the agreement is not read yet
        // Scrolling svText far past any content height marks the agreement as read; the second
        // tvNext then sends the verification request.
        step4.findViewById(R.id.svText).scrollTo(0, 100000);
        click(step4, R.id.tvNext);
        assertEquals("伯乐甲", ApiStandIn.stored("auths").get(0).get("realName"));
        // h1 is the seeded user at index 2; he got the first trade's code, post 101 and the area
        // code 3100.
        Map<String, Object> hr = ApiStandIn.stored("users").get(2);
        assertEquals("1", hr.get("businessCode"));
        assertEquals("101", hr.get("functionCode"));
        assertEquals("3100", hr.get("workPlaceCode"));
        assertMainWithRefreshedUser(step4, com.master.vhunter.ui.HRMainTabActivity.class);
    }

    @Test
    public void aBossWithoutATradeNamesHisCompanyAndAsksForVerification() throws Exception {
        logIn("u1", "t1", 1);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        RegisterStep3Activity step3 = open(new Intent(RuntimeEnvironment.getApplication(), RegisterStep3Activity.class));
        // itvCompany chooses the company kind, whose name is required: without one, tvNext only
        // toasts step3_edit_company.
        click(step3, R.id.itvCompany);
        click(step3, R.id.tvNext);
        assertEquals(step3.getString(R.string.step3_edit_company), toast());
        ((EditText) step3.findViewById(R.id.etName)).setText("示例科技");
        click(step3, R.id.tvTrade);
        pickFirst(true);
        click(step3, R.id.ivAdd);
        ListView actions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvAction);
        actions.performItemClick(null, actions.getAdapter().getCount() - 1, 0);
        VhunterApp.getApp(step3).bitmap = new byte[] {1, 2, 3}; // the licence picture, as the crop screen leaves it
        shadowOf(step3).receiveResult(next(step3), Activity.RESULT_OK, new Intent());
        click(step3, R.id.tvNext);

        RegisterStep4Activity step4 = open(next(step3));
        click(step4, R.id.tvNext);
        assertEquals(step4.getString(R.string.step4_read), toast());
        step4.findViewById(R.id.svText).scrollTo(0, 100000);
        click(step4, R.id.tvNext);
        Map<String, Object> auth = ApiStandIn.stored("auths").get(0);
        assertEquals("示例科技", auth.get("companyName"));
        // The company kind chosen with itvCompany is sent as authenType 0, and the boss at index 0
        // gets the first trade's code.
        assertEquals("0", String.valueOf(auth.get("authenType")));
        assertEquals("1", ApiStandIn.stored("users").get(0).get("businessCode"));
        assertMainWithRefreshedUser(step4, com.master.vhunter.ui.MainTabActivity.class);
    }

    @Test
    public void theLegacyRegistrationScreensBindTheAccountsPhoneWithTheTextedCode() throws Exception {
        logIn("u1", "t1", 1);
        com.master.vhunter.ui.set.SetActivity set = open(new Intent(RuntimeEnvironment.getApplication(),
                com.master.vhunter.ui.set.SetActivity.class));
        click(set, R.id.boxAccount);
        // The middle account screen is kept as a plain Activity, since only its tvState and the
        // app's user are read from it later.
        Activity account = open(next(set));
        click(account, R.id.llPhone);
        RegisterActivity register = open(next(account));
        // RegisterActivity shows a dialog as soon as it opens, and btnRight answers it.
        dialogClick(R.id.btnRight);
        // field() takes a view, so the window's decor view is passed as the root to search.
        field(register.getWindow().getDecorView(), R.id.boxPhone).setText("13800000009");
        click(register, R.id.tvAgreement);
        // open() consumes the agreement screen's intent, so the next started activity read later
        // is ValidCodeActivity's.
        assertTrue(open(next(register)) instanceof AgreementActivity);
        // tvSelect toggles the agreement tick, which starts ticked. One click unticks it, so
        // tvNext only toasts ToastToAgree; a second click ticks it again.
        click(register, R.id.tvSelect);
        click(register, R.id.tvNext);
        assertEquals(register.getString(R.string.ToastToAgree), toast());
        click(register, R.id.tvSelect);
        click(register, R.id.tvNext);
        dialogClick(R.id.btnSubmit);

        ValidCodeActivity valid = open(next(register));
        EditText code = (EditText) valid.findViewById(R.id.etCode);
        // A two-digit code gets ToastVerificationCodeError; the issued code then finishes the
        // screen.
        code.setText("12");
        click(valid, R.id.tvNext);
        assertEquals(valid.getString(R.string.ToastVerificationCodeError), toast());
        code.setText((String) ApiStandIn.stored("codes").get(0).get("ValidCode"));
        click(valid, R.id.tvNext);
        assertTrue(valid.isFinishing());
        assertEquals("13800000009", ApiStandIn.stored("binds").get(0).get("openUserID"));
        // Idling the main looper runs what was posted to it, so the account screen shows the new
        // phone before it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The phone is shown masked: the first three digits, four stars, then the last four.
        assertEquals("138****0009", ((TextView) account.findViewById(R.id.tvState)).getText().toString());
        assertEquals("138****0009", VhunterApp.getApp(account).userInfo.MPhone);
    }

    @Test
    public void theLegacyAccountStepRegistersWithThePositionPickedFromTheJobBox() throws Exception {
        SetAccountActivity account = legacyAccountStepFilledIn();
        click(account, R.id.tvJob);
        loadDictionary();
        android.widget.ExpandableListView posts = (android.widget.ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.eLvTypeList);
        posts.expandGroup(0);
        // Same flat-position rule as in the profile test: position 1 after expanding group 0 is
        // its first child, whose code 101 becomes positionCode.
        posts.performItemClick(null, 1, 0);
        click(account, R.id.tvNext);
        Map<String, Object> user = ApiStandIn.stored("users").get(3);
        assertEquals("13800000009", user.get("MPhone"));
        assertEquals("101", user.get("positionCode"));
    }

    @Test
    public void theLegacyAccountStepSignsTheNewUserInAndOpensTheMainTabs() throws Exception {
        SetAccountActivity account = legacyAccountStepFilledIn();
        // Fills jobBox as the dialog would: the shown name as text and the position code as the
        // view's tag.
        account.jobBox.getTextViewCenter().setText("Java工程师");
        account.jobBox.getTextViewCenter().setTag("101");
        click(account, R.id.tvNext);
        ApiStandIn.await();
        assertEquals(com.master.vhunter.ui.MainTabActivity.class.getName(), next(account).getComponent().getClassName());
        assertEquals("13800000009", UserSession.getUserInfo(account).MPhone);
    }

    /** The account step for 13800000009 with texted code 1234, its nickname and password filled in. */
    private static SetAccountActivity legacyAccountStepFilledIn() throws Exception {
        // to_Activity carries the phone and code carries the texted code; the nickname and
        // password are typed into the decor view's boxes.
        SetAccountActivity account = open(new Intent(RuntimeEnvironment.getApplication(), SetAccountActivity.class)
                .putExtra("to_Activity", "13800000009").putExtra("code", "1234"));
        field(account.getWindow().getDecorView(), R.id.tvName).setText("小周小周");
        field(account.getWindow().getDecorView(), R.id.tvPwd).setText("secret9");
        return account;
    }

    @Test
    public void theLegacyPasswordStepRegistersThePhoneWithTheTwoMatchingPasswords() throws Exception {
        PwdActivity pwd = open(new Intent(RuntimeEnvironment.getApplication(), PwdActivity.class)
                .putExtra("to_Activity", "13800000009").putExtra("code", "1234"));
        ((EditText) pwd.findViewById(R.id.etPwd)).setText("secret9");
        ((EditText) pwd.findViewById(R.id.etPwdSure)).setText("secret9");
        // Matching passwords register the phone as the user at index 3, and the screen then opens
        // OpenShopActivity.
        click(pwd, R.id.tvNext);
        assertEquals("13800000009", ApiStandIn.stored("users").get(3).get("MPhone"));
        assertEquals(com.master.vhunter.ui.myshop.OpenShopActivity.class.getName(), next(pwd).getComponent().getClassName());
    }

    @Test
    public void aBossTappingHisChosenKindAgainKeepsTheNameHeTyped() throws Exception {
        logIn("u1", "t1", 1);
        RegisterStep3Activity step3 = open(new Intent(RuntimeEnvironment.getApplication(), RegisterStep3Activity.class));
        click(step3, R.id.itvCompany);
        EditText name = (EditText) step3.findViewById(R.id.etName);
        name.setText("示例科技");
        // A second tap on the kind already chosen must leave the typed name as it was.
        click(step3, R.id.itvCompany);
        assertEquals("示例科技", name.getText().toString());
    }

    @Test
    public void aNewUserWhoUnticksTheAgreementIsNotRegistered() throws Exception {
        com.master.vhunter.ui.account.bean.RegisterBean account = new com.master.vhunter.ui.account.bean.RegisterBean();
        account.mobile = "13800000007";
        account.password = "secret7";
        // Opens the role screen straight from a RegisterBean under to_bean, as step 2 hands it on.
        NewRegisterChangeActivity role = open(new Intent(RuntimeEnvironment.getApplication(),
                NewRegisterChangeActivity.class).putExtra("to_bean", account));
        click(role, R.id.ivTalent);
        // ivSelect unticks the agreement, which starts ticked, so tvNext stores no user: the
        // seed's three remain.
        click(role, R.id.ivSelect);
        click(role, R.id.tvNext);
        assertEquals(3, ApiStandIn.stored("users").size());
        assertEquals(role.getString(R.string.ToastToAgree), toast());
    }
}
