/*
 * Feedback-sync callback for CustomActivity. When developer replies arrive, it stops the
 * swipe-refresh spinner and posts an empty message so that CustomRefreshHandler refreshes the
 * list. Sent user replies are ignored.
 */
package cc.pelbedor.kview.activitys;

import android.os.Message;

import com.umeng.fb.e_2;

import java.util.List;

final class CustomReplyListener implements e_2
{
	final CustomActivity activity;

    CustomReplyListener(CustomActivity customactivity)
    {
        activity = customactivity;
    }
	@Override
	public void onReceiveDevReply(List<com.umeng.fb.f.m> replies)
    {
        activity.refreshLayout.setRefreshing(false);
        activity.refreshHandler.sendMessage(new Message());
	}

	@Override
	public void onSendUserReply(List<com.umeng.fb.f.m> replies) {

	}

}
