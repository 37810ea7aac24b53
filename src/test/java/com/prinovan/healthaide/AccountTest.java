/*
 * Robolectric tests of the account screens against the server reached through StartApp.SERVER.
 * Each test builds LoginActivity and drives it by typing into fields and clicking views through
 * the Screens helpers. It then checks the next started activity, the saved token and the server's
 * records. SMS codes are read back from the server, and accounts are made through ApiClient
 * directly where a test is not about registering.
 */
package com.prinovan.healthaide;

import static com.prinovan.healthaide.Screens.click;
import static com.prinovan.healthaide.Screens.idleUntil;
import static com.prinovan.healthaide.Screens.nextStarted;
import static com.prinovan.healthaide.Screens.open;
import static com.prinovan.healthaide.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;


import com.google.android.material.textfield.TextInputLayout;
import com.jieli.healthaide.ui.ContentActivity;
import com.jieli.healthaide.ui.login.LoginActivity;
import com.ui.wxfit.page.home.WxfitHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.ApiClient;
import unnamed.AuthManager;
import unnamed.RegisterFragment;
import unnamed.ResetPasswordFragment;
import unnamed.UserInfoFragment;
import unnamed.WebFragment;

/** Jobs 1-4: password login, register with an SMS code, reset the password, agreement pages; against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Sends a code of type 1, then registers with the code the server recorded for that mobile,
     * bypassing the register screen.
     */
    private static String register(String mobile, String password) throws Exception {
        ApiClient.getService().sendSmsCode(mobile, 1).execute();
        ApiClient.getService().register(mobile, password, StartApp.SERVER.lastSmsCode(mobile)).execute();
        return mobile;
    }

    private static Activity loginScreen() throws Exception {
        StartApp.launch();
        // setup() takes the activity through create, start and resume so its views are ready for
        // typing.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void login(Activity screen, String mobile, String password) {
        type(screen, R.id.et_username, mobile);
        type(screen, R.id.et_password, password);
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        click(screen, R.id.btn_login);
    }

    @Test
    public void passwordLoginOpensHomeWhileAWrongPasswordShowsTheServersMessage() throws Exception {
        Activity screen = loginScreen();
        String mobile = register("13800000001", "secret1");

        // Typing an empty password alone must show the empty-password tip on its TextInputLayout.
        type(screen, R.id.et_password, "");
        assertEquals(screen.getString(R.string.tip_password_empty), ((TextInputLayout) screen.findViewById(R.id.til_password)).getError());

        login(screen, mobile, "wrong12");
        // The server's reply arrives later, so the test waits with idleUntil for the message to
        // appear among the screen's texts.
        assertTrue(idleUntil(() -> StartApp.screenTexts(screen).contains("wrong mobile or password")));

        login(screen, mobile, "secret1");
        Intent next = nextStarted();
        assertNotNull(next);
        // A correct login starts the home activity and leaves a non-empty token in AuthManager.
        assertEquals(WxfitHomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AuthManager.INSTANCE.getToken().isEmpty());
    }

    @Test
    public void registeringWithTheSmsCodeTheServerSentOpensTheProfilePage() throws Exception {
        Activity login = loginScreen();
        click(login, R.id.tv_register);
        Activity screen = open(nextStarted());
        // The register link opens a ContentActivity whose first fragment must be RegisterFragment.
        assertTrue(((ContentActivity) screen).getSupportFragmentManager().getFragments().get(0) instanceof RegisterFragment);

        String mobile = "13800000002";
        // The register screen's ids are used as they stand: the mobile goes into emailInput, back
        // asks for the code, phoneInput takes the code, nameInput takes the password, and button
        // submits.
        type(screen, R.id.emailInput, mobile);
        click(screen, R.id.back);
        // Clicking back must make the server record a code for this mobile before the code can be
        // typed.
        assertTrue(idleUntil(() -> StartApp.SERVER.lastSmsCode(mobile) != null));
        type(screen, R.id.phoneInput, StartApp.SERVER.lastSmsCode(mobile));
        type(screen, R.id.nameInput, "secret2");
        ((CheckBox) screen.findViewById(R.id.agree_check)).setChecked(true);
        click(screen, R.id.button);

        Intent next = nextStarted();
        assertNotNull(next);
        // Registration leads to the profile page, which the test checks through the fragment name
        // the next intent carries.
        assertEquals(UserInfoFragment.class.getCanonicalName(), next.getStringExtra(ContentActivity.KEY_FRAGMENT_TAG));
        assertFalse(AuthManager.INSTANCE.getToken().isEmpty());
        // Logging in through the API with the new password checks that the account was really
        // created; 200 is the expected success code.
        assertEquals(200, ApiClient.getService().login(mobile, "secret2").execute().body().getCode());
    }

    @Test
    public void resetPasswordLetsTheUserLogInWithTheNewOne() throws Exception {
        Activity login = loginScreen();
        String mobile = register("13800000003", "secret3");
        click(login, R.id.tv_forget_password);
        Activity screen = open(nextStarted());
        assertTrue(((ContentActivity) screen).getSupportFragmentManager().getFragments().get(0) instanceof ResetPasswordFragment);

        // The code of type 2 is requested through the API, not the screen, before the form is
        // filled.
        ApiClient.getService().sendSmsCode(mobile, 2).execute();
        type(screen, R.id.et_account, mobile);
        type(screen, R.id.et_code, StartApp.SERVER.lastSmsCode(mobile));
        type(screen, R.id.et_first_prop, "newpass3");
        type(screen, R.id.et_second_prop, "newpass4");
        click(screen, R.id.btn_bottom_prop);
        // The first submit has mismatched passwords, so the screen must stay and show the warning;
        // the checks that follow read the screen's English hints.
        List<String> texts = StartApp.screenTexts(screen); // the fields' hints and labels, the mismatch warning
        assertTrue(texts.toString(), texts.containsAll(List.of("Enter the new password again", "The two passwords do not match")));
        assertEquals("Please enter the verification code", ((TextView) screen.findViewById(R.id.et_code)).getHint().toString());
        assertEquals("Password (6-12 characters)", ((TextInputLayout) screen.findViewById(R.id.layout_first_prop)).getHint().toString());
        type(screen, R.id.et_second_prop, "newpass3");
        click(screen, R.id.btn_bottom_prop);
        // Matching passwords finish the reset screen once the server answers.
        assertTrue(idleUntil(screen::isFinishing));

        // The first login screen is still alive and is reused to log in with the new password.
        login(login, mobile, "newpass3");
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(WxfitHomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theAgreementAndPrivacyLinksOpenTheServersPages() throws Exception {
        Activity login = loginScreen();
        TextView agree = login.findViewById(R.id.agree_text);
        // Each clickable span of the agreement text is clicked in turn and must open a
        // WebFragment.
        ClickableSpan[] spans = ((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class);
        StringBuilder pages = new StringBuilder();
        for (ClickableSpan span : spans) {
            span.onClick(agree);
            Activity screen = open(nextStarted());
            assertTrue(((ContentActivity) screen).getSupportFragmentManager().getFragments().get(0) instanceof WebFragment);
            String url = shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
            // The loaded page must come from the server named by the healthaide.server.url system
            // property.
            assertTrue(url, url.startsWith(System.getProperty("healthaide.server.url")));
            // Each page is fetched from its URL and collected, so both titles can be looked for
            // across all the pages together.
            try (InputStream in = new URL(url).openStream()) {
                pages.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        assertTrue(pages.toString(), pages.indexOf("User Agreement") >= 0 && pages.indexOf("Privacy Policy") >= 0);
    }
}
