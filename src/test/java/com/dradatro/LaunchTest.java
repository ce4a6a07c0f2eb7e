/*
 * Starts the app through its launcher intent and checks that the search screen comes up titled,
 * with its list and a logged screen view.
 */
package com.dradatro;

import android.app.Activity;
import android.widget.ListView;

import com.tubevideodownloaderpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsTheSearchScreen() throws Exception {
        Activity activity = Launcher.launch();
        assertTrue(activity instanceof DailySearchActivity);
        assertEquals(activity.getText(R.string.searchandchoose), activity.getActionBar().getTitle());
        ListView list = (ListView) activity.findViewById(R.id.searchresultlist);
        // With no rek preference stored, the list carries only the load-more footer.
        assertEquals(1, list.getFooterViewsCount());
        assertTrue(Launcher.logged("ProApplication", "screen view: Search Screen"));
    }
}
