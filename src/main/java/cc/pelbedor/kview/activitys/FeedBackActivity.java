/*
 * Form screen that sends a problem report with contact details through the Umeng feedback SDK.
 * onCreate inflates the form and makes this activity the submit button's click handler. onClick
 * validates both fields and stores the contact in the agent's user info. It prefixes the text with
 * the contact, records a stats event and appends the result as a user reply to the default
 * conversation. Finally it starts a sync whose outcome goes to FeedBackReplyListener. Pause and
 * resume are reported to MobclickAgent.
 */
package cc.pelbedor.kview.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cc.pelbedor.kview.mirror.R;
import cc.pelbedor.kview.util.DeviceUtil;
import cc.pelbedor.stats.StatsManager;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * 问题反馈
 * 
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	EditText problemInput = null; // 问题描述
	EditText contactInput = null; // 联系方式

	public static void startFeedBackActivity(Context ctxt) {
		Intent intent = new Intent();
		intent.setClass(ctxt, FeedBackActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctxt.startActivity(intent);
	}

	@Override
	protected final void initHeader() {
		super.initHeader();
		setBackButton(new FeedBackCloseListener(this));
		this.setTitle(R.string.setting_set_user_feedback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_problem_commit:
			FeedbackAgent agent = new FeedbackAgent(this);

			// Both inputs are trimmed, so whitespace-only entries count as empty in the checks
			// below.
			String problemContext = problemInput.getText().toString().trim();
			String contactS = contactInput.getText().toString().trim();

			// The contact is checked first. When it is empty, the user info is not set and nothing
			// is sent.
			if (TextUtils.isEmpty(contactS)) {
				Toast.makeText(this, R.string.err_contact_is_null,
						Toast.LENGTH_SHORT).show();
				return;
			}

			UserInfo user = new UserInfo();
			Map<String, String> contact = new HashMap<String, String>();
			contact.put("contact", contactS);

			user.setContact(contact);
			// The contact is stored on the agent before the problem text is checked. An empty
			// problem with a filled contact still updates the user info but adds no reply.
			agent.setUserInfo(user);

			if (TextUtils.isEmpty(problemContext)) {
				Toast.makeText(this, R.string.err_content_is_null,
						Toast.LENGTH_SHORT).show();
				return;
			}

			// With contact "abc@x" and problem "crash", the reply sent is "abc@x:crash".
			problemContext = contactS + ":" + problemContext;
			LogUtil.d("即将发送的内容：" + problemContext);

			StatsManager.onEvent("sumbit_feedback");
			Conversation conversation = agent
					.getDefaultConversation();
			// The reply is queued locally first; the sync call below is what submits it.
			conversation.addUserReply(problemContext);

			LogUtil.d("sync");
			conversation.sync(new FeedBackReplyListener(this));
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceUtil.setTranslucentStatus(getWindow());
		setContentView(R.layout.feekback_layout);
		initHeader();
		problemInput = (EditText) findViewById(R.id.et_problem_content);
		contactInput = (EditText) findViewById(R.id.et_contact_type);
		findViewById(R.id.bt_problem_commit).setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
