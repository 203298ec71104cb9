/* Stand-in for the Umeng feedback SDK: told what a Conversation.sync sent and received. */
package com.umeng.fb;

import com.umeng.fb.f.m;

import java.util.List;

public interface e_2 {
    void onReceiveDevReply(List<m> replies);

    void onSendUserReply(List<m> replies);
}
