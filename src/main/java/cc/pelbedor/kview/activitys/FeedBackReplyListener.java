/*
 * Feedback-sync callback for FeedBackActivity. Both callbacks log each reply's b and a fields at
 * debug level. After a send, it also clears the contact and problem inputs and shows a success
 * toast.
 */
package cc.pelbedor.kview.activitys;

import android.widget.Toast;

import cc.pelbedor.kview.mirror.R;

import com.umeng.fb.e_2;

import java.util.List;

import org.xutils.common.util.LogUtil;

final class FeedBackReplyListener implements e_2 {
    final FeedBackActivity activity;

    FeedBackReplyListener(FeedBackActivity feedbackactivity)
    {
        activity = feedbackactivity;
    }

    public final void onReceiveDevReply(List<com.umeng.fb.f.m> replies)
    {
		// A null or empty list only skips the logging.
		if(replies!=null&&replies.size()>0){
			for (com.umeng.fb.f.m reply:replies){
				LogUtil.d(reply.b + ":" + reply.a);
			}
		}
    }

    public final void onSendUserReply(List<com.umeng.fb.f.m> replies)
    {
		if(replies!=null&&replies.size()>0){
			for (com.umeng.fb.f.m reply:replies){
				LogUtil.d(reply.b + ":" + reply.a);
			}
		}
		// The inputs are cleared and the toast is shown even when the reply list is null or empty.
		activity.contactInput.getEditableText().clear();
		activity.problemInput.getEditableText().clear();
		Toast.makeText(activity, R.string.tip_feedback_success, Toast.LENGTH_SHORT).show();
    }
}
