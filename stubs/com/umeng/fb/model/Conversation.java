/*
 * Stand-in for the Umeng feedback SDK's conversation. There is no feedback server here: the
 * replies are kept on the device (shared preferences "umeng_fb"), and sync marks the user's
 * unsent replies as sent and reports them, then reports that no developer reply came.
 */
package com.umeng.fb.model;

import android.content.SharedPreferences;

import com.umeng.fb.e_2;
import com.umeng.fb.f.m;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conversation {
    private final SharedPreferences store;
    private final List<m> replies = new ArrayList<>();

    public Conversation(SharedPreferences store) {
        this.store = store;
        try {
            JSONArray saved = new JSONArray(store.getString("replies", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject r = saved.getJSONObject(i);
                replies.add(new m(r.getString("a"), r.getString("b"), r.getLong("c"), r.getString("d")));
            }
        } catch (JSONException e) {
            replies.clear();
        }
    }

    public List<m> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        replies.add(new m(content, m.TYPE_USER, System.currentTimeMillis(), m.STATUS_NOT_SENT));
        save();
    }

    public void sync(e_2 listener) {
        List<m> sent = new ArrayList<>();
        for (m reply : replies) {
            if (m.STATUS_NOT_SENT.equals(reply.d)) {
                reply.d = m.STATUS_SENT;
                sent.add(reply);
            }
        }
        save();
        if (listener != null) {
            listener.onSendUserReply(sent);
            listener.onReceiveDevReply(Collections.<m>emptyList());
        }
    }

    private void save() {
        JSONArray saved = new JSONArray();
        try {
            for (m reply : replies) {
                saved.put(new JSONObject().put("a", reply.a).put("b", reply.b).put("c", reply.c).put("d", reply.d));
            }
        } catch (JSONException e) {
            return;
        }
        store.edit().putString("replies", saved.toString()).apply();
    }
}
