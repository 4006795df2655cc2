/*
 * Runs the app's start-up path in one test. Startup initializers run from the provider, and the
 * service intent started meanwhile is taken from the shadow application's queue and driven through
 * create and start. Its binder is registered so that a later bindService connects in process. The
 * launcher activity, found through the package manager's launch intent, is then set up and the
 * main looper idled before the view tree is printed and drawn.
 */
package com.vivo.voicerecognition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.vivo.voicerecognition.service.VoiceRecognitionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start on its host, Robolectric: the Application from the manifest is created, the host
 * starts the startup provider and the service the app asked for, then opens the launcher activity,
 * prints what the screen shows and saves a screenshot to target/start-screenshot.png.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class);
        // Removes and returns the oldest intent passed to startService so far.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<VoiceRecognitionService> service =
                Robolectric.buildService(VoiceRecognitionService.class, started).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VoiceRecognitionService.class), service.get().onBind(started));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume until it is visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work the screen posted to the main thread, so the printed tree and the screenshot
        // show its settled state.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView().getRootView();
        System.out.println("Screen " + launcher.getSimpleName() + ":");
        print(root);
        // Drawing needs a laid-out root of non-zero size; the NATIVE graphics mode makes the
        // canvas render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screenshot.png");
        service.destroy();
    }

    /**
     * Depth-first dump: a hidden view skips its whole subtree, a non-empty TextView prints its
     * text and a Checkable prints [x] or [ ], so a CheckBox prints both its label and its state.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof Checkable) {
            System.out.println("  [" + (((Checkable) view).isChecked() ? "x" : " ") + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
