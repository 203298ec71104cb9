/*
 * Shows the available skins in a grid with swipe-to-refresh and a banner ad, and opens
 * ThemeActivity for a tapped skin. Loading is driven by loadHandler messages. A refresh posts 0,
 * which starts a SkinTask on a shared thread pool. LoadCallback posts 1 or 2 back, and 1 rebinds
 * the grid from SkinManager and applies the current skin again through SetCallback. The skins
 * field is the list shown; SetCallback reads it, and click positions index it.
 */
package cc.pelbedor.kview.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import cc.pelbedor.kview.activitys.ThemeActivity;
import cc.pelbedor.kview.adapter.SkinGridAdapter;
import cc.pelbedor.kview.common.App;
import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.skins.SkinInfo;
import cc.pelbedor.kview.skins.SkinManager;
import cc.pelbedor.kview.skins.SkinSetTask;
import cc.pelbedor.kview.skins.SkinTask;
import cc.pelbedor.kview.settings2.UserSettings;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public final class SkinGridFragment extends BaseFragment implements Handler.Callback, AdapterView.OnItemClickListener{
    /**
     * Static, so every instance of the fragment shares these three threads for both skin loads and
     * skin applies.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private AdView adView;
    /**
     * adapter, skins and loadHandler are package-private so RefreshListener, LoadCallback and
     * SetCallback can reach them.
     */
    SkinGridAdapter adapter;
    /**
     * The list bound to the adapter; it stays null until onViewCreated or a successful load sets
     * it.
     */
    List<SkinInfo> skins;
    private List<SkinInfo> skinList = new ArrayList();
    Handler loadHandler = new Handler(this);
    private SwipeRefreshLayout refreshLayout;

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { // initiate the theme view
        // Inflated with no parent, so the root element's layout_* attributes are not applied;
        // rootView is read again in onViewCreated.
        rootView = inflater.inflate(R.layout.gridview_theme, null);
        return rootView;
    }

    /**
     * Message codes are 0 to start a skin list load, 1 when a load succeeded and 2 when it failed.
     * loadHandler was built with new Handler(this), so these run on the looper of the thread that
     * constructed the fragment.
     */
    @Override
    public boolean handleMessage(Message msg) {
        LogUtil.d("what:" + msg.what);
        if (msg.what == 0) {
            // Queued duplicate load requests are dropped, so one load answers all of them.
            loadHandler.removeMessages(0);
            // The load runs off this thread; LoadCallback reports back as message 1 or 2.
            SkinTask.getTask(x.app(), new LoadCallback(this)).runIn(executor);
        } else if (msg.what == 1) {
            loadHandler.removeMessages(1);
            // Stops the spinner, whether a swipe started it or the first-load path in
            // onViewCreated did.
            refreshLayout.setRefreshing(false);
            // After a successful load the list is read again and the grid shows it at once, so
            // positions in onItemClick index the list shown. The current skin, if any, is applied
            // again, and SetCallback refreshes the grid once that apply reports success.
            skins = SkinManager.getSkins();
            adapter.setData(skins);
            SkinInfo si = SkinManager.getSkin();
            if (si != null) {
                SkinSetTask.getTask(x.app(), si, new SetCallback(this)).runIn(executor);
            }
        } else if (msg.what == 2) {
            loadHandler.removeMessages(2);
            refreshLayout.setRefreshing(false);
            // On failure the grid keeps whatever list it already had.
            Toast.makeText(getActivity(), R.string.refresh_fail, Toast.LENGTH_SHORT).show();
        } else {
            // Unknown codes return false, so the Handler falls back to its own, empty
            // handleMessage.
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // adView is null if onViewCreated never ran.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes skins, which is the list last passed to the adapter.
        SkinInfo skin = this.skins.get(position);
        ThemeActivity.startThemeActivity(getActivity(), skin, position);
    }
    @Override
    public void onResume() {
        super.onResume();
        if (this.adapter != null) {
            // Redraws the cells from the list already bound, without reloading it.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridView gv = (GridView) rootView.findViewById(R.id.skins_grid);
        this.adapter = new SkinGridAdapter();
        gv.setAdapter(this.adapter);
        gv.setOnItemClickListener(this);
        this.refreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.skins_swipe);
        this.refreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_red_dark);
        SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);
        this.refreshLayout.setOnRefreshListener(refreshListener);
        // On the first display ever, the spinner is shown and a load is requested the same way a
        // swipe requests one. The flag is cleared at once, before the load finishes, so later
        // visits read SkinManager's stored list directly.
        if (UserSettings.get_first_load_skin()) {
            this.refreshLayout.setRefreshing(true);
            refreshListener.onRefresh();
            UserSettings.set_first_load_skin(false);
        } else {
            this.skins = SkinManager.getSkins();
            this.adapter.setData(this.skins);
        }
        this.adView = (AdView) rootView.findViewById(R.id.ad_view);
        // A new ad is requested each time the view is created.
        this.adView.loadAd(App.createAdRequest());
    }
}
