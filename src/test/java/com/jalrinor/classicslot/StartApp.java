/*
 * Launches the app in Robolectric from the manifest's launcher intent, builds each activity from
 * the class named in the intent it receives, and runs the main looper after each setup so posted
 * work and the hand-off take place. It asserts nothing: it prints which activity started, whether
 * the splash finished, and the credits, bet and winnings shown. It then renders the main screen
 * and any dialog still showing into PNG files, in native graphics mode at a fixed 360x640 dp xhdpi
 * size.
 */
package com.jalrinor.classicslot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, the way Android's launcher would: the MAIN/LAUNCHER
 * activity first, then the activity it hands on to. Saves screenshots of the main screen and
 * the home dialog to target/. Run alone: see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The host's part: Robolectric's MediaPlayer plays only media it has been told about.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        Context context = RuntimeEnvironment.getApplication();
        // The activity class comes from the intent's component, so the same code follows whichever
        // activity the manifest marks as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(launchedClass(launch), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Launcher started " + splash.getClass().getSimpleName()
                + ", finished: " + splash.isFinishing());

        // getNextStartedActivity returns the intent the splash activity started, which names the
        // class of the next screen.
        Intent handedOn = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(launchedClass(handedOn), handedOn).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Showing " + main.getClass().getSimpleName()
                + ": credits " + text(main, R.id.txt_credits) + ", bet " + text(main, R.id.txt_bet)
                + ", winnings " + text(main, R.id.txt_winnings));
        save(main.getWindow().getDecorView(), "main-screen.png");

        // Only the latest dialog is checked, and one already dismissed is skipped through
        // isShowing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Open dialog: " + dialog.getClass().getSimpleName());
            save(dialog.getWindow().getDecorView(), "home-dialog.png");
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launchedClass(Intent intent) throws ClassNotFoundException {
        // Class.forName gives Class<?>, so the cast to an Activity class is unchecked; it holds
        // because the component comes from an activity-starting intent.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void save(View decor, String name) throws Exception {
        // An ARGB_8888 bitmap the size of the decor view; drawing the view into a canvas over it
        // renders the whole window tree.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create the
        // target folder, so it must already exist.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getPath());
    }
}
