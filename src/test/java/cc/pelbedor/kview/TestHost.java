package cc.pelbedor.kview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.settings.SkinGridFragment;
import cc.pelbedor.kview.skins.SkinManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.dorberex.FileUtil;
import net.dorberex.notification.NotifyRegistry;
import net.dorberex.services.CoverController;
import net.dorberex.services.WindowViewService;

import org.joor.Reflect;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric makes a new Application for every test in one JVM, but xUtils keeps the first one
 * it was given, and some classes keep process state in statics. A phone process starts clean;
 * this gives each test the same start. As a rule it also gives each test the same end: the skin
 * work it started has run out.
 */
public final class TestHost extends ExternalResource {
    @Override
    protected void before() {
        reset();
    }

    @Override
    protected void after() {
        settle();
    }

    public static void reset() {
        Reflect.onClass("org.xutils.x$Ext").set("app", RuntimeEnvironment.getApplication());
        Reflect.onClass(SkinManager.class).set("skinsLoaded", false);
        CoverController.isStarted = false;
        NotifyRegistry.getNotifies().clear();
    }

    /** Runs the main looper, its clock along, until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) throw new AssertionError("condition not met in time");
    }

    /**
     * Lets the skin work that the screens start off the main thread run out: the copy and apply
     * tasks and the results they post to the main thread, until none is left. The app's executors
     * outlive a test, so a task still running would post its result into the next test.
     */
    public static void settle() {
        for (;;) {
            drain(Reflect.onClass(SkinGridFragment.class).get("executor"));
            drain(Reflect.onClass(SkinManager.class).get("executor"));
            if (shadowOf(Looper.getMainLooper()).isIdle()) return;
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** All three threads of a skin executor run these at once only when every earlier task has ended. */
    private static void drain(ExecutorService executor) {
        CountDownLatch held = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            executor.execute(() -> {
                held.countDown();
                try {
                    held.await();
                } catch (InterruptedException ignored) {
                    // Nothing interrupts these threads.
                }
            });
        }
        try {
            if (!held.await(10, TimeUnit.SECONDS)) throw new AssertionError("skin tasks still running");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lays the screen out and checks that its header is 48dp high and that each view shows whole
     * between the header and the window's foot.
     */
    public static void assertShownBelowHeader(Activity activity, int... viewIds) {
        shadowOf(Looper.getMainLooper()).idle();
        View header = activity.findViewById(R.id.header);
        int headerHeight = Math.round(48 * activity.getResources().getDisplayMetrics().density);
        if (header.getHeight() != headerHeight) throw new AssertionError("header " + header.getHeight() + " high");
        int below = top(header) + headerHeight;
        int foot = activity.getWindow().getDecorView().getHeight();
        for (int id : viewIds) {
            View view = activity.findViewById(id);
            int top = top(view);
            if (!view.isShown() || view.getHeight() == 0 || top < below || top + view.getHeight() > foot) {
                throw new AssertionError(activity.getResources().getResourceEntryName(id) + " at " + top
                        + ", " + view.getHeight() + " high, in a window " + foot + " high");
            }
        }
    }

    /** The ads SDK puts its error box, which names the missing AdActivity, where the ad would be. */
    public static void assertNoAdError(View ad) {
        ArrayList<View> errors = new ArrayList<>();
        ad.findViewsWithText(errors, "AdActivity", View.FIND_VIEWS_WITH_TEXT);
        if (!errors.isEmpty()) throw new AssertionError(((TextView) errors.get(0)).getText().toString());
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** Puts a bundled folder skin into the active skin folder, as applying it does. */
    public static void activateSkin(String skin) {
        Context app = RuntimeEnvironment.getApplication();
        String active = net.dorberex.kvs.SkinManager.from(app).getSkinPath();
        FileUtil.delete(new File(active));
        for (String path : FileUtil.getAllFiles(app.getAssets(), "skins/" + skin)) {
            FileUtil.copy(app.getAssets(), path, active + path.substring(("skins/" + skin).length()));
        }
    }

    /**
     * The latest start request to the cover service, taking every request queued so far; the ads
     * SDK and the notification monitor start services of their own.
     */
    public static Intent coverServiceRequest() {
        Intent latest = null;
        for (Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); request != null;
                request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            if (request.getComponent() != null && WindowViewService.class.getName().equals(request.getComponent().getClassName())) {
                latest = request;
            }
        }
        return latest;
    }
}
