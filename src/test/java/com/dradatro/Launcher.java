package com.dradatro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.dradatro.model.Daily;
import com.tubevideodownloaderpro.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Does the host's part: the manifest's launcher activity, built and set up as Android starts it. */
public class Launcher {

    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return follow(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Builds and sets up the activity that an intent of the app names. */
    static Activity follow(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Launches with the given "rek" preference. */
    static Activity launch(String rek) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("rek", rek).commit();
        return launch();
    }

    /** Runs what is due on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the progress dialog of the last request has closed. */
    static void awaitResponse() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog().isShowing()) {
            assertTrue("no response in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    /** Runs the main looper for the given time, for the interstitial timer's ticks. */
    static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.searchresultlist);
    }

    /** The load-more button, which sits in the list's first footer. */
    static android.view.View loadMore(Activity activity) {
        List<ListView.FixedViewInfo> footers = ReflectionHelpers.getField(list(activity), "mFooterViewInfos");
        return ((android.view.ViewGroup) footers.get(0).view).getChildAt(0);
    }

    static List<String> titles(Activity activity) {
        ListView list = list(activity);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((Daily) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    static void type(Activity activity, String words) {
        ((EditText) activity.findViewById(R.id.editText1)).setText(words);
    }

    /** Types the words, taps the search button and waits for the answer. */
    static void search(Activity activity, String words) throws InterruptedException {
        type(activity, words);
        activity.findViewById(R.id.searchbtn).performClick();
        awaitResponse();
    }

    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
