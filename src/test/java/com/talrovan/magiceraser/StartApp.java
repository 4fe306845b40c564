/*
 * Starts the local image server, builds and sets up MainActivity, opens whichever screen it
 * starts, runs the looper once more, then draws that screen to a PNG and prints the screen's class
 * name. Native graphics mode makes the saved pixels come from real drawing.
 */
package com.talrovan.magiceraser;

import android.app.Activity;

import com.talrovan.magiceraser.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, with Robolectric as the host: the Application, then the launcher MainActivity, then the
 * screen it opens, with the stand-in server running, on a phone's screen; what that screen shows is
 * saved to target/screen.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.startServer();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity screen = StandIn.openNext(main);
        // A condition that is already true makes idleUntil run the main looper exactly once, which
        // lets posted work settle before the draw.
        StandIn.idleUntil(() -> true);
        StandIn.savePng(screen, "target/screen.png");
        System.out.println("Started " + screen.getClass().getSimpleName() + "; its screen is in target/screen.png");
    }
}
