/*
 * Describes one skin listed in skins.json. Gson fills the @Expose fields, with the JSON key ln
 * mapped to language, and the id locates the preview image and skin package in the skin store. The
 * class is also Parcelable, so it can be passed in intents and bundles.
 */
package cc.pelbedor.kview.skins;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;


import org.xutils.x;

public class SkinInfo implements Parcelable {

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("freebg")
    public boolean freebg = false;
    @Expose
    @SerializedName("enabled")
    public boolean enabled = true;
    @Expose
    @SerializedName("ln")
    public String language;

    public static final Creator<SkinInfo> CREATOR = new SkinInfoCreator();

    /**
     * Gson uses this constructor, so the field defaults apply: an entry without enabled stays
     * enabled, and an entry without freebg stays false.
     */
    public SkinInfo() {}

    public String getId() {
        return id;
    }

    public String getLn() {
        return language;
    }

    public String getName() {
        return name;
    }

    public String getPreview(){
        return net.dorberex.kvs.SkinManager.from(x.app()).getSkinStoreRes(id + "_preview.png");
    }

    public File getSkinPath(boolean isFile){
        // For id s1 this resolves s1.kvs when isFile is true and plain s1 otherwise, both inside
        // the skin store.
        return new File(net.dorberex.kvs.SkinManager.from(x.app()).getSkinStoreRes(id + (isFile ? ".kvs": "")));
    }

    public String getThumb(){
        return net.dorberex.kvs.SkinManager.from(x.app()).getSkinStoreRes(id + "_preview.png");
    }

    public boolean isCurrent(){
        // An empty or null id is never current; any other id is compared with the ID that
        // SkinManager saved.
        return !TextUtils.isEmpty(getId()) && getId().equals(SkinManager.getCurrentSkinID());
    }
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFreebg() {
        return freebg;
    }

    public void setFreebg(boolean freebg) {
        this.freebg = freebg;
    }

    public void setLn(String language){
        this.language = language;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor; the booleans are written as one
        // byte each, 1 or 0.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte((byte) (this.freebg ? 1 : 0));
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeString(this.language);
    }

    protected SkinInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.freebg = in.readByte() != 0;
        this.enabled = in.readByte() != 0;
        this.language = in.readString();
    }
}
