/*
 * Tests ThemeActivity, the screen that shows one skin and applies it, together with the skin store
 * and the active skin folder whose paths net.dorberex.kvs.SkinManager gives. Each test builds its
 * skin, either a zipped .kvs file with a preview image or a plain folder in the store, and opens
 * the screen on it through an intent extra. Applying runs on background executors, so the tests
 * wait with TestHost.await and then check the current skin id, the files in the active folder,
 * toasts and started services. Free-background skins show the phone's wallpaper, read through the
 * TestWallpaper shadow, and a first-use overlay; the guide dialog comes between apply and finish
 * until it is answered.
 */
package cc.pelbedor.kview.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import cc.pelbedor.kview.TestHost;
import cc.pelbedor.kview.TestWallpaper;
import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.skins.SkinInfo;
import cc.pelbedor.kview.skins.SkinManager;
import cc.pelbedor.kview.util.GuideSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.joor.Reflect;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shadow replaces WallpaperManager, so the screen's wallpaper reads return the bitmap a test
 * put in TestWallpaper.wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestWallpaper.class)
public class ThemeScreenTest {
    private Context app;
    /**
     * Gives the paths of the skin store and of the active skin folder; the cc.pelbedor SkinManager
     * is the one that applies skins and reports the current skin id.
     */
    private net.dorberex.kvs.SkinManager store;

    @Rule
    public final TestHost host = new TestHost();

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        store = net.dorberex.kvs.SkinManager.from(app);
        // A 4 by 4 all-green bitmap, so a preview made from it reads green at any pixel; the field
        // is static, so it is set again before every test.
        Bitmap wallpaper = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.GREEN);
        TestWallpaper.wallpaper = wallpaper;
    }

    /**
     * freebg picks the free-background layout with the wallpaper preview; with enabled false,
     * applying only shows a toast.
     */
    private static SkinInfo skin(String id, boolean freebg, boolean enabled) {
        SkinInfo info = new SkinInfo();
        info.id = id;
        info.name = id;
        info.freebg = freebg;
        info.enabled = enabled;
        return info;
    }

    /** A .kvs skin in the store: its main.json, and an entry that would land outside the skin folder. */
    private void zipSkin(String id) throws IOException {
        // The store path for the id plus ".kvs"; its folder may not exist yet in a fresh test,
        // hence mkdirs.
        File zip = new File(store.getSkinStoreRes(id + ".kvs"));
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("main.json"));
            out.write("{\"window\":{\"type\":\"panel\"}}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("img/a.png"));
            out.write(new byte[]{1, 2, 3});
            // Resolved against the skin folder, this entry points one level above it; the apply
            // test checks that nothing is written there.
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write(new byte[]{4});
        }
        // A preview image beside the zip, which the screen loads into theme_img.
        try (FileOutputStream preview = new FileOutputStream(store.getSkinStoreRes(id + "_preview.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, preview);
        }
    }

    private ActivityController<ThemeActivity> open(SkinInfo skin) {
        Intent intent = new Intent(app, ThemeActivity.class).putExtra("theme", skin).putExtra("position", 0);
        // setup runs create, start, postCreate, resume and visible; the controller is returned so
        // that a test can destroy the screen later.
        return Robolectric.buildActivity(ThemeActivity.class, intent).setup();
    }

    /** Whether this process holds the file open, by its descriptors. */
    private static boolean isOpen(File file) throws IOException {
        // toRealPath resolves links so that the path can equal the link targets read below; it
        // throws if the file is gone.
        Path path = file.toPath().toRealPath();
        // Each entry in /proc/self/fd is a link to what that descriptor has open, so this check
        // works only on Linux.
        try (Stream<Path> descriptors = Files.list(Paths.get("/proc/self/fd"))) {
            return descriptors.anyMatch(fd -> {
                try {
                    return path.equals(Files.readSymbolicLink(fd));
                } catch (IOException gone) {
                    return false;
                }
            });
        }
    }

    private File active(String name) {
        // A path inside the active skin folder; an empty name gives the folder itself.
        return new File(store.getSkinRes(name));
    }

    @Test
    public void applyingAZipSkinUnpacksItAndRestartsTheCover() throws IOException {
        // Marks the guide dialog as answered, so applying goes straight on instead of showing the
        // dialog first.
        GuideSettings.setGuideDialog(true);
        zipSkin("zipped");
        ThemeActivity activity = open(skin("zipped", false, true)).get();
        // A skin without a free background shows the plain panel, not the wallpaper one.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.theme_not_custom_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.theme_custom_ll).getVisibility());
        // The preview is decoded off the main thread, so the test waits until it lands.
        TestHost.await(() -> ((ImageView) activity.findViewById(R.id.theme_img)).getDrawable() instanceof BitmapDrawable);
        TestHost.assertShownBelowHeader(activity);

        // The screen closes at once; unpacking goes on in the background, and the wait below
        // covers it.
        activity.findViewById(R.id.theme_not_custom_btn_apply).performClick();
        assertTrue(activity.isFinishing());
        TestHost.await(() -> "zipped".equals(SkinManager.getCurrentSkinID()));
        // The success toast names the skin by its name, which here equals its id.
        assertEquals(activity.getString(R.string.skin_set_success, "zipped"), ShadowToast.getTextOfLatestToast());
        assertTrue(active("main.json").isFile());
        assertTrue(active("img/a.png").isFile());
        // The entry that climbs out of the skin folder was not written beside it.
        assertFalse(new File(active(""), "../escaped.txt").exists());
        // The .kvs file must be closed once it is unpacked; an open zip would still show among
        // this process's descriptors.
        assertFalse(isOpen(new File(store.getSkinStoreRes("zipped.kvs"))));
        // Applying restarts the cover service, and this is the request it sent.
        Intent restart = shadowOf(activity).getNextStartedService();
        assertEquals("cc.pelbedor.kview.ACTION_RESTART", restart.getAction());
    }

    @Test
    public void applyingAFolderSkinCopiesItAndAMissingSkinFails() throws IOException {
        GuideSettings.setGuideDialog(true);
        // A folder skin with main.json at its top and b.png in sub, to check that nested folders
        // are copied.
        File folder = new File(store.getSkinStoreRes("folder", "sub"));
        folder.mkdirs();
        Files.write(new File(folder.getParentFile(), "main.json").toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "b.png").toPath(), new byte[]{7});

        open(skin("folder", false, true)).get().findViewById(R.id.theme_not_custom_btn_apply).performClick();
        TestHost.await(() -> "folder".equals(SkinManager.getCurrentSkinID()));
        assertTrue(active("main.json").isFile());
        assertTrue(active("sub/b.png").isFile());

        // No skin of this id exists in the store, so applying it must fail.
        ThemeActivity missing = open(skin("missing", false, true)).get();
        missing.findViewById(R.id.theme_not_custom_btn_apply).performClick();
        // The fail toast may carry more text after the formatted message, hence startsWith.
        TestHost.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith(missing.getString(R.string.skin_set_fail, "missing")));
        // A failed apply leaves the previous skin current.
        assertEquals("folder", SkinManager.getCurrentSkinID());
    }

    @Test
    public void aDisabledSkinOnlyToasts() {
        ThemeActivity activity = open(skin("off", false, false)).get();
        // Clears the toasts shown while opening, so the count below holds only the toasts from
        // applySkin.
        ShadowToast.reset();
        SkinManager.applySkin(activity, skin("off", false, false));
        // A disabled skin shows this fixed text.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs any posted work; a second toast would mean that applying went on anyway.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void theDefaultApplyWithNoSkinsLoadedDoesNothing() {
        // Empties the loaded skin table, so the one-argument apply has nothing to pick.
        Reflect.onClass(SkinManager.class).<Map<?, ?>>get("skinMap").clear();
        SkinManager.applySkin(open(skin("off", false, false)).get());
        // Waits for any background work, so a late result would show in the id.
        TestHost.settle();
        assertEquals("", SkinManager.getCurrentSkinID());
    }

    @Test
    public void guideDialogComesFirstForOtherLanguages() throws IOException {
        zipSkin("zipped");
        ThemeActivity activity = open(skin("zipped", false, true)).get();
        activity.findViewById(R.id.theme_not_custom_btn_apply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The screen waits for the dialog instead of closing.
        assertFalse(activity.isFinishing());

        // The positive button marks the guide answered, opens an app store web page, closes the
        // dialog and then closes the screen.
        dialog.findViewById(R.id.guide_btnPositive).performClick();
        assertTrue(GuideSettings.getGuideDialog());
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/"));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());

        // Answered: the next apply closes the screen at once.
        ThemeActivity again = open(skin("zipped", false, true)).get();
        // With the guide answered, no dialog comes up and the screen closes.
        again.findViewById(R.id.theme_not_custom_btn_apply).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void guideDialogCancelAndNextLeaveItUnanswered() throws IOException {
        zipSkin("zipped");
        ThemeActivity activity = open(skin("zipped", false, true)).get();
        activity.findViewById(R.id.theme_not_custom_btn_apply).performClick();
        // The negative button leaves the guide unanswered, but it still opens a page and closes
        // the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.guide_btnNegative).performClick();
        assertFalse(GuideSettings.getGuideDialog());
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());

        ThemeActivity next = open(skin("zipped", false, true)).get();
        next.findViewById(R.id.theme_not_custom_btn_apply).performClick();
        // Tapping the dialog's image closes the screen without opening anything and leaves the
        // guide unanswered.
        ShadowDialog.getLatestDialog().findViewById(R.id.guide_item_image).performClick();
        assertFalse(GuideSettings.getGuideDialog());
        assertNull(shadowOf(next).getNextStartedActivity());
        assertTrue(next.isFinishing());
    }

    @Test
    public void freeBackgroundSkinShowsTheWallpaperAndItsFirstUseOverlay() {
        // The controller is kept so that the screen can be destroyed at the end.
        ActivityController<ThemeActivity> screen = open(skin("free", true, true));
        ThemeActivity activity = screen.get();
        ImageView preview = (ImageView) activity.findViewById(R.id.theme_img);
        // The preview is the green wallpaper from setUp, not a stored image.
        assertEquals(Color.GREEN, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.theme_custom_ll).getVisibility());
        View overlay = activity.findViewById(R.id.theme_first_ll);
        // The overlay shows on the first visit to a free-background skin.
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // Back hides the overlay instead of leaving; it stays hidden on later visits.
        activity.onBackPressed();
        // Back only hid the overlay; the screen stays open.
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(activity.isFinishing());
        ThemeActivity later = open(skin("free", true, true)).get();
        // Hiding the overlay is remembered, so a later screen starts without it.
        assertEquals(View.GONE, later.findViewById(R.id.theme_first_ll).getVisibility());

        later.findViewById(R.id.theme_custom_btn_setting).performClick();
        Intent chooser = shadowOf(later).getNextStartedActivity();
        // The settings button opens a chooser that wraps ACTION_SET_WALLPAPER.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Leaving the screen stops its wallpaper receiver.
        screen.destroy();
        // Two screens registered a wallpaper receiver; destroying the first leaves only the one
        // from later.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(Intent.ACTION_WALLPAPER_CHANGED)).size());
    }

    @Test
    public void aClickHidesTheOverlayAndAWallpaperChangeUpdatesThePreview() throws IOException {
        ThemeActivity activity = open(skin("free", true, true)).get();
        // Tapping the overlay image hides the overlay as well.
        activity.findViewById(R.id.theme_first_img).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.theme_first_ll).getVisibility());

        Bitmap blue = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        TestWallpaper.wallpaper = blue;
        // The screen's receiver reloads the preview when told that the wallpaper changed; idling
        // delivers the broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        ImageView preview = (ImageView) activity.findViewById(R.id.theme_img);
        assertEquals(Color.BLUE, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));

        // No wallpaper bitmap: the preview stays as it was, and a new screen shows none.
        TestWallpaper.wallpaper = null;
        // With no bitmap, the receiver keeps the old preview.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLUE, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
        ImageView none = (ImageView) open(skin("free", true, true)).get().findViewById(R.id.theme_img);
        // A new screen with no wallpaper sets a BitmapDrawable that holds no bitmap.
        assertNull(((BitmapDrawable) none.getDrawable()).getBitmap());
    }
}
