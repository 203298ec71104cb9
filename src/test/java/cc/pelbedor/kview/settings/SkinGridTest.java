/*
 * Tests SkinGridFragment, the first tab of SettingsMainActivity, and SkinGridAdapter. On the first
 * visit the bundled skins are copied into the skin store, the first skin is applied and three
 * skins are listed. Later visits read the stored list without copying, a pull refreshes, and a
 * failed load toasts. Loading runs asynchronously, so the tests poll with TestHost.await, and
 * TestHost.reset starts a second visit within one test. The adapter test feeds names directly and
 * checks which ones each UI language keeps.
 */
package cc.pelbedor.kview.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.pelbedor.kview.TestHost;
import cc.pelbedor.kview.activitys.SettingsMainActivity;
import cc.pelbedor.kview.activitys.ThemeActivity;
import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.settings2.UserSettings;
import cc.pelbedor.kview.skins.SkinInfo;
import cc.pelbedor.kview.skins.SkinManager;

import cc.pelbedor.kview.adapter.SkinGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SkinGridTest {
    private SettingsMainActivity activity;

    @Rule
    public final TestHost host = new TestHost();

    @Before
    public void setUp() {
        SettingsScreenTest.holdUpdateChecks();
    }

    /**
     * Builds a new activity on each call, keeps it in the field for string lookups and returns the
     * fragment that fills layout_container.
     */
    private SkinGridFragment open() {
        activity = Robolectric.buildActivity(SettingsMainActivity.class).setup().get();
        return (SkinGridFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    /**
     * Resolves a name inside the skin store through net.dorberex.kvs.SkinManager, a different
     * class from the SkinManager imported above.
     */
    private static File store(String name) {
        return new File(net.dorberex.kvs.SkinManager.from(RuntimeEnvironment.getApplication()).getSkinStoreRes(name));
    }

    @Test
    public void firstVisitCopiesTheBundledSkinsAndShowsThem() {
        SkinGridFragment grid = open();
        TestHost.await(() -> grid.adapter.getCount() == 3);
        // The first-load flag is cleared once the bundled skins are copied.
        assertFalse(UserSettings.get_first_load_skin());
        assertTrue(store("skins.json").isFile());
        assertTrue(store("simple_desk.kvs").isFile());
        assertTrue(store("dream_clock/main.json").isFile());
        // The current skin, none yet, is the first one, applied into the active skin folder.
        assertEquals("dream_clock", SkinManager.getCurrentSkinID());
        assertTrue(new File(net.dorberex.kvs.SkinManager.from(activity).getSkinRes("main.json")).isFile());
        assertFalse(((SwipeRefreshLayout) grid.getView().findViewById(R.id.skins_swipe)).isRefreshing());

        GridView gridView = (GridView) grid.getView().findViewById(R.id.skins_grid);
        View first = grid.adapter.getView(0, null, gridView);
        // The first cell is the dream_clock skin, labelled with the mhsz string and marked
        // selected; the second cell has no mark.
        assertEquals(activity.getString(R.string.mhsz), ((TextView) first.findViewById(R.id.skin_name_label)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.skin_selected_img).getVisibility());
        assertEquals(View.GONE, grid.adapter.getView(1, null, gridView).findViewById(R.id.skin_selected_img).getVisibility());
        for (int i = 0; i < 3; i++) {
            ImageView thumb = (ImageView) grid.adapter.getView(i, null, gridView).findViewById(R.id.skin_thumb_img);
            // Thumbnails load asynchronously, so each cell is awaited until its image is a bitmap.
            TestHost.await(() -> thumb.getDrawable() instanceof BitmapDrawable);
        }
        TestHost.assertNoAdError(activity.findViewById(R.id.ad_view));

        shadowOf(activity.getApplication()).clearNextStartedActivities();
        // Clicking a cell opens ThemeActivity with that cell's SkinInfo in the "theme" extra.
        gridView.performItemClick(first, 0, 0);
        Intent theme = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals("dream_clock", ((SkinInfo) theme.getParcelableExtra("theme")).getId());
    }

    @Test
    public void laterVisitsReadTheStoredListWithoutCopying() {
        SkinGridFragment first = open();
        TestHost.await(() -> first.adapter.getCount() == 3);
        // A file is deleted from the store before the second visit; that it stays missing shows
        // the second visit copies nothing.
        assertTrue(store("metal_fashion_preview.png").delete());
        TestHost.reset();

        SkinGridFragment grid = open();
        // No await is needed: the stored list is read while the activity is being set up.
        assertEquals(3, grid.adapter.getCount());
        assertFalse(store("metal_fashion_preview.png").exists());
    }

    @Test
    public void pullRefreshesAndAFailedLoadToasts() {
        SkinGridFragment grid = open();
        TestHost.await(() -> grid.adapter.getCount() == 3);
        assertTrue(store("metal_fashion_preview.png").delete());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) grid.getView().findViewById(R.id.skins_swipe);
        // A refresh copies the store again, so the deleted preview file reappears.
        new RefreshListener(grid).onRefresh();
        TestHost.await(() -> store("metal_fashion_preview.png").exists());

        swipe.setRefreshing(true);
        // Message 2 on loadHandler stops the refresh indicator and toasts refresh_fail, while the
        // loaded skin list stays in place.
        grid.loadHandler.sendEmptyMessage(2);
        TestHost.await(() -> !swipe.isRefreshing());
        assertEquals(activity.getString(R.string.refresh_fail), ShadowToast.getTextOfLatestToast());
        assertNotNull(grid.skins);
    }

    /**
     * Each skin's id and name are the same string.
     */
    private static List<SkinInfo> named(String... names) {
        List<SkinInfo> skins = new ArrayList<>();
        for (String name : names) {
            SkinInfo skin = new SkinInfo();
            skin.id = name;
            skin.name = name;
            skins.add(skin);
        }
        return skins;
    }

    /**
     * setData trims the list it is given, since the names read back from it afterwards are fewer
     * than those passed in; the adapter's count must match what remains.
     */
    private static List<String> shown(SkinGridAdapter adapter, List<SkinInfo> skins) {
        adapter.setData(skins);
        List<String> names = new ArrayList<>();
        for (SkinInfo skin : skins) names.add(skin.getName());
        assertEquals(names.size(), adapter.getCount());
        return names;
    }

    @Test
    public void theGridKeepsTheSkinsOfTheUiLanguage() {
        // Under the default qualifiers only two of the six names stay, under "zh" four, and under
        // "fr" two of three.
        SkinGridAdapter adapter = new SkinGridAdapter();
        assertEquals(Arrays.asList("梦幻时钟", "简易书桌"),
                shown(adapter, named("梦幻时钟", "黑猫", "樱花", "薄暮", "简易书桌", "银狐")));

        RuntimeEnvironment.setQualifiers("zh");
        assertEquals(Arrays.asList("梦幻时钟", "黑猫", "薄暮", "简易书桌"),
                shown(adapter, named("梦幻时钟", "黑猫", "樱花", "薄暮", "简易书桌", "银狐")));

        RuntimeEnvironment.setQualifiers("fr");
        assertEquals(Arrays.asList("黑猫", "薄暮"), shown(adapter, named("黑猫", "樱花", "薄暮")));
    }
}
