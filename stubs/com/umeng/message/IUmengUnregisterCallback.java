/* Stand-in for the Umeng push SDK: told when PushAgent unregisters. */
package com.umeng.message;

public interface IUmengUnregisterCallback {
    void onUnregistered(String registrationId);
}
