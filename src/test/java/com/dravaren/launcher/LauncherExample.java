/*
 * Launches LauncherActivity through LauncherHost and prints, for each view of the download screen,
 * whether it is shown and its text. It then draws the window's decor view into a bitmap and writes
 * it out as a PNG.
 */
package com.dravaren.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: LauncherActivity under Robolectric, the host doing only its part (see
 * LauncherHost). Prints what the screen shows and saves a picture of the window. Not a test; the
 * test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherExample
{
    private static void print(LauncherActivity activity, String name, int id)
    {
        View view = activity.findViewById(id);
        // Only TextViews, buttons among them, have text to print; isShown() is false when the view
        // or any of its parents is not visible.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(name + (view.isShown() ? " (shown)" : " (hidden)") + text);
    }

    @Test
    public void start() throws Exception
    {
        LauncherActivity activity = LauncherHost.launch().get();
        print(activity, "status", R.id.statusText);
        print(activity, "dashboard", R.id.downloaderDashboard);
        print(activity, "pause button", R.id.pauseButton);
        print(activity, "cancel button", R.id.cancelButton);
        print(activity, "cellular prompt", R.id.approveCellular);
        print(activity, "resume over cellular button", R.id.resumeOverCellular);
        print(activity, "Wi-Fi settings button", R.id.wifiSettingsButton);

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the size of the decor view after layout. Native graphics mode lets
        // draw() put real pixels into it.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png"))
        {
            // PNG is lossless, so Android ignores the quality argument of 100.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/launcher.png");
    }
}
