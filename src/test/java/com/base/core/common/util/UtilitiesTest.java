/*
 * Checks the Base64 codec against the JDK's encoders, along with the device id and its fallback,
 * the string helpers, the runtime permission request, the unit conversions and the notification
 * settings launcher. Base64 output is compared with java.util.Base64 for lengths that cross
 * padding and line-wrap boundaries, and each encoding is decoded back. Device, permission and
 * settings behaviour is driven through Robolectric shadows of the telephony service, the activity
 * and the display metrics.
 */
package com.base.core.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import cc.pelbedor.kview.TestHost;
import cc.pelbedor.kview.util.DeviceUtil;
import cc.pelbedor.kview.util.Permissions;
import cc.pelbedor.kview.util.SettingsLauncher;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Rule
    public final TestHost host = new TestHost();

    /** The expected text: the JDK's encoding, a line break after every 76 characters and at the end. */
    private static String wrapped(String plain, String lineBreak) {
        // For 130 bytes, the 176-character standard text splits into lines of 76, 76 and 24
        // characters, each followed by the line break.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < plain.length(); i += 76) {
            out.append(plain, i, Math.min(plain.length(), i + 76)).append(lineBreak);
        }
        return out.toString();
    }

    @Test
    public void base64EncodesWithItsFlagsAndDecodesWhatItEncoded() {
        byte[] data = new byte[130];
        // i * 7 + 250 wraps past the byte range, so the input mixes negative and positive byte
        // values.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7 + 250);
        // Lengths 1, 2, 3 and 5 give double, single, no and single padding. 57 bytes encode to
        // exactly one 76-character line, and 58 bytes spill into a second line.
        for (int len : new int[]{0, 1, 2, 3, 5, 57, 58, 130}) {
            byte[] in = Arrays.copyOf(data, len);
            String standard = Base64.getEncoder().encodeToString(in);
            String urlSafe = Base64.getUrlEncoder().withoutPadding().encodeToString(in);
            // As these assertions show, flag 2 gives the unwrapped JDK text, 0 wraps with a
            // newline, 4 wraps with a CR LF pair, and 1 | 2 | 8 gives the JDK's URL-safe text
            // without padding.
            assertEquals(standard, Base64Codec.encodeToString(in, 2));
            assertEquals(wrapped(standard, "\n"), Base64Codec.encodeToString(in, 0));
            assertEquals(wrapped(standard, "\r\n"), Base64Codec.encodeToString(in, 4));
            assertEquals(urlSafe, Base64Codec.encodeToString(in, 1 | 2 | 8));
            for (int flags : new int[]{0, 1, 2, 4, 1 | 2 | 8}) {
                // Only bit 8 of the encode flags is passed to decode, so wrapped, unwrapped and
                // unpadded forms must all decode without being described to the decoder.
                int decodeFlags = flags & 8;
                assertArrayEquals(in, Base64Codec.decode(Base64Codec.encodeToString(in, flags), decodeFlags));
            }
        }
        // * is outside the alphabet, and five characters leave one extra character that cannot
        // make a whole byte.
        assertThrows(IllegalArgumentException.class, () -> Base64Codec.decode("ab*c", 0));
        assertThrows(IllegalArgumentException.class, () -> Base64Codec.decode("abcde", 0));
    }

    @Test
    public void deviceIdFallsBackToAUniqueId() {
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("359881030314356");
        // When the telephony service has a device id, it is returned unchanged.
        assertEquals("359881030314356", DeviceUtils.getImei(app));

        shadowOf(phone).setDeviceId(null);
        // Without a device id, the result is 16 bytes in Base64: ceil(16 / 3) = 6 groups of four
        // characters, 24 characters in all with padding.
        String id = DeviceUtils.getImei(app);
        assertEquals(24, id.length());
        assertEquals(16, Base64Codec.decode(id, 0).length);
        // A null context gives a different id from the one made for the application.
        assertNotEquals(id, DeviceUtils.getImei(null));
    }

    @Test
    public void stringHelpers() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // A single space is not empty, so isEmpty does not trim.
        assertFalse(StringUtils.isEmpty(" "));
        // The hash matches String.hashCode, including for characters outside ASCII.
        assertEquals("ab".hashCode(), StringUtils.hashCode("ab"));
        assertEquals("héllo wörld".hashCode(), StringUtils.hashCode("héllo wörld"));
    }

    @Test
    public void permissionsAskForTheMissingOnes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With READ_CONTACTS already granted, the request names only READ_PHONE_STATE, and
        // permissionPass stays false until that permission is granted too.
        shadowOf(activity).grantPermissions(Manifest.permission.READ_CONTACTS);
        Permissions.doRequest(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        assertFalse(Permissions.permissionPass(activity));
        shadowOf(activity).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(Permissions.permissionPass(activity));
    }

    @Test
    public void deviceConversionsAndSettingsLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        app.getResources().getDisplayMetrics().density = 1.5f;
        // At density 1.5, 3 dp is 4.5 px and 19 px is about 12.67 dp. Both come out as 5 and 13,
        // rounded rather than cut to 4 and 12.
        assertEquals(5, DeviceUtil.dip2px(app, 3));
        assertEquals(13, DeviceUtil.px2dip(app, 19));
        // Build.MANUFACTURER is a static final field, so it is set by reflection; the brand comes
        // back lowercased.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        assertEquals("xiaomi", DeviceUtil.getMobileBrand());
        SettingsLauncher.TosetOpenNotification();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
