/*
 * send clears the result fields, builds a request for one action from name and value pairs, runs
 * it through RequestTask and waits on ApiStandIn until the answer has been handled, then returns
 * the UserInfo the callback got. The test seeds empty holds, registers a number, logs in with it,
 * and logs in again with a different password.
 */
package com.base.library.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.TextView;

import com.base.library.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.util.PasswordEncryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Register and log in through the app's request code against the API stand-in, the password
 * encrypted with the act107 key as the login screens do; a wrong password answers the error the
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestTaskLoginTest {
    /**
     * Cleared by every send, so each check reads only the latest call's answer.
     */
    private Object success, error;

    private UserInfo send(String action, String... params) {
        success = null;
        error = null;
        RequestParams request = new RequestParams();
        // Appends the action name to the base URL a new RequestParams starts with.
        request.baseUrl += action;
        request.resultType = UserInfo.class;
        request.showDialog = false;
        // Arguments alternate between name and value; an odd count throws when params[i + 1] is
        // read.
        for (int i = 0; i < params.length; i += 2) {
            request.putParam(params[i], params[i + 1]);
        }
        request.callback = new RequestTask.RequestCallback() {
            public Object onPreExecute(RequestParams request) {
                // Runs before the request is sent, so the password goes out encrypted.
                PasswordEncryptor.encryptParams(request);
                return null;
            }

            public void onSuccess(RequestParams request, Object rst) {
                success = rst;
            }

            public void onError(RequestParams request, Object rst) {
                error = rst;
            }

            public void onProgressUpdate(int progress) {
            }
        };
        new RequestTask(RuntimeEnvironment.getApplication()).execute(request);
        // Both fields are read only after the request pool and the main looper have gone quiet.
        ApiStandIn.await();
        // Either callback is expected to carry a UserInfo; success wins if both were somehow set.
        return (UserInfo) (success != null ? success : error);
    }

    @Test
    public void registeredUserLogsInAndAWrongPasswordAnswersTheError() {
        // Empty holds, so act122 creates a new user; seeding also drops a token cached by an
        // earlier test.
        ApiStandIn.seed("{}");
        UserInfo registered = send("act122", "mobile", "13800000009", "password", "secret9", "nickName", "新用户");
        assertEquals("13800000009", registered.Result.MPhone);
        assertEquals("secret9", ApiStandIn.stored("users").get(0).get("password"));

        UserInfo in = send("Act102", "username", "13800000009", "password", "secret9");
        assertEquals(0, in.Code);
        assertEquals(registered.Result.UserID, in.Result.UserID);
        assertNotNull(in.Result.Token);

        UserInfo wrong = send("Act102", "username", "13800000009", "password", "secret8");
        // The wrong password arrives only through onError, whose UserInfo holds the error text.
        assertNull(success);
        assertEquals("密码错误", wrong.ErrorDesc);
        // The same text must be what the toast's tvToast view shows.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast);
        assertEquals(wrong.ErrorDesc, toast.getText().toString());
    }
}
