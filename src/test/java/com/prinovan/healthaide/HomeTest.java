package com.prinovan.healthaide;

import static com.prinovan.healthaide.Screens.click;
import static com.prinovan.healthaide.Screens.idleUntil;
import static com.prinovan.healthaide.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;

import com.ui.wxfit.page.home.WxfitHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import unnamed.ApiClient;
import unnamed.AuthManager;

/** Home screen, navigation, the Mine tab, profile and settings; from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** A returning user: agreed and logged in by device id on the first start; the next start opens the home screen. */
    static WxfitHomeActivity home() throws Exception {
        StartApp.launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(nextStarted());
        Activity home = StartApp.launch();
        assertTrue(String.valueOf(home), home instanceof WxfitHomeActivity);
        return (WxfitHomeActivity) home;
    }

    /** The profile as the server keeps it. */
    static com.mivira.sdk.bean.user.MiviRaUserInfo serverProfile() throws Exception {
        return ApiClient.createDataApi().getMyData().execute().body().getT().getAppCustomer();
    }

    /** Another phone of the same account changes the profile on the server. */
    static void setOnServer(String json) throws Exception {
        Request request = new Request.Builder()
                .url(System.getProperty("healthaide.server.url") + "api/watch/app/user/updateUserInfo")
                .header("jwt-token", AuthManager.INSTANCE.getToken())
                .post(RequestBody.create(json, MediaType.get("application/json")))
                .build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"code\":200"));
        }
    }

    @Test
    public void aReturningUserIsTakenToTheHomeScreenOnTheDeviceTab() throws Exception {
        WxfitHomeActivity home = home();

        assertEquals(1, home.binding.viewPager.getCurrentItem());
        Menu tabs = home.binding.bottomNav.getMenu();
        assertEquals(3, tabs.size());
        assertEquals("Health", tabs.getItem(0).getTitle().toString());
        assertEquals("Device", tabs.getItem(1).getTitle().toString());
        assertEquals("Me", tabs.getItem(2).getTitle().toString());
        assertEquals(R.id.nav_device, home.binding.bottomNav.getSelectedItemId());
        assertEquals("Device", home.binding.toolbarInclude.titleText.getText().toString());
    }

    @Test
    public void theMineTabShowsTheServersNicknameAndTheMenu() throws Exception {
        WxfitHomeActivity home = home();
        setOnServer("{\"nickName\":\"Mina\"}");

        click(home, R.id.nav_mine);
        assertEquals(2, home.binding.viewPager.getCurrentItem());
        assertTrue(idleUntil(() -> StartApp.screenTexts(home).contains("Mina")));
        List<String> texts = StartApp.screenTexts(home);
        assertTrue(texts.toString(), texts.containsAll(List.of("Personal information", "Ranking", "Feedback", "Settings", "About")));
    }
}
