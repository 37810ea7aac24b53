/*
 * Drives the app from the launcher through the home screen, its three tabs, profile editing,
 * account security, settings, ranking, feedback, about, help guides and the watch's history and
 * settings, checking results on the server and on SimulatedWatch. Its static helpers are shared
 * with HomeMoreTest. home() gives a logged-in home screen, find, findType and clickText walk view
 * trees, and page, openFunction and awaitFunction open screens from their intents. Other helpers
 * (setOnServer, serverTakes, uploadStepsOfToday) call the server directly with OkHttp, using the
 * token AuthManager holds after home(). Asynchronous results are polled for with idleUntil.
 */
package com.prinovan.healthaide;

import static com.prinovan.healthaide.Screens.click;
import static com.prinovan.healthaide.Screens.idleUntil;
import static com.prinovan.healthaide.Screens.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jieli.bluetooth_connect.impl.BluetoothManager;
import com.jieli.jl_rcsp.sim.SimulatedWatch;

import unnamed.DeviceHistoryDetailFragment;
import unnamed.DeviceListFragment;
import com.jieli.jl_rcsp.model.device.health.LiftWristDetection;
import com.mivira.sdk.bean.device.MiviRaDeviceRecord;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jieli.healthaide.ui.ContentActivity;
import com.jieli.healthaide.ui.login.LoginActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import unnamed.AboutFragment;
import unnamed.AccountSecurityFragment;
import unnamed.UsageGuidelineFragment;
import unnamed.NumberPickerDialog;
import unnamed.UserInfoFragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;

import com.ui.wxfit.page.home.WxfitHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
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
import unnamed.MultiLanguages;
import unnamed.ResourceIds;

/** Home screen, navigation, the Mine tab, profile and settings; from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** A returning user: agreed and logged in by device id on the first start; the next start opens the home screen. */
    static WxfitHomeActivity home() throws Exception {
        // The first launch shows the agreement dialog, and its positive button logs in by device
        // id and starts another activity. Only the second launch reaches WxfitHomeActivity.
        StartApp.launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(nextStarted());
        Activity home = StartApp.launch();
        // The message names the activity actually started, so a failure shows where the start
        // ended up.
        assertTrue(String.valueOf(home), home instanceof WxfitHomeActivity);
        return (WxfitHomeActivity) home;
    }

    /** The profile as the server keeps it. */
    static com.mivira.sdk.bean.user.MiviRaUserInfo serverProfile() throws Exception {
        // Calls getMyData synchronously through the app's own API client and returns the customer
        // part of the reply's t object.
        return ApiClient.createDataApi().getMyData().execute().body().getT().getAppCustomer();
    }

    /** Another phone of the same account changes the profile on the server. */
    static void setOnServer(String json) throws Exception {
        // Posts the JSON to updateUserInfo with the app's token, so only the fields in the JSON
        // change, as if another phone of the account had changed them.
        Request request = new Request.Builder()
                .url(System.getProperty("healthaide.server.url") + "api/watch/app/user/updateUserInfo")
                .header("jwt-token", AuthManager.INSTANCE.getToken())
                .post(RequestBody.create(json, MediaType.get("application/json")))
                .build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // Fails unless the server answers with code 200.
            assertTrue(response.body().string().contains("\"code\":200"));
        }
    }

    /** Taps the row or button showing the text, as a user would (the nearest view that takes clicks). */
    static void clickText(View root, String text) {
        // Searches once; only if the text is missing are the lists scrolled to their ends and the
        // search repeated, so rows below the fold can be reached.
        if (find(root, text) == null) {
            scrollToEnd(root);
        }
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs from the matching text view to the first ancestor with a click listener, because
        // rows usually listen on a container rather than on their label.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // The main looper is drained so dialogs, fragment changes and started intents that the
        // click posted exist when the caller looks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls each list on the screen to its last row, as a user scrolls to a row below the fold. */
    static void scrollToEnd(View view) {
        // A RecyclerView that is the direct child of a ViewPager2 is the pager's own list and is
        // left alone, so scrolling never changes the page shown.
        if (view instanceof RecyclerView && !(view.getParent() instanceof ViewPager2) && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        }
        // Recurses into every child, so lists nested in other containers are scrolled too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollToEnd(((ViewGroup) view).getChildAt(i));
            }
        }
        // Idles after each view so layout caused by a scroll finishes before the next view is
        // visited.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first, parent before children, and returns the first TextView whose text
     * equals the string exactly (contentEquals also compares styled text), or null when none
     * matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page the app opens in its ContentActivity, and the fragment shown there. */
    static <T extends Fragment> T page(Class<T> fragment) throws Exception {
        // Starts the ContentActivity the way the app does, by the fragment's canonical name; the
        // first fragment of the screen must be of the given class or the cast fails.
        ContentActivity.startContentActivity(RuntimeEnvironment.getApplication(), fragment.getCanonicalName());
        ContentActivity screen = (ContentActivity) Screens.open(nextStarted());
        return fragment.cast(screen.getSupportFragmentManager().getFragments().get(0));
    }

    /** Confirms the dialog fragment shown by the page under the tag. */
    static void confirm(Fragment page, String tag) {
        // The dialog is looked up among the page's child fragments under the tag; a missing dialog
        // fails the test with the tag as message.
        DialogFragment dialog = (DialogFragment) page.getChildFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        clickText(dialog.getView(), "Confirm");
    }

    /** Whether the server still takes the token. */
    static boolean serverTakes(String token) throws Exception {
        // Sends a GET to getMyData carrying the given token instead of the app's own, so a token
        // saved before logout can be checked afterwards.
        Request request = new Request.Builder()
                .url(System.getProperty("healthaide.server.url") + "api/watch/app/data/getMyData")
                .header("jwt-token", token)
                .build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // true only when the body reports code 200; any other answer means the server no
            // longer takes the token.
            return response.body().string().contains("\"code\":200");
        }
    }

    /** Waits until the device tab's function entry shows, enabled (the watch connected and its record saved); returns the tab. */
    static View awaitFunction(WxfitHomeActivity home, String label) throws InterruptedException {
        // The device tab is found among the home activity's fragments; Optional.get() throws if it
        // is missing.
        View tab = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeviceListFragment).findFirst().get().getView();
        // An entry counts as ready only when its text has the enabled colour, because the entry
        // can already show while the watch is still connecting.
        int enabled = androidx.core.content.ContextCompat.getColor(home, R.color.text_enabled);
        // idleLong waits for the condition, and on failure the message lists every text on the
        // screen.
        assertTrue(label + " in " + StartApp.screenTexts(home), Screens.idleLong(() -> {
            View entry = find(tab, label);
            return entry != null && ((TextView) entry).getCurrentTextColor() == enabled;
        }));
        return tab;
    }

    /** Taps the device tab's function entry once it shows, enabled (the watch connected), and opens the page it starts. */
    static FragmentActivity openFunction(WxfitHomeActivity home, String label) throws Exception {
        View tab = awaitFunction(home, label);
        // Drains the intents left queued by earlier steps, so that the intent read after the tap
        // is the one this tap started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the start left queued
        }
        clickText(tab, label);
        Intent next = nextStarted();
        assertNotNull(label, next);
        return (FragmentActivity) Screens.open(next);
    }

    /**
     * Depth first, parent before children; returns the view itself when it already has the type,
     * or null when no view in the tree has it.
     */
    static <T extends View> T findType(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Rule
    public final TestRule freshWatch = Screens.freshWatch();

    @Test
    public void theDeviceTabShowsTheConnectedWatch() throws Exception {
        WxfitHomeActivity home = home();
        // Sets the steps the watch reports, 4321 among them, which the device tab must show.
        SimulatedWatch.setSteps(4321, 300, 150);
        SimulatedWatch.putWatchFile("/WATCH2", new byte[8192], "W002,U002"); // a face; the watch reports "version,uuid"
        // the watch answers the real-time sync: sleep status (FF 13) and battery (FF 04)
        SimulatedWatch.setCustomReply(0x13, new byte[]{0x13, 0, 0, 0, 0, 0, 0});
        SimulatedWatch.setCustomReply(0x04, new byte[]{0x04, 0, 80});
        // The watch connects only after its replies are set, so the connect-time sync already
        // finds them.
        WatchTest.addWatch(home);

        // the steps come with the connect-time sync queue, after its other tasks
        assertTrue(StartApp.screenTexts(home).toString(), HealthTest.waitFor(() -> StartApp.screenTexts(home).contains(SimulatedWatch.address())
                && StartApp.screenTexts(home).contains("4321")));
        List<String> texts = StartApp.screenTexts(home);
        // The 80 in the battery reply shows as "80 %".
        assertTrue(texts.toString(), texts.containsAll(List.of("Connected", "80 %", "Add device")));
        assertTrue(StartApp.screenTexts(home).toString(), HealthTest.waitFor(() -> StartApp.screenTexts(home).stream().anyMatch(t -> t.contains("WATCH2"))));
    }

    @Test
    public void choosingALanguageForTheAppAndTheWatchSendsItToTheWatch() throws Exception {
        WxfitHomeActivity home = home();
        WatchTest.addWatch(home);
        // The watch's reply to the 0x10 language query; it has to be in place before the language
        // page opens.
        SimulatedWatch.setCustomReply(0x10, new byte[] {0x10, 0x00, 0x05});
        Activity screen = language(home);

        clickText(screen.getWindow().getDecorView(), "Deutsch");
        clickText(screen.getWindow().getDecorView(), "Confirm");
        String both = screen.getString(R.string.set_language_sync_watch);
        // Only waits for the sync dialog to appear; the lookup below still tries both windows
        // because the dialog can sit on either.
        idleUntil(() -> find(com.kongzue.dialogx.interfaces.BaseDialog.getTopActivity().getWindow().getDecorView(), both) != null);
        // DialogX shows its dialogs on the activity it last saw created
        clickText(find(screen.getWindow().getDecorView(), both) != null ? screen.getWindow().getDecorView()
                : com.kongzue.dialogx.interfaces.BaseDialog.getTopActivity().getWindow().getDecorView(), both);

        assertTrue(idleUntil(() -> SimulatedWatch.lastCustomCommand(0x10) != null));
        // Choosing Deutsch sends 0xFF, 0x10, 0x05 to the watch.
        assertArrayEquals(new byte[] {(byte) 0xFF, 0x10, 0x05}, SimulatedWatch.lastCustomCommand(0x10));
        // The app's own language changes to German as well, possibly after the watch command, so
        // it is polled for.
        assertTrue(idleUntil(() -> "de".equals(MultiLanguages.getAppLanguage().getLanguage())));
    }

    @Test
    public void aReturningUserIsTakenToTheHomeScreenOnTheDeviceTab() throws Exception {
        WxfitHomeActivity home = home();

        // Index 1 of the three pages is the device tab, which the home screen opens on.
        assertEquals(1, home.binding.viewPager.getCurrentItem());
        Menu tabs = home.binding.bottomNav.getMenu();
        assertEquals(3, tabs.size());
        assertEquals("Health", tabs.getItem(0).getTitle().toString());
        assertEquals("Device", tabs.getItem(1).getTitle().toString());
        assertEquals("Me", tabs.getItem(2).getTitle().toString());
        assertEquals(R.id.nav_device, home.binding.bottomNav.getSelectedItemId());
        assertEquals("Device", home.binding.toolbarInclude.titleText.getText().toString());
        assertEquals(View.VISIBLE, home.binding.toolbarInclude.getRoot().getVisibility());
        click(home, R.id.nav_mine);
        assertEquals(View.VISIBLE, home.binding.toolbarInclude.getRoot().getVisibility());
        assertEquals("Me", home.binding.toolbarInclude.titleText.getText().toString());
        // back: one press keeps home, a second within a second closes it
        home.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(home.isFinishing());
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theMineTabShowsTheServersNicknameAndTheMenu() throws Exception {
        WxfitHomeActivity home = home();
        // The nickname is changed on the server after home() started, so the Mine tab must fetch
        // it rather than show a value kept from startup.
        setOnServer("{\"nickName\":\"Mina\"}");

        click(home, R.id.nav_mine);
        assertEquals(2, home.binding.viewPager.getCurrentItem());
        assertTrue(idleUntil(() -> StartApp.screenTexts(home).contains("Mina")));
        List<String> texts = StartApp.screenTexts(home);
        assertTrue(texts.toString(), texts.containsAll(List.of("Personal information", "Ranking", "Feedback", "Settings")));
        // About is below the fold, so the lists are scrolled before its text can be found.
        scrollToEnd(home.getWindow().getDecorView());
        assertTrue(StartApp.screenTexts(home).contains("About"));
    }

    @Test
    public void editingTheProfileUploadsItToTheServer() throws Exception {
        WxfitHomeActivity home = home();
        setOnServer("{\"nickName\":\"Mina\"}"); // as another phone of the account would
        click(home, R.id.nav_mine);
        assertTrue(idleUntil(() -> StartApp.screenTexts(home).contains("Mina")));
        click(home, R.id.mine_header);
        ContentActivity screen = (ContentActivity) Screens.open(nextStarted());
        UserInfoFragment profile = (UserInfoFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(find(profile.getView(), "Mina"));

        // a gender picked is saved with the server's nickname, and the page goes on to home
        clickText(profile.getView(), "Gender");
        // The gender dialog's tag is the canonical name of SelectionDialogFragment.
        DialogFragment gender = (DialogFragment) profile.getChildFragmentManager().findFragmentByTag(unnamed.SelectionDialogFragment.class.getCanonicalName());
        clickText(gender.getView(), "Female");
        assertNotNull(find(profile.getView(), "Female"));
        click(screen, R.id.save_button);
        assertTrue(idleUntil(() -> {
            try {
                // Female is saved as gender 1, and the nickname Mina fetched from the server is
                // sent back with it rather than being cleared.
                return serverProfile().getGender() == 1 && "Mina".equals(serverProfile().getNickName());
            } catch (Exception e) {
                return false;
            }
        }));
        // Saving starts the home activity and finishes the profile screen.
        assertEquals(WxfitHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // opened again: the nickname and the height
        click(home, R.id.mine_header);
        screen = (ContentActivity) Screens.open(nextStarted());
        profile = (UserInfoFragment) screen.getSupportFragmentManager().getFragments().get(0);
        clickText(profile.getView(), "Nickname");
        Intent editNickname = nextStarted();
        Activity editor = Screens.open(editNickname);
        Screens.type(editor, R.id.nickname_et, "Hedda");
        click(editor, R.id.nickname_save_btn);
        // Robolectric does not pass a result from one activity to another, so the editor's result
        // intent is delivered to the profile screen by hand.
        shadowOf(screen).receiveResult(editNickname, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // the height and birthday pickers open on the profile's values: OK without turning keeps them
        for (String item : new String[]{"Height", "Birthday"}) {
            clickText(profile.getView(), item);
            // The picker opened by the row is the page's first child fragment; pressing its
            // confirm button without turning the wheels keeps the values it opened on.
            profile.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.confirm_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With nothing turned, the page shows the values it opened on, 170 cm and 2001-1-1.
        assertTrue(StartApp.screenTexts(screen).toString(), StartApp.screenTexts(screen).containsAll(List.of("170 cm", "2001-1-1")));
        clickText(profile.getView(), "Height");
        // The height picker's index is the height minus 50, so 182 cm is index 132.
        Screens.pickNumber((NumberPickerDialog) profile.getChildFragmentManager().getFragments().get(0), 182 - 50);
        assertTrue(StartApp.screenTexts(screen).toString(), StartApp.screenTexts(screen).toString().contains("182"));
        click(screen, R.id.save_button);

        // The second save must keep the gender from the first one and carry the new nickname with
        // the new height.
        assertTrue(idleUntil(() -> {
            try {
                return serverProfile().getHeight() == 182 && "Hedda".equals(serverProfile().getNickName()) && serverProfile().getGender() == 1;
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void loggingOutInAccountSecurityEndsTheSessionAndOpensTheLogin() throws Exception {
        home();
        // The token is kept before logout, so the server can be asked afterwards whether it still
        // takes it.
        String token = AuthManager.INSTANCE.getToken();
        AccountSecurityFragment security = page(AccountSecurityFragment.class);

        security.getView().findViewById(R.id.account_logout_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(security, "exit_dialog");

        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AuthManager.INSTANCE.getToken().isEmpty());
        // The app clears its token at once, but the server may reject the old token only later, so
        // that is polled for.
        assertTrue(idleUntil(() -> {
            try {
                return !serverTakes(token);
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void deletingTheAccountRemovesItFromTheServerAndOpensTheLogin() throws Exception {
        home();
        String token = AuthManager.INSTANCE.getToken();
        AccountSecurityFragment security = page(AccountSecurityFragment.class);

        security.getView().findViewById(R.id.account_delete_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(security, "delete_account_dialog");

        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Unlike logout, the deletion has already reached the server when the login screen starts,
        // so the old token is checked once, without polling.
        assertFalse(serverTakes(token));
        assertTrue(AuthManager.INSTANCE.getToken().isEmpty());
    }

    @Test
    public void theSettingsMenuShowsTheLanguageAndClearsTheCache() throws Exception {
        WxfitHomeActivity home = home();
        click(home, R.id.nav_mine);
        clickText(home.getWindow().getDecorView(), "Settings");
        ContentActivity screen = (ContentActivity) Screens.open(nextStarted());
        Fragment menu = screen.getSupportFragmentManager().getFragments().get(0);
        List<String> texts = StartApp.screenTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Language", "Clear cache")));

        // A file is written into the cache directory so that clearing can be seen as the file
        // going away.
        File cached = new File(screen.getCacheDir(), "cached.bin");
        Files.write(cached.toPath(), new byte[] {1, 2, 3});
        clickText(screen.getWindow().getDecorView(), "Clear cache");
        confirm(menu, "clean_cache_dialog");
        assertTrue(idleUntil(() -> !cached.exists()));
    }

    /** What the watch sync would have uploaded: steps of today on the server. */
    static void uploadStepsOfToday(int steps) throws Exception {
        // Both times are the current moment in the US locale's yyyy-MM-dd HH:mm:ss form, so the
        // steps count for today on the server.
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
        // Posts a JSON array with one motion record for the watch sn W1, using the app's token so
        // the steps belong to the logged-in account.
        Request request = new Request.Builder()
                .url(System.getProperty("healthaide.server.url") + "api/watch/app/health/uploadMotionDataBatch")
                .header("jwt-token", AuthManager.INSTANCE.getToken())
                .post(RequestBody.create("[{\"sn\":\"W1\",\"step\":" + steps + ",\"startTime\":\"" + now + "\",\"endTime\":\"" + now + "\"}]",
                        MediaType.get("application/json")))
                .build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"code\":200"));
        }
    }

    @Test
    public void theRankingPageShowsMyStepsAndPlaceFromTheServer() throws Exception {
        WxfitHomeActivity home = home();
        // The nickname is set on the server before the page opens, so the ranking shows it next to
        // the steps.
        setOnServer("{\"nickName\":\"Runa\"}");
        uploadStepsOfToday(98765);
        click(home, R.id.nav_mine);
        clickText(home.getWindow().getDecorView(), "Ranking");
        ContentActivity screen = (ContentActivity) Screens.open(nextStarted());

        // The podium (first page of the list) and my own place come from two calls.
        assertTrue(StartApp.screenTexts(screen).toString(), idleUntil(() -> StartApp.screenTexts(screen).contains("98765 steps")
                && StartApp.screenTexts(screen).contains("1")));
        assertTrue(StartApp.screenTexts(screen).contains("Runa"));
    }

    @Test
    public void feedbackWithAPhotoReachesTheServer() throws Exception {
        WxfitHomeActivity home = home();
        click(home, R.id.nav_mine);
        clickText(home.getWindow().getDecorView(), "Feedback");
        ContentActivity screen = (ContentActivity) Screens.open(nextStarted());
        View form = screen.getSupportFragmentManager().getFragments().get(0).getView();

        // The first feedback type is picked by its label; the server records it as type 1.
        clickText(form, screen.getString(R.string.feedback_type_first));
        Screens.type(screen, ResourceIds.inputField, "Steps stop counting at night");
        // The contact text is typed into the field with the id ResourceIds.searchInput.
        Screens.type(screen, ResourceIds.searchInput, "mail@example.com");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        android.net.Uri photo = android.net.Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(photo, () -> new java.io.ByteArrayInputStream(bytes));
        androidx.recyclerview.widget.RecyclerView photos = screen.findViewById(ResourceIds.itemsList);
        // The first cell of the photo list opens the picker whose intent is answered below with
        // the registered photo.
        photos.getChildAt(0).performClick();
        Intent pick = nextStarted();
        assertNotNull(pick);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, ResourceIds.confirmButton);

        // The server's feedback list is polled for the entry with this content, because sending it
        // also uploads the photo first.
        assertTrue(idleUntil(() -> StartApp.SERVER.feedback().stream().anyMatch(f -> "Steps stop counting at night".equals(f.getContent()))));
        com.mivira.sdk.bean.ui.mine.QuestionAdvice sent = StartApp.SERVER.feedback().stream()
                .filter(f -> "Steps stop counting at night".equals(f.getContent())).findFirst().get();
        assertEquals(1, sent.getType());
        // The photo field holds the uploaded file's URL, possibly with surrounding spaces, so it
        // is trimmed before the stored file is looked up.
        assertTrue(java.util.Arrays.equals(bytes, StartApp.SERVER.uploadedFile(sent.getPhotos().trim())));
        assertTrue(idleUntil(screen::isFinishing));
    }

    @Test
    public void aboutShowsTheVersionAndOffersTheServersNewerAppAlsoOnASecondCheck() throws Exception {
        WxfitHomeActivity home = home();
        com.mivira.sdk.bean.upgrade.UpgradeConfig newer = new com.mivira.sdk.bean.upgrade.UpgradeConfig();
        newer.setApkVersion("2.2.0");
        newer.setVersionCode(139);
        newer.setApkUrl(System.getProperty("healthaide.server.url") + "files/app.apk");
        try {
            click(home, R.id.nav_mine);
            clickText(home.getWindow().getDecorView(), "About");
            ContentActivity screen = (ContentActivity) Screens.open(nextStarted());
            AboutFragment about = (AboutFragment) screen.getSupportFragmentManager().getFragments().get(0);
            // The version text shows the app's own version, 2.1.8.
            assertEquals("Version 2.1.8", ((TextView) about.getView().findViewById(R.id.about_version_tv)).getText().toString());
            View check = about.getView().findViewById(R.id.about_check_update_btn);
            check.performClick();
            // At first the server offers no upgrade, so the check ends with a toast.
            assertTrue(idleUntil(() -> "No new version found".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()))));

            // the server now has a newer version: the second check finds it, and the button stays usable
            StartApp.SERVER.setUpgrade(2, newer);
            // The button has to be usable again after the first check, and after the second one
            // too, which is what lets the second check run at all.
            assertTrue(check.isEnabled());
            check.performClick();
            assertTrue(idleUntil(() -> about.getChildFragmentManager().findFragmentByTag("new_version_dialog") != null));
            assertTrue(check.isEnabled());
            DialogFragment dialog = (DialogFragment) about.getChildFragmentManager().findFragmentByTag("new_version_dialog");
            // The dialog only names the version; this test never confirms it, so nothing is
            // downloaded from the URL.
            assertNotNull(find(dialog.getView(), "Version 2.2.0 is available. Update now?"));
        } finally {
            StartApp.SERVER.setUpgrade(2, null);
        }
    }

    @Test
    public void theHelpGuideListsTheServersGuidesAndOpensOne() throws Exception {
        home();
        UsageGuidelineFragment guide = page(UsageGuidelineFragment.class);
        // The guide titles come from the server, so the list is waited for.
        assertTrue(idleUntil(() -> find(guide.getView(), "Pairing your watch") != null));
        assertNotNull(find(guide.getView(), "Changing the watch face"));

        clickText(guide.getView(), "Pairing your watch");
        Activity web = Screens.open(nextStarted());
        // The WebView shadow gives the URL the detail page loaded, and that URL is fetched
        // directly to check the guide's content.
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("Turn on Bluetooth"));
        }
    }

    @Test
    public void theHistoryDetailOfTheWatchShowsItsRecordAndItsMenuDeletesIt() throws Exception {
        WxfitHomeActivity home = home();
        WatchTest.addWatch(home);
        // The device tab fragment is kept because its adapter holds the device records.
        DeviceListFragment deviceTab = (DeviceListFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeviceListFragment).findFirst().get();
        // the record the device tab shows for the watch
        assertTrue(idleUntil(() -> deviceTab.getAdapter().getData().stream()
                .anyMatch(r -> r.getDevice().getMac().equalsIgnoreCase(SimulatedWatch.address()))));
        MiviRaDeviceRecord record = deviceTab.getAdapter().getData().stream()
                .filter(r -> r.getDevice().getMac().equalsIgnoreCase(SimulatedWatch.address())).findFirst().get();

        // the watch's page in the device tab's record pager, tapped
        androidx.recyclerview.widget.RecyclerView pager = (androidx.recyclerview.widget.RecyclerView)
                findType(deviceTab.getView(), androidx.viewpager2.widget.ViewPager2.class).getChildAt(0);
        pager.findViewHolderForAdapterPosition(deviceTab.getAdapter().getData().indexOf(record)).itemView.performClick();
        ContentActivity screen = (ContentActivity) Screens.open(nextStarted());

        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof DeviceHistoryDetailFragment);
        List<String> texts = StartApp.screenTexts(screen);
        assertTrue(texts.toString(), texts.contains(record.getDevice().getMac()));
        assertTrue(texts.toString(), texts.contains(record.getDevice().getDeviceName()));

        assertNotNull(screen.<android.widget.ImageView>findViewById(R.id.iv_menu).getDrawable()); // the menu shows
        click(screen, R.id.iv_menu); // delete: the loading dialog shows while the record goes
        // Deleting finishes the detail screen once the record is gone.
        assertTrue(idleUntil(screen::isFinishing));
        // The server's device list is empty afterwards.
        assertTrue(WatchTest.serverDevices().isEmpty());
    }

    @Test
    public void theWatchSettingsShowRaiseToWakeAsTheWatchReportsIt() throws Exception {
        WxfitHomeActivity home = home();
        // Set before the watch connects, so the value 2 is what the watch reports when the
        // settings are read; the settings page shows it as Custom time.
        SimulatedWatch.getDeviceInfo().getHealthSettingInfo().setLiftWristDetection(new LiftWristDetection((byte) 2));
        WatchTest.addWatch(home);
        FragmentActivity settings = openFunction(home, "Watch settings");

        assertTrue(StartApp.screenTexts(settings).toString(), idleUntil(() -> StartApp.screenTexts(settings).contains("Custom time")));
        assertTrue(StartApp.screenTexts(settings).contains("Raise to wake"));
    }

    /** The language page as a user opens it: Mine, Settings, Language. */
    private static Activity language(WxfitHomeActivity home) throws Exception {
        // Each screen opens from the intent the previous tap queued, so the steps must run in this
        // order.
        click(home, R.id.nav_mine);
        clickText(home.getWindow().getDecorView(), "Settings");
        Activity menu = Screens.open(nextStarted());
        clickText(menu.getWindow().getDecorView(), "Language");
        return Screens.open(nextStarted());
    }

    @Test
    public void choosingALanguageForTheAppOnlySavesItWithoutAWatch() throws Exception {
        // No watch is added, so the page offers the app-only dialog instead of the one that also
        // syncs the watch.
        Activity screen = language(home());

        clickText(screen.getWindow().getDecorView(), "Deutsch");
        clickText(screen.getWindow().getDecorView(), "Confirm");
        String appOnly = screen.getString(R.string.set_language_only_app);
        idleUntil(() -> find(com.kongzue.dialogx.interfaces.BaseDialog.getTopActivity().getWindow().getDecorView(), appOnly) != null);
        // DialogX shows its dialogs on the activity it last saw created
        clickText(find(screen.getWindow().getDecorView(), appOnly) != null ? screen.getWindow().getDecorView()
                : com.kongzue.dialogx.interfaces.BaseDialog.getTopActivity().getWindow().getDecorView(), appOnly);

        // The language is checked straight away, without polling, because without a watch nothing
        // else has to happen first.
        assertEquals("de", MultiLanguages.getAppLanguage().getLanguage());
    }
}
