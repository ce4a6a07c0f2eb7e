/*
 * Robolectric tests of the screens reached from search: the play dialog and FinishedActivity, the
 * downloads library, CloseDialog's prompt and promotion forms, and how the rek preference sets
 * banners, footers and interstitials. Each test starts the local Dailymotion server and launches
 * the app through Launcher. It then drives views with clicks and idles the main looper so posted
 * work and dialogs settle before it asserts.
 */
package com.dradatro;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dailymotion.api.DailymotionStub;
import com.tubevideodownloaderpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Locale;

import static com.dradatro.Launcher.follow;
import static com.dradatro.Launcher.idle;
import static com.dradatro.Launcher.list;
import static com.dradatro.Launcher.logged;
import static com.dradatro.Launcher.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Runs once per JVM; later calls return straight away, so all tests share one server.
     */
    @Before
    public void startApi() throws Exception {
        DailymotionStub.start();
    }

    /**
     * Removes one recorded start per call; after play, the viewer's intent comes out before
     * FinishedActivity's.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Shows a CloseDialog with a fixed title, image and package link, and idles so that getDialog
     * returns the built dialog. Type "0" gives the prompt, and types 11 and 12 give the promotion,
     * with kapatmami passed through.
     */
    private static Dialog closeDialog(Activity activity, String type, boolean kapatmami) {
        CloseDialog dialog = new CloseDialog();
        dialog.setType(type);
        dialog.setTitle("New app");
        dialog.setImage("https://api.dailymotion.com/thumbnails/x7a001.jpg");
        dialog.setLink("com.example.app");
        dialog.setKapatmami(kapatmami);
        dialog.show(activity.getFragmentManager(), "close");
        idle();
        return dialog.getDialog();
    }

    /**
     * Depth-first count of Facebook banner views; a view that is not a group counts only itself,
     * since the loop test fails at once.
     */
    private static int facebookBanners(View view) {
        int count = view instanceof com.facebook.ads.AdView ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += facebookBanners(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    @Test
    public void resultOpensPlayDialogThenVideoOverFinishedScreen() throws Exception {
        Activity activity = Launcher.launch();
        search(activity, "cat");
        ListView list = list(activity);
        // Row 0 is the cat compilation from the query above; tapping it opens the play dialog
        // under the tag Sample Fragment.
        list.performItemClick(null, 0, 0);
        idle();
        Dialog play = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("Sample Fragment")).getDialog();
        assertEquals("Funny cat compilation", ((TextView) play.findViewById(R.id.videotitle)).getText().toString());
        play.findViewById(R.id.play).performClick();
        idle();
        assertFalse(play.isShowing());
        Intent video = started(activity);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.dailymotion.com/video/x7a001", video.getDataString());
        Intent finished = started(activity);
        assertEquals(FinishedActivity.class.getName(), finished.getComponent().getClassName());

        list.performItemClick(null, 1, 1);
        idle();
        play = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("Sample Fragment")).getDialog();
        play.findViewById(R.id.dismiss).performClick();
        idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("Sample Fragment"));
        // The last position is the load-more footer, so this tap opens no dialog.
        list.performItemClick(null, list.getCount() - 1, 0);
        idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("Sample Fragment"));

        // Builds the finished screen from the very intent that play started, as Android would
        // after the viewer.
        Activity screen = follow(finished);
        screen.findViewById(R.id.librarybtn).performClick();
        assertEquals("market://details?id=com.tubevideodownloaderpro", started(screen).getDataString());
        screen.findViewById(R.id.searchbtn).performClick();
        // Its search button ends the screen; by then an InterstitialAd line for a Google
        // interstitial has been logged.
        assertTrue(screen.isFinishing());
        assertTrue(logged("InterstitialAd", "Google interstitial shown"));
    }

    @Test
    public void downloadsListsVideoFilesAndOpensOne() throws Exception {
        Activity activity = Launcher.launch();
        shadowOf(activity).clickMenuItem(12);
        Intent downloads = started(activity);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // With no Downloads folder made yet, the library lists nothing.
        assertEquals(0, ((LibraryActivity) follow(downloads)).getListAdapter().getCount());

        folder.mkdirs();
        // notes.txt fails the video-extension filter, and the two videos sort by name, so a.3gp is
        // row 0 and b.mp4 is row 1.
        for (String name : new String[]{"b.mp4", "notes.txt", "a.3gp"}) {
            new File(folder, name).createNewFile();
        }
        // A fresh activity is needed because the folder is read only in onCreate.
        LibraryActivity library = (LibraryActivity) follow(downloads);
        assertEquals(2, library.getListAdapter().getCount());
        assertEquals("a.3gp", library.getListAdapter().getItem(0));
        library.getListView().performItemClick(null, 1, 1);
        Intent view = started(library);
        assertEquals(Uri.fromFile(new File(folder, "b.mp4")), view.getData());
        assertEquals("video/*", view.getType());
    }

    @Test
    public void closeDialogPromptAndPromotions() throws Exception {
        Activity activity = Launcher.launch();
        Dialog prompt = closeDialog(activity, "0", true);
        // Prompt form: with kapatmami true the button reads YES, with false it reads DOWNLOAD.
        assertEquals("YES", ((Button) prompt.findViewById(R.id.download)).getText().toString());
        prompt.findViewById(R.id.dismiss).performClick();
        idle();
        assertFalse(prompt.isShowing());
        assertEquals("DOWNLOAD", ((Button) closeDialog(activity, "0", false).findViewById(R.id.download)).getText().toString());

        Dialog promotion = closeDialog(activity, String.valueOf(11), true);
        assertEquals("New app", ((TextView) promotion.findViewById(R.id.videotitle)).getText().toString());
        // Promotion form hides dismiss and shows the image. Both the button and the image open the
        // market page for the link while the dialog stays up, and back does not close it.
        assertEquals(View.GONE, promotion.findViewById(R.id.dismiss).getVisibility());
        assertEquals(View.VISIBLE, promotion.findViewById(R.id.promotionimg).getVisibility());
        promotion.findViewById(R.id.download).performClick();
        promotion.findViewById(R.id.promotionimg).performClick();
        idle();
        assertEquals("market://details?id=com.example.app", started(activity).getDataString());
        assertEquals("market://details?id=com.example.app", started(activity).getDataString());
        assertTrue(promotion.isShowing());
        promotion.onBackPressed();
        assertTrue(promotion.isShowing());

        // With activity checks on and only the web page resolvable, tapping a type 12 promotion's
        // image opens the Play Store web link and closes the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.app"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browser, new ResolveInfo());
        promotion = closeDialog(activity, "12", true);
        promotion.findViewById(R.id.promotionimg).performClick();
        idle();
        assertFalse(promotion.isShowing());
        assertEquals(browser.getDataString(), started(activity).getDataString());
        // Checks go off again so that later starts in this test are not refused.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        Locale locale = Locale.getDefault();
        // Only the dialog's build runs under Turkish; finally restores the locale so the
        // assertions and later tests use the default.
        Locale.setDefault(new Locale("tr"));
        try {
            prompt = closeDialog(activity, "0", true);
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("EVET", ((Button) prompt.findViewById(R.id.download)).getText().toString());
        prompt.findViewById(R.id.download).performClick();
        // Accepting the prompt finishes the activity beneath it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rekPicksTheBannerOnEveryScreen() throws Exception {
        for (String rek : new String[]{"adm", "fac", "none"}) {
            // Logs are cleared for each value so that the interstitial count belongs to this pass
            // alone.
            ShadowLog.clear();
            Activity searchScreen = Launcher.launch(rek);
            search(searchScreen, "");
            Dialog promotion = closeDialog(searchScreen, "12", true);
            Activity finished = follow(new Intent(searchScreen, FinishedActivity.class));
            finished.onBackPressed();
            assertTrue(finished.isFinishing());
            int banners = facebookBanners(searchScreen.getWindow().getDecorView())
                    + facebookBanners(promotion.getWindow().getDecorView())
                    + facebookBanners(finished.getWindow().getDecorView());
            // "fac" yields one Facebook banner on each of the three windows; the other values
            // yield none.
            assertEquals(rek, rek.equals("fac") ? 3 : 0, banners);
            // Two footers unless rek is none, which leaves only load more.
            assertEquals(rek, rek.equals("none") ? 1 : 2, list(searchScreen).getFooterViewsCount());
            assertEquals(rek, rek.equals("none") ? 0 : 1, ShadowLog.getLogsForTag("InterstitialAd").size());
        }
    }
}
