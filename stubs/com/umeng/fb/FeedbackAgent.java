/*
 * Stand-in for the Umeng feedback SDK's agent: the device's one conversation and the user's
 * contact, both kept on the device (shared preferences "umeng_fb").
 */
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONObject;

public class FeedbackAgent {
    private final SharedPreferences store;

    public FeedbackAgent(Context context) {
        store = context.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE);
    }

    public Conversation getDefaultConversation() {
        return new Conversation(store);
    }

    public void setUserInfo(UserInfo info) {
        store.edit().putString("contact", new JSONObject(info.getContact()).toString()).apply();
    }
}
