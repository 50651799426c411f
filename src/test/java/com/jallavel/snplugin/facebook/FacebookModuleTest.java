/*
 * Exercises FacebookModule under Robolectric against the stub Facebook SDK. Each test starts
 * login, loginWithParans or logout with callbacks that collect into lists. screen() then plays the
 * login screen's answer by passing onActivityResult a result code and a profile or error extra,
 * and the test checks the JSON answers and isLoggedIn. The current token and FacebookProxy.proxy
 * are static, so setup clears the token and runs the proxy's onCreate before every test. A login
 * must have started an activity for result before screen() can answer it.
 */
package com.jallavel.snplugin.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.AccessToken;
import com.facebook.login.LoginResult;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookModuleTest {
    /**
     * The profile has an id, a name, an email and a picture URL nested under picture.data.url; the
     * tests expect id to come back as userId and the nested URL as photo.
     */
    private static final String ADA = "{\"id\":\"7\",\"name\":\"Ada\",\"email\":\"ada@example.org\",\"picture\":{\"data\":{\"url\":\"https://example.org/a.png\"}}}";
    /**
     * Every invoke from the default callback lands here in call order; answer(i) reads the i-th
     * one as a JSONObject.
     */
    private final List<Object> answers = new ArrayList<>();
    private Activity page;
    private FacebookModule module;

    @Before
    public void hostStarts() {
        // The stub keeps the current token in a static field that outlives a test, so each test
        // starts logged out.
        AccessToken.setCurrentAccessToken(null);
        new FacebookProxy().onCreate(RuntimeEnvironment.getApplication());
        // A real Robolectric Activity, so its shadow records the startActivityForResult that login
        // makes.
        page = Robolectric.buildActivity(Activity.class).setup().get();
        module = new FacebookModule();
        // The page Activity is the module's context; the last step of the failure test shows that
        // an application context makes login fail.
        module.mUniSDKInstance = new UniSDKInstance(page);
    }

    /** The person at the login screen answers; returns the permissions the screen was asked for. */
    private List<String> screen(int resultCode, String extra, String value) {
        // Pops the recorded launch; the stub's CallbackManager only answers request code 64206.
        ShadowActivity.IntentForResult screen = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(64206, screen.requestCode);
        // A "profile" extra with RESULT_OK makes the stub issue a token, an "error" extra gives
        // onError, and RESULT_CANCELED gives onCancel.
        module.onActivityResult(64206, resultCode, new Intent().putExtra(extra, value));
        return screen.intent.getStringArrayListExtra("permissions");
    }

    private JSONObject answer(int i) {
        return (JSONObject) answers.get(i);
    }

    @Test
    public void loginAnswersTheAccountAndLogsIn() {
        module.login(answers::add);
        assertEquals(Arrays.asList("email", "user_photos", "user_gender", "user_birthday", "public_profile"), screen(Activity.RESULT_OK, "profile", ADA));
        assertTrue(answer(0).getBooleanValue("result"));
        JSONObject data = answer(0).getJSONObject("data");
        assertEquals(AccessToken.getCurrentAccessToken().getToken(), data.getString("token"));
        assertEquals("7", data.getString("userId"));
        // The account id comes back only as userId, never under its own key.
        assertFalse(data.containsKey("id"));
        assertEquals("Ada", data.getString("name"));
        assertEquals("ada@example.org", data.getString("email"));
        assertEquals("https://example.org/a.png", data.getString("photo"));
        assertTrue(module.isLoggedIn());
    }

    @Test
    public void cancelledOrFailedLoginAnswersFalseAndFreesTheNextLogin() {
        List<Object> cancelled = new ArrayList<>();
        List<Object> failed = new ArrayList<>();
        module.login(cancelled::add);
        // RESULT_CANCELED leads to onCancel, which answers result false with the cancel message.
        screen(Activity.RESULT_CANCELED, "profile", null);
        assertEquals(Arrays.asList(JSON.parseObject("{\"result\":false,\"errMsg\":\"取消\"}")), cancelled);
        module.login(failed::add);
        // The error extra reaches onError, and its text is passed on as errMsgDetail.
        screen(Activity.RESULT_OK, "error", "network down");
        assertEquals(Arrays.asList(JSON.parseObject("{\"result\":false,\"errMsg\":\"登录错误\",\"errMsgDetail\":\"network down\"}")), failed);
        module.login(failed::add);
        // Pops the launch unanswered, then calls the registered callback directly with a token
        // that has no account and never expires, so the Graph request fails with its error text.
        shadowOf(page).getNextStartedActivityForResult();
        FacebookProxy.proxy.callbackManager.callback.onSuccess(new LoginResult(new AccessToken("unknown", new Date(Long.MAX_VALUE))));
        assertEquals("invalid access token", ((JSONObject) failed.get(1)).getString("errMsgDetail"));
        // After a cancel and two failures, a new login still starts and succeeds.
        module.login(answers::add);
        screen(Activity.RESULT_OK, "profile", ADA);
        assertTrue(answer(0).getBooleanValue("result"));
        // With an application context, login answers failure at once; failed then holds the error,
        // the invalid token and this third answer.
        module.mUniSDKInstance = new UniSDKInstance(page.getApplication());
        module.login(failed::add);
        assertEquals(3, failed.size());
    }

    @Test
    public void aSecondLoginWhilePendingKeepsTheFirstCallbackUntilAnswered() {
        List<Object> second = new ArrayList<>();
        module.login(answers::add);
        // The second call neither replaces the pending callback nor gets an answer of its own.
        module.login(second::add);
        screen(Activity.RESULT_OK, "profile", ADA);
        assertEquals(1, answers.size());
        assertTrue(second.isEmpty());
        // Once the first login is answered, a new login is accepted again.
        module.login(second::add);
        screen(Activity.RESULT_OK, "profile", ADA);
        assertEquals(1, second.size());
    }

    @Test
    public void loginWithParansNeedsPermissionsAndFieldsAndAnswersOnlyThoseFields() {
        // A missing permissions or fields key is rejected with its own message.
        module.loginWithParans(JSON.parseObject("{\"fields\":\"name\"}"), answers::add);
        assertEquals(JSON.parseObject("{\"result\":false,\"errMsg\":\"缺少permissions参数\"}"), answer(0));
        module.loginWithParans(JSON.parseObject("{\"permissions\":[\"email\"]}"), answers::add);
        assertEquals(JSON.parseObject("{\"result\":false,\"errMsg\":\"缺少fields参数\"}"), answer(1));
        // Permissions given as null fall through to the generic login error. None of these three
        // starts the login screen.
        module.loginWithParans(JSON.parseObject("{\"permissions\":null,\"fields\":\"name\"}"), answers::add);
        assertEquals("登录错误", answer(2).getString("errMsg"));
        assertNull(shadowOf(page).getNextStartedActivityForResult());

        module.loginWithParans(JSON.parseObject("{\"permissions\":[\"email\"],\"fields\":\"name,email\"}"), answers::add);
        // Only the requested permissions reach the screen, and data holds only the requested
        // fields plus the token.
        assertEquals(Arrays.asList("email"), screen(Activity.RESULT_OK, "profile", ADA));
        JSONObject data = answer(3).getJSONObject("data");
        assertEquals(JSON.parseObject("{\"name\":\"Ada\",\"email\":\"ada@example.org\",\"token\":\"" + data.getString("token") + "\"}"), data);
    }

    @Test
    public void logoutAnswersTrueWithOrWithoutAToken() {
        module.logout(answers::add);
        assertEquals(JSON.parseObject("{\"result\":true}"), answer(0));
        // A null callback is accepted, and the login still completes.
        module.login(null);
        screen(Activity.RESULT_OK, "profile", ADA);
        module.logout(answers::add);
        assertEquals(JSON.parseObject("{\"result\":true}"), answer(1));
        assertFalse(module.isLoggedIn());
    }

    @Test
    public void anExpiredTokenIsNotLoggedIn() {
        // A token that expired a second ago is present but does not count as logged in.
        AccessToken.setCurrentAccessToken(new AccessToken("old", new Date(System.currentTimeMillis() - 1000)));
        assertFalse(module.isLoggedIn());
    }
}
