/* Stand-in for the Umeng push SDK: told the registration id once PushAgent registers. */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
