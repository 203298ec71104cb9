/*
 * Four fixed int ids held as compile-time constants, running from 2131492864 to 2131492867 in
 * declaration order.
 */
package net.dorberex.kvs;

public final class FeedbackResourceIds {
    public static final int umeng_fb_contact_key_array = 2131492864;

    public static final int umeng_fb_contact_type_array = 2131492865;

    public static final int umeng_fb_tabs_title = 2131492866;

    public static final int phone_model_list = 2131492867;

}
