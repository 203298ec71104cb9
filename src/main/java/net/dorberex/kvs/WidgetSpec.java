/*
 * Gson model of one node in a widget tree: childs nests further WidgetSpec nodes to any depth, and
 * each node carries its type, group, app and text, layout int arrays, clock part images, frame
 * lists for several phone states, and state-keyed colors and images. Every field carries @Expose,
 * so a Gson built to skip unexposed fields still reads all of them. Getters hand back the stored
 * arrays themselves, so a caller editing one changes this node. Absent keys leave objects and
 * arrays null and ints 0.
 */
package net.dorberex.kvs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class WidgetSpec {
    @SerializedName("type")
    @Expose
    private String type;

    public final String getApp() {
        return this.app;
    }

    public final String getBgColor() {
        return this.bgColor;
    }

    public final String getBgImg() {
        return this.bgImg;
    }

    /**
     * Null, not an empty array, when the node has no "childs" key, so a walk over the tree must
     * check before looping.
     */
    public final WidgetSpec[] getChilds() {
        return this.childs;
    }

    /**
     * clockbg has no setter, unlike clockimg, so only Gson fills it.
     */
    public final String getClockBg() {
        return this.clockBg;
    }

    public final String getClockImg() {
        return this.clockImg;
    }

    /**
     * Gives 0 when "clocktype" is absent; the field initializer and Java's default agree on that
     * value.
     */
    public final int getClockType() {
        return this.clockType;
    }

    public final String getDayImg() {
        return this.dayImg;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final ActionEvent[] getEvents() {
        return this.events;
    }

    /**
     * Kept as raw text; ViewGroups.get(String) can turn it into an enum, giving None for null,
     * empty or unknown strings.
     */
    public final String getGroup() {
        return this.group;
    }

    public final String getHourImg() {
        return this.hourImg;
    }

    /**
     * idles, rings and offhooks have getters but no setters, so their arrays come only from the
     * JSON.
     */
    public final ImageFrame[] getIdles() {
        return this.idles;
    }

    public final String getImg() {
        return this.img;
    }

    public final ImageFrame[] getImgs() {
        return this.imgs;
    }

    /**
     * Returned as stored with no length check; the JSON decides how many numbers it holds.
     */
    public final int[] getMargin() {
        return this.margin;
    }

    public final String getMinuteImg() {
        return this.minuteImg;
    }

    public final String getMonthImg() { return this.monthImg; }

    public final ImageFrame[] getOffhooks() {
        return this.offhooks;
    }

    public final int[] getPadding() {
        return this.padding;
    }

    public final ImageFrame[] getRings() {
        return this.rings;
    }

    public final String getSecondImg() {
        return this.secondImg;
    }

    public final int[] getSize() {
        return this.size;
    }

    /**
     * Singular name, but returns the whole array read from "statebgcolor".
     */
    public final StateColor[] getStateBgColor() {
        return this.stateBgColors;
    }

    public final StateImage[] getStateBgImgs() {
        return this.stateBgImgs;
    }

    public final StateImage[] getStateImgs() {
        return this.stateImgs;
    }

    /**
     * Entries are StateColor, so each text size is read from the entry's "color" key and arrives
     * as a string.
     */
    public final StateColor[] getStateTextSize() {
        return this.stateTextSizes;
    }

    public final String getText() {
        return this.text;
    }

    public final String getTextColor() {
        return this.textColor;
    }

    public final int getTextSize() {
        return this.textSize;
    }

    public final String getType() {
        return this.type;
    }

    public final String getWeekImg() {
        return this.weekImg;
    }

    public final void setApp(String app) {
        this.app = app;
    }

    public final void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public final void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    /**
     * Stores the given array itself; later changes to that array show through getChilds.
     */
    public final void setChilds(WidgetSpec[] childs) {
        this.childs = childs;
    }

    public final void setClockImg(String clockImg) {
        this.clockImg = clockImg;
    }

    public final void setClockType(int clockType) {
        this.clockType = clockType;
    }

    public final void setEvents(ActionEvent[] events) {
        this.events = events;
    }

    public final void setGroup(String group) {
        this.group = group;
    }

    public final void setHourImg(String hourImg) {
        this.hourImg = hourImg;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setImgs(ImageFrame[] imgs) {
        this.imgs = imgs;
    }

    public final void setMargin(int[] margin) {
        this.margin = margin;
    }

    public final void setMinuteImg(String minuteImg) {
        this.minuteImg = minuteImg;
    }

    public final void setPadding(int[] padding) {
        this.padding = padding;
    }

    public final void setSecondImg(String secondImg) {
        this.secondImg = secondImg;
    }

    public final void setSize(int[] size) {
        this.size = size;
    }

    public final void setStateBgColor(StateColor[] stateBgColors) {
        this.stateBgColors = stateBgColors;
    }

    public final void setStateBgImgs(StateImage[] stateBgImgs) {
        this.stateBgImgs = stateBgImgs;
    }

    public final void setStateImgs(StateImage[] stateImgs) {
        this.stateImgs = stateImgs;
    }

    public final void setStateTextSize(StateColor[] stateTextSizes) {
        this.stateTextSizes = stateTextSizes;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public final void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public final void setType(String type) {
        this.type = type;
    }

    @SerializedName("group")
    @Expose
    private String group;
    /**
     * Gson builds nested nodes recursively, so the tree depth follows the JSON nesting.
     */
    @SerializedName("childs")
    @Expose
    private WidgetSpec[] childs;
    @SerializedName("app")
    @Expose
    private String app;
    /**
     * Each element is an ActionEvent holding "event" and "call" strings.
     */
    @SerializedName("events")
    @Expose
    private ActionEvent[] events;
    @SerializedName("offhooks")
    @Expose
    private ImageFrame[] offhooks;
    @SerializedName("rings")
    @Expose
    private ImageFrame[] rings;
    @SerializedName("idles")
    @Expose
    private ImageFrame[] idles;
    /**
     * img is a single string, while imgs below is a list of ImageFrame entries, each with its own
     * duration.
     */
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("imgs")
    @Expose
    private ImageFrame[] imgs;
    /**
     * The JSON keys week, second, minute, hour, day and month drop the Img suffix that the Java
     * names carry.
     */
    @SerializedName("week")
    @Expose
    private String weekImg;
    @SerializedName("second")
    @Expose
    private String secondImg;
    @SerializedName("minute")
    @Expose
    private String minuteImg;
    @SerializedName("hour")
    @Expose
    private String hourImg;
    @SerializedName("day")
    @Expose
    private String dayImg;
    @SerializedName("clockbg")
    @Expose
    private String clockBg;
    @SerializedName("month")
    @Expose
    private String monthImg;
    @SerializedName("clocktype")
    @Expose
    private int clockType = 0;
    /**
     * Distinct from clockBg: the keys are "clockimg" and "clockbg".
     */
    @SerializedName("clockimg")
    @Expose
    private String clockImg;
    @SerializedName("textcolor")
    @Expose
    private String textColor;
    @SerializedName("bgcolor")
    @Expose
    private String bgColor;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("bgimg")
    @Expose
    private String bgImg;
    /**
     * No initializer, so an absent "textsize" key leaves 0.
     */
    @SerializedName("textsize")
    @Expose
    private int textSize;
    @SerializedName("size")
    @Expose
    private int[] size;
    @SerializedName("margin")
    @Expose
    private int[] margin;
    @SerializedName("padding")
    @Expose
    private int[] padding;
    /**
     * The key is singular "statebgcolor" while the field name is plural.
     */
    @SerializedName("statebgcolor")
    @Expose
    private StateColor[] stateBgColors;
    @SerializedName("statetextsize")
    @Expose
    private StateColor[] stateTextSizes;
    @SerializedName("stateimgs")
    @Expose
    private StateImage[] stateImgs;
    @SerializedName("statebgimgs")
    @Expose
    private StateImage[] stateBgImgs;
}
