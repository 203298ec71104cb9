/*
 * Stand-in for the Umeng feedback SDK's reply: a content, b who wrote it ("user_reply" or
 * "dev_reply"), c when (ms), d whether it was sent ("not_sent" or "sent").
 */
package com.umeng.fb.f;

public class m {
    public static final String TYPE_USER = "user_reply";
    public static final String STATUS_NOT_SENT = "not_sent";
    public static final String STATUS_SENT = "sent";

    public String a;
    public String b;
    public long c;
    public String d;

    public m(String content, String type, long time, String status) {
        a = content;
        b = type;
        c = time;
        d = status;
    }
}
