/*
 * Walks the app's secondary screens: each test opens an activity with Robolectric, taps its
 * entries and checks the started intent, toast, backend record or view state. opens and shares
 * read the next started activity from the shadow, so each tap must be followed by its own check
 * before the next tap. The feedback and rating tests post to the backend and wait for the screen
 * to finish, which happens on success and on failure alike, with the toast telling which.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.*;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTest {

    static <T extends Activity> T open(Class<T> type) {
        // setup runs create, start and resume, so views and listeners are ready.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Taps the view and checks the screen it starts. */
    static void opens(Activity activity, int id, Class<?> target) {
        activity.findViewById(id).performClick();
        // Only the component class is compared; extras are not checked.
        assertEquals(target.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the view and checks it starts the store-link share chooser. */
    static void shares(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes through a chooser that wraps a SEND intent carrying the app's store page
        // link as its text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.evnetix.data.transmission",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theMainDrawerOpensAndItsEntriesOpenTheirScreens() {
        MainActivity main = open(MainActivity.class);
        // The drawer starts shut.
        assertFalse(main.drawerLayout.isDrawerVisible(GravityCompat.START));
        main.findViewById(R.id.menus).performClick();
        // The drawer slides as frames are drawn; Robolectric draws none, so one is drawn here.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertTrue(main.drawerLayout.isDrawerVisible(GravityCompat.START));
        // Entries are checked one after another on the same open main screen; each check consumes
        // its started intent.
        opens(main, R.id.main_menus_setting, LanguageActivity.class);
        opens(main, R.id.main_menus_rate, RateActivity.class);
        shares(main, R.id.main_menus_share);
        opens(main, R.id.main_menus_feedback, FeedBackActivity.class);
        opens(main, R.id.main_menus_privacy, PrivacyPolicyActivity.class);
        opens(main, R.id.main_menus_about, AboutActivity.class);
        // main_share, outside the drawer, shares the same link.
        shares(main, R.id.main_share);
    }

    @Test
    public void settingEntriesOpenTheirScreens() {
        SettingActivity setting = open(SettingActivity.class);
        opens(setting, R.id.language_setting, LanguageActivity.class);
        opens(setting, R.id.menu_rate, RateActivity.class);
        shares(setting, R.id.menu_share);
        opens(setting, R.id.menu_feed_back, FeedBackActivity.class);
        opens(setting, R.id.menu_privacy, PrivacyPolicyActivity.class);
        opens(setting, R.id.menu_about, AboutActivity.class);
    }

    @Test
    public void aboutOpensThePrivacyPolicy() {
        opens(open(AboutActivity.class), R.id.about_privacy, PrivacyPolicyActivity.class);
    }

    @Test
    public void feedbackIsSentThenTheScreenCloses() throws Exception {
        FeedBackActivity screen = open(FeedBackActivity.class);
        // An empty submit sends nothing: no toast, and the screen stays.
        screen.findViewById(R.id.submit).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.content)).setText("Fast lines, thanks");
        screen.findViewById(R.id.submit).performClick();
        // The screen closes once the backend has replied.
        idleUntil(screen::isFinishing);
        // Exactly one feedback record, with the typed text as content.
        assertEquals(1, backend.feedback.size());
        assertEquals("Fast lines, thanks", backend.feedback.get(0).get("content"));
        assertEquals(screen.getString(R.string.successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedFeedbackOrRatingSaysSoInsteadOfThanks() throws Exception {
        // Every reply fails with HTTP 500.
        backend.httpStatus = 500;
        FeedBackActivity feedback = open(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.content)).setText("Fast lines, thanks");
        feedback.findViewById(R.id.submit).performClick();
        // A failed post still closes the screen, with net_error shown instead of successful.
        idleUntil(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        RateActivity rate = open(RateActivity.class);
        rate.ratingBar.setRating(4);
        rate.findViewById(R.id.submit).performClick();
        idleUntil(rate::isFinishing);
        assertEquals(rate.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRatingIsSentThenTheScreenCloses() throws Exception {
        RateActivity screen = open(RateActivity.class);
        // Without stars the rating screen shows submit_tip and stays open.
        screen.findViewById(R.id.submit).performClick();
        assertEquals(screen.getString(R.string.submit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.ratingBar.setRating(4);
        screen.findViewById(R.id.submit).performClick();
        idleUntil(screen::isFinishing);
        assertEquals(1, backend.feedback.size());
        // Four stars arrive as the float text 4.0.
        assertEquals("4.0", backend.feedback.get(0).get("stars"));
        assertEquals(screen.getString(R.string.successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageTapSaysOnlyEnglish() {
        open(LanguageActivity.class).findViewById(R.id.language_list).performClick();
        assertEquals("Currently only supports English", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyLoadsThePageAndHidesTheBarWhenDone() {
        PrivacyPolicyActivity screen = open(PrivacyPolicyActivity.class);
        WebView web = screen.webView;
        // The page is loaded on open.
        assertEquals("https://privacy-policy.example/home", shadowOf(web).getLastLoadedUrl());
        // The bar stays visible below full progress and is hidden at 100.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    @Test
    public void connectInfoShowsItsLayout() {
        ConnectInfoActivity screen = open(ConnectInfoActivity.class);
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The content view's first child is the screen's layout root, which shows the
        // connection_info text.
        assertEquals(screen.getString(R.string.connection_info), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void eachToolbarBackClosesItsScreen() {
        // Each screen in this list has a toolbar with a back button.
        for (Class<? extends Activity> type : Arrays.asList(ChooseLineActivity.class, FeedBackActivity.class,
                LanguageActivity.class, PrivacyPolicyActivity.class, RateActivity.class, SettingActivity.class,
                AboutActivity.class)) {
            Activity screen = open(type);
            Toolbar toolbar = screen.findViewById(R.id.toolbar);
            View back = null;
            // The navigation button is the toolbar's ImageButton child; the last one found is
            // used.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    back = toolbar.getChildAt(i);
                }
            }
            // The class name labels a failure.
            assertNotNull(type.getSimpleName(), back);
            assertFalse(type.getSimpleName(), screen.isFinishing());
            back.performClick();
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
    }
}
