/*
 * Robolectric tests of the search screen against the local Dailymotion server. They cover button
 * and keyboard searches, paging with load more, a failed request, the counter preference that
 * brings an interstitial on every seventh button search, the timers behind that interstitial, and
 * the options menu. Searches go through Launcher, which waits until the progress dialog closes
 * before results are read.
 */
package com.dradatro;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dailymotion.api.DailymotionStub;
import com.tubevideodownloaderpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

import static com.dradatro.Launcher.awaitResponse;
import static com.dradatro.Launcher.idleFor;
import static com.dradatro.Launcher.list;
import static com.dradatro.Launcher.loadMore;
import static com.dradatro.Launcher.logged;
import static com.dradatro.Launcher.search;
import static com.dradatro.Launcher.titles;
import static com.dradatro.Launcher.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void startApi() throws Exception {
        DailymotionStub.start();
    }

    /**
     * The button search adds one to this preference and the keyboard search leaves it alone; 0
     * means it was never written.
     */
    private static int counter() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("counter", 0);
    }

    @Test
    public void searchButtonListsPageOneCountsAndTracks() throws Exception {
        Activity activity = Launcher.launch();
        search(activity, "Cat");
        // The query is lower-cased and the server keeps titles holding every word, so "Cats and
        // dogs" matches "cat" too.
        assertEquals(Arrays.asList("Funny cat compilation", "Cat video: kitten meets a mirror", "Dog and cat best friends",
                "Cat video: the great box escape", "Cats and dogs: funny video", "Cat sleeps on the keyboard"), titles(activity));
        View row = list(activity).getAdapter().getView(0, null, list(activity));
        assertEquals("Funny cat compilation", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("97", ((TextView) row.findViewById(R.id.duration)).getText().toString());
        assertEquals(1, counter());
        assertTrue(logged("ProApplication", "event: Search / Download / cat"));
    }

    @Test
    public void keyboardSearchSendsEncodedWordsWithoutCounting() throws Exception {
        Activity activity = Launcher.launch();
        // Trimmed, lower-cased and URL-encoded, "Cat  Video " becomes cat++video. The server
        // decodes it and splits it on runs of spaces into cat and video, so only three titles hold
        // both.
        type(activity, "Cat  Video ");
        ((EditText) activity.findViewById(R.id.editText1)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitResponse();
        assertEquals(Arrays.asList("Cat video: kitten meets a mirror", "Cat video: the great box escape",
                "Cats and dogs: funny video"), titles(activity));
        assertTrue(logged("ProApplication", "event: Search / Download / cat++video"));
        assertEquals(0, counter());
    }

    @Test
    public void loadMoreAppendsPagesUpToFive() throws Exception {
        Activity activity = Launcher.launch();
        // An empty query matches every title, and page one holds 20.
        search(activity, "");
        assertEquals(20, titles(activity).size());
        loadMore(activity).performClick();
        awaitResponse();
        // Page two adds the remaining 5, giving 25; pages three to five come back empty and add
        // nothing.
        assertEquals(25, titles(activity).size());
        assertEquals("Science video: how rockets fly", titles(activity).get(24));
        for (int page = 3; page <= 5; page++) {
            loadMore(activity).performClick();
            awaitResponse();
        }
        assertEquals(25, titles(activity).size());
        // Past page five the tap shows the load_and toast and sends no request, so nothing is
        // awaited.
        loadMore(activity).performClick();
        assertEquals(activity.getText(R.string.load_and), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadMoreBeforeAnySearchListsThePage() throws Exception {
        Activity activity = Launcher.launch();
        // With no search yet, a tap still fetches a page: five videos show, starting with the
        // basketball one.
        loadMore(activity).performClick();
        awaitResponse();
        assertEquals("Basketball best dunks", titles(activity).get(0));
        assertEquals(5, titles(activity).size());
    }

    @Test
    public void emptySearchListsAllAndUnreachableServerKeepsTheList() throws Exception {
        Activity activity = Launcher.launch();
        search(activity, "");
        assertEquals(20, titles(activity).size());
        String address = System.getProperty(DailymotionStub.ADDRESS);
        // Port 1 on loopback refuses the connection; the https redirect reads this property on
        // each request, so the change takes effect at once.
        System.setProperty(DailymotionStub.ADDRESS, "127.0.0.1:1");
        try {
            search(activity, "cat");
        } finally {
            // Restored in finally, because the one server serves every later test in the JVM.
            System.setProperty(DailymotionStub.ADDRESS, address);
        }
        // The failed search leaves the earlier 20 rows and still closes its progress dialog.
        assertEquals(20, titles(activity).size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void everySeventhButtonSearchShowsAnInterstitial() throws Exception {
        for (String rek : new String[]{"adm", "fac"}) {
            Activity activity = Launcher.launch(rek);
            // From 5, the first tap makes 6 and shows nothing within 1.5 s; the second makes 7 and
            // logs one interstitial.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("counter", 5).commit();
            ShadowLog.clear();
            activity.findViewById(R.id.searchbtn).performClick();
            idleFor(1500);
            assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
            activity.findViewById(R.id.searchbtn).performClick();
            idleFor(1500);
            assertEquals(rek, 1, ShadowLog.getLogsForTag("InterstitialAd").size());
        }
    }

    /**
     * Counts live java.util.Timer threads, whose default names start with Timer-.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.isAlive() && thread.getName().startsWith("Timer-")).count();
    }

    /**
     * The counter is set to 6, so this tap is the seventh button search.
     */
    private static void seventhSearch(Activity activity) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("counter", 6).commit();
        activity.findViewById(R.id.searchbtn).performClick();
    }

    @Test
    public void interstitialTimersStopWithNoProviderANewerTimerOrTheScreen() throws Exception {
        long timers = timerThreads();
        // With rek none, no timer thread is left behind.
        seventhSearch(Launcher.launch("none"));
        idleFor(1500);
        assertEquals(timers, timerThreads());

        Activity activity = Launcher.launch("adm");
        ShadowLog.clear();
        seventhSearch(activity);
        // Two timers in a row still log only one interstitial, so the newer one stops the older.
        seventhSearch(activity);
        idleFor(2500);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

        ActivityController<DailySearchActivity> screen = Robolectric.buildActivity(DailySearchActivity.class).setup();
        ShadowLog.clear();
        seventhSearch(screen.get());
        // Destroying the screen before the timer fires stops it: no interstitial is logged and no
        // extra thread remains.
        screen.pause().stop().destroy();
        idleFor(1500);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertEquals(timers, timerThreads());
    }

    /**
     * Fills a fresh menu through onCreateOptionsMenu and reads the title of item 12, the downloads
     * entry.
     */
    private static CharSequence downloadsLabel(Activity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(12).getTitle();
    }

    @Test
    public void menuOpensDownloadsAndHomeOrBackClose() throws Exception {
        Activity activity = Launcher.launch();
        assertEquals("DOWNLOADS", downloadsLabel(activity));
        shadowOf(activity).clickMenuItem(12);
        assertEquals(LibraryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The home item finishes the search screen, as back does below.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());

        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr"));
        try {
            // Launched under Turkish, the same item carries the Turkish label.
            activity = Launcher.launch();
            assertEquals("\u0130ND\u0130R\u0130LENLER", downloadsLabel(activity));
        } finally {
            Locale.setDefault(locale);
        }
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
