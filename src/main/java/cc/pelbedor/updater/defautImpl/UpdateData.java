/*
 * Gson-mapped model of the update server's JSON reply, also Parcelable so it can travel through a
 * Parcel. Each field is read from the JSON key with the same name. code is the offered version;
 * when either code1 or code2 is positive, they bound the installed versions the offer applies to
 * (see VersionResultCallback). writeToParcel sets the parcel order, the Parcel constructor mirrors
 * it, and UpdateDataCreator builds instances through that constructor.
 */
package cc.pelbedor.updater.defautImpl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateData implements Parcelable {

	@Expose
	@SerializedName("code")
	private int code;
	@Expose
	@SerializedName("code1")
	private int code1;
	@Expose
	@SerializedName("code2")
	private int code2;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("channel")
	private String channel;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("summary")
	private String summary;
	@Expose
	@SerializedName("type")
	private int type;
	@Expose
	@SerializedName("url")
	private String url;
	@Expose
	@SerializedName("link")
	private String link;


	public String getChannel() {
		return channel;
	}

	public int getCode() {
		return code;
	}

	public int getCode1() {
		return code1;
	}

	public int getCode2() {
		return code2;
	}

	public String getLink() {
		return link;
	}

	public String getName() {
		return name;
	}

	public String getSummary() {
		return summary;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Android's Parcel machinery looks up this static field by the name CREATOR to rebuild
	 * instances.
	 */
	public static final Creator<UpdateData> CREATOR = new UpdateDataCreator();


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel values carry no keys, so this order (code, name, channel, title, summary, type,
		// code1, code2, url, link) must match the Parcel constructor exactly.
		dest.writeInt(code);
		dest.writeString(name);
		dest.writeString(channel);
		dest.writeString(title);
		dest.writeString(summary);
		dest.writeInt(type);
		dest.writeInt(code1);
		dest.writeInt(code2);
		dest.writeString(url);
		dest.writeString(link);
	}

	/**
	 * Reads fields back in the same order writeToParcel wrote them. Adding a field means changing
	 * both methods.
	 */
	protected UpdateData(Parcel in) {
		code = in.readInt();
		name = in.readString();
		channel = in.readString();
		title = in.readString();
		summary = in.readString();
		type = in.readInt();
		code1=in.readInt();
		code2=in.readInt();
		url = in.readString();
		link =in.readString();
	}

	/**
	 * Fields missing from the JSON keep the defaults set here: 0 for ints and null for strings.
	 */
	public UpdateData(){

	}

}
