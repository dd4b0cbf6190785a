/*
 * Asserts nothing and only reports what the launch screen shows. The server's address is published
 * before the activity is built, the launcher activity is found from the package's launch intent,
 * and print walks its view tree.
 */
package com.velnelin.dcp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import planet.PlanetServer;

/**
 * The start (see README): runs the server's replacement, opens the app's launcher screen through
 * its App as a person would, prints the screen's visible texts and, with native graphics, saves
 * target/start.png. Surefire's default patterns skip it in plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        PlanetServer server = PlanetServer.start(0);
        // Set before the activity is created, so code that reads planet.base.url while the screen
        // starts up sees this server.
        System.setProperty("planet.base.url", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent's component names the launcher activity, which is loaded by class
        // name, so the run needs no fixed screen.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible attaches the window, so the views are laid out and have the sizes that the
        // bitmap below uses.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + screen.getSimpleName() + " (server " + server.baseUrl() + "):");
        print(root);
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/start.png");
        }
        server.stop();
    }

    /**
     * Walks the tree depth first, and a view that is not VISIBLE is skipped together with all its
     * children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint instead, on a line reading EditText (field) plus
            // the hint, with [disabled] added when the field is disabled.
            CharSequence shown = text.getText().length() == 0 && view instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + (view instanceof EditText ? " (field) " : " ") + shown
                        + (view.isEnabled() ? "" : " [disabled]"));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
