/*
 * Launches the app with the local Dailymotion server running, draws its decor view into an ARGB
 * bitmap the size of the window and saves it as a PNG, then prints the activity's class. The
 * NATIVE graphics mode is what lets the canvas produce real pixels.
 */
package com.dradatro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dailymotion.api.DailymotionStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app under Robolectric, with the Dailymotion stand-in answering, and draws its screen to target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        DailymotionStub.start();
        Activity activity = Launcher.launch();
        View screen = activity.getWindow().getDecorView();
        // The size is the one set by layout during setup; a zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getName() + " started; its screen is in target/start.png");
    }
}
