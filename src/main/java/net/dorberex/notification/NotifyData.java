/*
 * Parcelable record of one captured notification: the posting package, the post time, the ticker
 * text, and the target intent kept as a URI string. Every field starts as zero or an empty string,
 * so a new instance counts as empty until a package is set. Intents are stored with toUri(0) and
 * rebuilt with parseUri.
 */
package net.dorberex.notification;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.net.URISyntaxException;

import org.xutils.common.util.LogUtil;

/** 通知数据 */
public class NotifyData implements Parcelable {
	/** 通知时间 */
	private long timestamp = 0;
	/** 包名，若为空，则表示当前为空通知 */
	private String pkg = "";
	/** 内容 */
	private String content = "";
	/** 对应意图 */
	private String intentUri = "";

	/** 是否空通知 */
	public boolean isEmpty() {
		// Both a null package and an empty package make the notification count as empty.
		return TextUtils.isEmpty(pkg);
	}

	public String content() {
		return content;
	}
	public void content(String value) {
		this.content = value;
	}

	public Intent getIntent() {
		Intent intent = null;
		try {
			// On a URISyntaxException the message is logged and null is returned, so callers must
			// check for null.
			intent = Intent.parseUri(intentUri, 0);
		} catch (URISyntaxException e) {
			LogUtil.d(e.getMessage());
		}
		return intent;
	}

	public String intent() {
		return intentUri;
	}
	public void intent(Intent intent) {
		// The intent must not be null. Its URI form is what gets parcelled.
		this.intentUri = intent.toUri(0);
	}

	public String pkg() {
		return pkg;
	}
	public void pkg(String pkg) {
		this.pkg = pkg;
	}

	public long time() {
		return timestamp;
	}
	public void time(long timestamp) {
		this.timestamp = timestamp;
	}

	/*----------------- parcel ---------------------*/

	protected NotifyData(Parcel in) {
		// The fields must be read in the same order writeToParcel writes them (timestamp, pkg,
		// content, intentUri). If two reads were swapped, the three strings would go to the wrong
		// fields.
		timestamp = in.readLong();
		pkg = in.readString();
		content = in.readString();
		intentUri = in.readString();
	}

	public NotifyData() { }

	public static final Parcelable.Creator<NotifyData> CREATOR = new NotifyDataCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(timestamp);
		dest.writeString(pkg);
		dest.writeString(content);
		dest.writeString(intentUri);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
