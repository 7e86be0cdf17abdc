/*
 * Checks start-up and board choice under Robolectric. The launcher activity is resolved from the
 * package's launch intent; it must show its splash and then start HomePage. HomePage must open x3,
 * x4 or x5 for spinner positions 0, 1 and 2. Started activities are only recorded by the shadows,
 * so each step builds the next activity from the recorded intent itself.
 */
package com.example.chanakyanandakumar.xos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.Spinner;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as Android starts it: the manifest's launcher activity, then the home page. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherShowsSplashThenOpensHomePageAfterThreeSeconds() throws Exception {
        // Resolving the launcher through the package manager tests the manifest's launcher entry
        // rather than a class picked by the test.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.chanakyanandakumar.xos");
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        assertEquals(MainActivity.class, launcher);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started launcher activity " + launcher.getSimpleName());
        long start = SystemClock.elapsedRealtime();
        // Steps the paused main looper 100 ms at a time until the splash starts an activity,
        // giving up after 10 s of simulated clock. If none started, next below is null and the
        // checks fail.
        while (shadowOf(splash).peekNextStartedActivity() == null && SystemClock.elapsedRealtime() - start < 10000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The elapsed simulated time shows HomePage was not started before 3 s, and titlegrid must
        // be fully faded by then.
        assertTrue(SystemClock.elapsedRealtime() - start >= 3000);
        assertEquals(0f, splash.findViewById(R.id.titlegrid).getAlpha(), 0f);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        // Built from the recorded intent, as the system would deliver it; the printed figure is
        // the number of entries in the drop spinner.
        Activity home = Robolectric.buildActivity(HomePage.class, next).setup().get();
        System.out.println("Then " + home.getClass().getSimpleName() + ", board choices: "
                + ((Spinner) home.findViewById(R.id.drop)).getAdapter().getCount());
    }

    @Test
    public void playOpensTheChosenBoard() {
        Class<?>[] boards = {x3.class, x4.class, x5.class};
        for (int i = 0; i < boards.length; i++) {
            // A fresh HomePage each round means getNextStartedActivity sees only this round's
            // intent.
            HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
            Spinner drop = home.findViewById(R.id.drop);
            drop.setSelection(i);
            // Runs the selection callback that Spinner posts, so the choice takes effect before
            // the click.
            shadowOf(Looper.getMainLooper()).idle();
            ((ViewGroup) drop.getParent()).getChildAt(1).performClick();
            // The view clicked is the spinner's sibling at index 1, and position i must start
            // boards[i].
            assertEquals(boards[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
