package net.dorberex.kvs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Describes one node of a widget tree parsed from JSON. Several JSON keys differ from the field
 * names: "week", "second", "minute", "hour", "day" and "month" fill the *Img fields, and "clockbg"
 * fills clockBg. Any key absent from the input leaves the field null or 0.
 */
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
     * The internal array is returned as is, so changes made through it show up in this spec. Null
     * when "childs" is absent.
     */
    public final WidgetSpec[] getChilds() {
        return this.childs;
    }

    public final String getClockBg() {
        return this.clockBg;
    }

    public final String getClockImg() {
        return this.clockImg;
    }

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

    public final String getGroup() {
        return this.group;
    }

    public final String getHourImg() {
        return this.hourImg;
    }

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
     * This getter and the other array getters return the stored array without copying it, and no
     * length is checked here.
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
     * Entries are parsed as StateColor, so only their "state" and "color" keys are read.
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

    public final void setApp(String string) {
        this.app = string;
    }

    public final void setBgColor(String string) {
        this.bgColor = string;
    }

    public final void setBgImg(String string) {
        this.bgImg = string;
    }

    public final void setChilds(WidgetSpec[] widgetSpecArray) {
        this.childs = widgetSpecArray;
    }

    public final void setClockImg(String string) {
        this.clockImg = string;
    }

    public final void setClockType(int n) {
        this.clockType = n;
    }

    public final void setEvents(ActionEvent[] actionEventArray) {
        this.events = actionEventArray;
    }

    public final void setGroup(String string) {
        this.group = string;
    }

    public final void setHourImg(String string) {
        this.hourImg = string;
    }

    public final void setImg(String string) {
        this.img = string;
    }

    public final void setImgs(ImageFrame[] imgFrameArray) {
        this.imgs = imgFrameArray;
    }

    public final void setMargin(int[] nArray) {
        this.margin = nArray;
    }

    public final void setMinuteImg(String string) {
        this.minuteImg = string;
    }

    public final void setPadding(int[] nArray) {
        this.padding = nArray;
    }

    public final void setSecondImg(String string) {
        this.secondImg = string;
    }

    public final void setSize(int[] nArray) {
        this.size = nArray;
    }

    public final void setStateBgColor(StateColor[] stateColorArray) {
        this.stateBgColors = stateColorArray;
    }

    public final void setStateBgImgs(StateImage[] stateImgArray) {
        this.stateBgImgs = stateImgArray;
    }

    public final void setStateImgs(StateImage[] stateImgArray) {
        this.stateImgs = stateImgArray;
    }

    public final void setStateTextSize(StateColor[] stateColorArray) {
        this.stateTextSizes = stateColorArray;
    }

    public final void setText(String string) {
        this.text = string;
    }

    public final void setTextColor(String string) {
        this.textColor = string;
    }

    public final void setTextSize(int n) {
        this.textSize = n;
    }

    public final void setType(String string) {
        this.type = string;
    }

    @SerializedName("group")
    @Expose
    private String group;
    /**
     * Gson builds nested specs recursively. Nesting depth follows the input and is not limited
     * here.
     */
    @SerializedName("childs")
    @Expose
    private WidgetSpec[] childs;
    @SerializedName("app")
    @Expose
    private String app;
    @SerializedName("events")
    @Expose
    private ActionEvent[] events;
    /**
     * "offhooks", "rings", "idles", "desc", "day", "month" and "clockbg" have getters but no
     * setters, so only deserialization fills them.
     */
    @SerializedName("offhooks")
    @Expose
    private ImageFrame[] offhooks;
    @SerializedName("rings")
    @Expose
    private ImageFrame[] rings;
    @SerializedName("idles")
    @Expose
    private ImageFrame[] idles;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("imgs")
    @Expose
    private ImageFrame[] imgs;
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
    /**
     * The initializer runs through the implicit no-arg constructor, so a missing "clocktype"
     * yields 0.
     */
    @SerializedName("clocktype")
    @Expose
    private int clockType = 0;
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
     * A missing "textsize" leaves 0. Callers must tell that apart from a real size themselves.
     */
    @SerializedName("textsize")
    @Expose
    private int textSize;
    /**
     * "size", "margin" and "padding" accept a JSON int array of any length, or null.
     */
    @SerializedName("size")
    @Expose
    private int[] size;
    @SerializedName("margin")
    @Expose
    private int[] margin;
    @SerializedName("padding")
    @Expose
    private int[] padding;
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
