/*
 * Send-button handler for CustomActivity. It reads and clears the input field. Non-empty text is
 * added to the conversation as a user reply, the list is redrawn through refreshHandler, and a
 * sync starts.
 */
package cc.pelbedor.kview.activitys;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

final class SendReplyClickListener implements android.view.View.OnClickListener {
    final CustomActivity activity;

    SendReplyClickListener(CustomActivity customActivity)
    {
        activity = customActivity;
    }

    public final void onClick(View v)
    {
        String reply = activity.inputField.getText().toString();
        // The field is cleared even when the text is empty; empty text adds nothing and starts no
        // sync.
        activity.inputField.getEditableText().clear();
        if(!TextUtils.isEmpty(reply))
        {
            activity.conversation.addUserReply(reply);
            activity.refreshHandler.sendMessage(new Message());
            activity.syncReplies();
        }
    }
}
