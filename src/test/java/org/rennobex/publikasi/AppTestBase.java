package org.rennobex.publikasi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import contentserver.ContentServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/** Starts the content server from stubs/ and waits for the app's downloads to arrive. */
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.start();
    }

    /**
     * Runs the main looper until done holds; fails after 10 s. Arrived downloads are handled and
     * checked before the clock moves on to frames and delayed posts.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The fragment of one tab (1 to 4); the pager builds tabs 3 and 4 once shown. */
    static MainActivity.PlaceholderFragment tab(MainActivity activity, int section) {
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.container)).setCurrentItem(section - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("section_number") == section) return (MainActivity.PlaceholderFragment) f;
        }
        throw new AssertionError("no tab " + section);
    }

    static Intent nextStarted() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
