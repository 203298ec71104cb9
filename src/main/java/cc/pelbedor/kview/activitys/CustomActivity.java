/*
 * Feedback chat screen built on the Umeng feedback SDK's default conversation. onCreate binds the
 * reply list, send button, input field and swipe-refresh layout, and attaches listener classes
 * that receive this activity. It then loads the conversation and calls syncReplies. The fields are
 * package-private so those listeners and the refresh handler can reach the conversation, adapter,
 * input and refresh layout.
 */
package cc.pelbedor.kview.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cc.pelbedor.kview.mirror.R;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class CustomActivity extends BaseActivity {
	Conversation conversation;
	ReplyAdapter adapter;

	EditText inputField;
	Context context;
	private ListView listView;

	SwipeRefreshLayout refreshLayout;

	// Built from a separate class that holds this activity, and typed as a Handler so other
	// classes can post refresh messages through it.
	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new CustomRefreshHandler(this);

	// Redraws and scrolls using the replies already held. The sync outcome goes to
	// CustomReplyListener.
	final void syncReplies() {
		conversation.sync(new CustomReplyListener(this));

		adapter.notifyDataSetChanged();
		// Targets a position equal to the reply count, which is the end of the list, so the newest
		// reply is scrolled into view.
		listView.smoothScrollToPosition(conversation.getReplyList().size());
	}

	@Override
	protected final void initHeader() {
		super.initHeader();
		setBackButton(R.drawable.header_icon_back, new CustomCloseListener(this));
		this.setTitle(R.string.feedback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeng_fb_activity_custom);

		context = this;
		listView = (ListView) findViewById(R.id.fb_reply_list);
		Button send = (Button) findViewById(R.id.fb_send_btn);
		inputField = (EditText) findViewById(R.id.fb_send_content);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.fb_reply_refresh);

		send.setOnClickListener(new SendReplyClickListener(this));
		refreshLayout.setOnRefreshListener(new CustomSwipeRefreshListener(this));
		refreshLayout.setColorSchemeResources(android.R.color.holo_red_light,
				android.R.color.holo_green_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light);

		// Must be assigned before syncReplies runs, because syncReplies uses conversation, adapter
		// and listView.
		conversation = new FeedbackAgent(this)
				.getDefaultConversation();

		adapter = new ReplyAdapter(this);
		listView.setAdapter(adapter);
		syncReplies();
		// Runs after setContentView so the header view exists when it is looked up.
		initHeader();
	}

}
