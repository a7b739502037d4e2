/*
 * Robolectric tests of LocationService, started the way the app starts it: building LoginActivity
 * queues a service intent, which startedByAnActivity runs through create and startCommand. With a
 * last known GPS fix and a geocoder address, the service stores the address text in Session and
 * stops itself. A later XYBaseWebRequest body then carries that text URL-encoded as gps. Without a
 * fix nothing is stored and the service keeps running. With a location already stored, a new
 * service stops at once and keeps it.
 */
package com.dalvanex.services;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.android.volley.Request;
import com.baidu.location.LocationClient;
import com.dalvanex.activity.user.LoginActivity;
import com.dalvanex.utils.Session;
import com.dalvanex.web.XYBaseWebRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import static com.dalvanex.TestSupport.app;
import static com.dalvanex.TestSupport.idle;
import static com.dalvanex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LocationService stores the platform location's address, and requests send it as gps. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Before
    public void grantLocation() {
        // Granted before each test, because LocationClient treats a SecurityException from the
        // location lookup as having no fix.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static LocationService startedByAnActivity() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Takes the service intent LoginActivity queued during setup; startCommand(0, 1) delivers
        // it with flags 0 and start id 1.
        Intent start = shadowOf((Application) app()).getNextStartedService();
        return Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1).get();
    }

    @Test
    public void platformAddressIsStoredAndSentAsGps() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "北京市东城区东长安街");
        address.setFeatureName("天安门");
        // LocationClient.getGeocoder returns one Geocoder per application, so the shadow set here
        // is the one the client's lookup reads.
        shadowOf(LocationClient.getGeocoder(app())).setFromLocation(Collections.singletonList(address));

        LocationService service = startedByAnActivity();
        waitFor("location", () -> !Session.getInstance(app()).getLocationInfo().isEmpty());
        // The stored text is the address line and the feature name joined by one space.
        assertEquals("北京市东城区东长安街 天安门", Session.getInstance(app()).getLocationInfo());
        // The service stops itself after a location is stored.
        assertTrue(shadowOf(service).isStoppedBySelf());

        final String[] answer = new String[1];
        // The callback records "ok" or the error, so the test can wait for the network round trip
        // to finish.
        Request sent = new XYBaseWebRequest(app()).sendRequest("/app/getSchools", new HashMap<String, Object>(),
                (error, result) -> answer[0] = error == null ? "ok" : error);
        waitFor("answer", () -> answer[0] != null);
        assertEquals("ok", answer[0]);
        // The non-ASCII location is URL-encoded as UTF-8 in the form body.
        assertTrue(new String(sent.getBody(), StandardCharsets.UTF_8)
                .contains("gps=" + URLEncoder.encode("北京市东城区东长安街 天安门", "UTF-8")));
    }

    @Test
    public void withoutAFixNothingIsStoredAndAKnownPlaceIsNotLookedUpAgain() {
        LocationService searching = startedByAnActivity();
        // With no last known location the client reports a null address, so after 2500 ms nothing
        // is stored and the service is still running.
        idle(2500);
        assertEquals("", Session.getInstance(app()).getLocationInfo());
        assertFalse(shadowOf(searching).isStoppedBySelf());

        Session.getInstance(app()).setLocationInfo("上海市黄浦区");
        // A stored location makes a newly started service stop at once without replacing it.
        assertTrue(shadowOf(startedByAnActivity()).isStoppedBySelf());
        assertEquals("上海市黄浦区", Session.getInstance(app()).getLocationInfo());
    }
}
