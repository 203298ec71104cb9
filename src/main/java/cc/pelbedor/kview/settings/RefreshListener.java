/*
 * Turns a swipe-to-refresh gesture into a load request: any pending load message is dropped and
 * one is posted 100 ms later.
 */
package cc.pelbedor.kview.settings;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SkinGridFragment owner;

    RefreshListener(SkinGridFragment owner) {
        this.owner = owner;
    }

    public void onRefresh() {
        owner.loadHandler.removeMessages(0);
        owner.loadHandler.sendEmptyMessageDelayed(0, 100);
    }
}
