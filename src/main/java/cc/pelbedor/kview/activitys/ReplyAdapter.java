/*
 * Feeds a list view from the conversation held by CustomActivity: the count and the items are read
 * from its reply list on every call, and getView turns one item into a row, reusing a recycled
 * row's holder or inflating a new row. Nothing is cached here, so the list follows whatever the
 * reply list holds when the view next asks.
 */
package cc.pelbedor.kview.activitys;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.pelbedor.kview.mirror.R;

import com.umeng.fb.f.m;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * CustomActivity's reply list: one row a reply of the conversation, the user's with the feedback
 * icon, a spinner while it is not sent yet.
 */
final class ReplyAdapter extends BaseAdapter {
    final CustomActivity activity;

    ReplyAdapter(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.conversation.getReplyList().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.conversation.getReplyList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint({"InflateParams", "SimpleDateFormat"})
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackItemHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so any layout params on the layout's root are dropped;
            // the ListView gives the row its own when it adds it.
            convertView = LayoutInflater.from(activity).inflate(R.layout.feedback_reply_item, null);
            // The holder is made once per inflated row and kept in the row's tag, so the four
            // findViewById lookups run only for new rows.
            holder = new FeedbackItemHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.fb_reply_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.fb_reply_title);
            holder.summaryView = (TextView) convertView.findViewById(R.id.fb_reply_summary);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.fb_reply_progress);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackItemHolder) convertView.getTag();
        }
        m reply = (m) getItem(position);
        boolean fromUser = m.TYPE_USER.equals(reply.b);
        // b equal to TYPE_USER picks the user icon; any other value, null included, gets the other
        // icon.
        holder.iconView.setImageResource(fromUser ? R.drawable.setting_icon_user_feedback : R.drawable.setting_icon_check_about);
        // c is read as milliseconds since the epoch and shown in the device's time zone; for
        // example, 0 gives 1970-01-01 00:00 when that zone is UTC.
        holder.titleView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(reply.c)));
        holder.summaryView.setText(reply.a);
        // A recycled row is set either way, so a spinner left from an earlier item never carries
        // over.
        holder.progressBar.setVisibility(m.STATUS_NOT_SENT.equals(reply.d) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
