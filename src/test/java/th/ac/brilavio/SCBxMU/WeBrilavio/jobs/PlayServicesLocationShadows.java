/*
 * Robolectric shadows replace GoogleApiClient.Builder and two Play services location classes,
 * switched by the static connects flag as each builder is constructed. With connects false, every
 * shadowed call goes to the library's own code; with it true, the builder keeps only the
 * connection callbacks and build returns a Client. The fused location and settings shadows call
 * the real method for any other client, while for a Client they answer from Robolectric's
 * LocationManager: its last GPS fix or whether GPS is on. Client.connect posts onConnected to the
 * main looper, so a test must idle the looper before callbacks run.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.jobs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric shadows standing in for the Google Play services app, which the served
 * play-services-base/location client talks to and which Robolectric has not: a GoogleApiClient
 * built by GoogleApiClient.Builder connects at once (onConnected on the main looper), and the
 * fused location API answers with the device's last known GPS fix from Robolectric's
 * LocationManager, and its location settings check answers from that LocationManager's GPS state.
 * Named in robolectric.properties, so every test runs in one sandbox; they act
 * only while a test sets {@link #connects}, otherwise the served library runs as it is (and fails
 * to connect, as without Play services).
 */
public final class PlayServicesLocationShadows {

    private static final String FUSED = "com.google.android.gms.internal.location.zzq";

    /** The action of Play services' screen that asks to turn location on. */
    static final String TURN_ON_LOCATION = "com.google.android.gms.location.settings.CHECK_SETTINGS";

    /** Set by a test for the Play services app to be there; reset it in finally. */
    public static boolean connects;

    /**
     * Only holds the shadows and shared helpers, so it is never instantiated.
     */
    private PlayServicesLocationShadows() {
    }

    /**
     * Gives null while no GPS fix has been set, and the callers below pass that on or skip
     * delivery.
     */
    static Location lastFix() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        return lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    @Implements(value = GoogleApiClient.Builder.class, isInAndroidSdk = false)
    public static class ShadowBuilder {
        /**
         * Builder methods return this object so callers can keep chaining whichever path is taken.
         */
        @RealObject
        private GoogleApiClient.Builder real;
        /**
         * Filled only when not served, then copied into the Client at build.
         */
        private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

        /**
         * Decided once at construction, so changing connects later does not switch an existing
         * builder.
         */
        private boolean served;

        @Implementation
        protected void __constructor__(Context context) {
            served = !connects;
            if (served) {
                // The library constructor runs only in served mode; otherwise the real builder
                // stays unset, so every other method avoids the library code too.
                Shadow.invokeConstructor(GoogleApiClient.Builder.class, real, ClassParameter.from(Context.class, context));
            }
        }

        @Implementation
        public GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callback) {
            if (served) {
                return Shadow.directlyOn(real, GoogleApiClient.Builder.class, "addConnectionCallbacks",
                        ClassParameter.from(GoogleApiClient.ConnectionCallbacks.class, callback));
            }
            // Kept for the Client, which calls each one once it connects.
            callbacks.add(callback);
            return real;
        }

        @Implementation
        public GoogleApiClient.Builder addOnConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) {
            if (served) {
                return Shadow.directlyOn(real, GoogleApiClient.Builder.class, "addOnConnectionFailedListener",
                        ClassParameter.from(GoogleApiClient.OnConnectionFailedListener.class, listener));
            }
            // The listener is dropped, since a Client never reports a failed connection.
            return real;
        }

        @Implementation
        public GoogleApiClient.Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            if (served) {
                return Shadow.directlyOn(real, GoogleApiClient.Builder.class, "addApi", ClassParameter.from(Api.class, api));
            }
            // The API is not recorded; a connected Client reports every API as connected.
            return real;
        }

        @Implementation
        public GoogleApiClient build() {
            if (served) {
                return Shadow.directlyOn(real, GoogleApiClient.Builder.class, "build");
            }
            // The Client gets the callbacks added up to this call; adding more to the builder
            // afterwards does not reach it.
            return new Client(callbacks);
        }
    }

    /** The fused location provider (LocationServices.FusedLocationApi). */
    @Implements(className = "com.google.android.gms.internal.location.zzq", isInAndroidSdk = false)
    public static class ShadowFusedLocationApi {
        @RealObject
        private Object real;

        @Implementation
        public Location getLastLocation(GoogleApiClient client) {
            // Only a Client takes the shadow's path; clients built by the library keep the
            // library's answer.
            if (!(client instanceof Client)) {
                return Shadow.directlyOn(real, FUSED, "getLastLocation", ClassParameter.from(GoogleApiClient.class, client));
            }
            // Null while the client is disconnected or no GPS fix exists.
            return client.isConnected() ? lastFix() : null;
        }

        @Implementation
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            if (!(client instanceof Client)) {
                return Shadow.directlyOn(real, FUSED, "requestLocationUpdates", ClassParameter.from(GoogleApiClient.class, client),
                        ClassParameter.from(LocationRequest.class, request), ClassParameter.from(LocationListener.class, listener));
            }
            // One delivery of the current last fix is posted to the main looper, not repeated
            // updates; with no fix the listener is never called.
            Location fix = lastFix();
            if (fix != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(fix));
            }
            return null;
        }

        @Implementation
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            if (!(client instanceof Client)) {
                return Shadow.directlyOn(real, FUSED, "removeLocationUpdates", ClassParameter.from(GoogleApiClient.class, client),
                        ClassParameter.from(LocationListener.class, listener));
            }
            // Nothing needs removing, since updates were never registered.
            return null;
        }
    }

    /**
     * The location settings check (LocationServices.SettingsApi): met while the device's GPS is on;
     * with it off a resolution is needed, Play services' screen that asks to turn it on.
     */
    @Implements(className = "com.google.android.gms.internal.location.zzbk", isInAndroidSdk = false)
    public static class ShadowSettingsApi {
        @RealObject
        private Object real;

        @Implementation
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            if (!(client instanceof Client)) {
                return Shadow.directlyOn(real, "com.google.android.gms.internal.location.zzbk", "checkLocationSettings",
                        ClassParameter.from(GoogleApiClient.class, client), ClassParameter.from(LocationSettingsRequest.class, request));
            }
            Context app = RuntimeEnvironment.getApplication();
            LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            // GPS on gives SUCCESS; GPS off gives RESOLUTION_REQUIRED carrying an immutable
            // PendingIntent for the turn-on action aimed at the com.google.android.gms package.
            Status status = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? new Status(LocationSettingsStatusCodes.SUCCESS)
                    : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null, PendingIntent.getActivity(app, 0,
                            new Intent(TURN_ON_LOCATION).setPackage("com.google.android.gms"), PendingIntent.FLAG_IMMUTABLE));
            // The result is already complete, so callbacks set on it see the status without
            // waiting.
            return PendingResults.immediatePendingResult(new LocationSettingsResult(status));
        }
    }

    /**
     * A GoogleApiClient whose only state is the connected flag and its callback list; it never
     * fails or waits.
     */
    static final class Client extends GoogleApiClient {
        private final List<ConnectionCallbacks> callbacks;
        private boolean connected;

        Client(List<ConnectionCallbacks> callbacks) {
            // Copied so the client owns its list apart from the builder's.
            this.callbacks = new ArrayList<>(callbacks);
        }

        @Override
        public void connect() {
            // A second connect while connected does nothing, so callbacks run once per connect.
            if (connected) {
                return;
            }
            connected = true;
            // The flag is set at once but onConnected runs only when the main looper runs this
            // task, after connect has returned.
            new Handler(Looper.getMainLooper()).post(() -> {
                // A copy is taken when the task runs, so callbacks registered before then are
                // included and a callback may unregister safely; the flag is checked each time, so
                // a disconnect inside one callback stops the rest.
                for (ConnectionCallbacks c : new ArrayList<>(callbacks)) {
                    if (connected) {
                        c.onConnected((Bundle) null);
                    }
                }
            });
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public void reconnect() {
            disconnect();
            // Disconnecting first clears the flag, so connect posts the callbacks again.
            connect();
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            // A Client is never between states, since connect sets the flag at once.
            return false;
        }

        @Override
        public boolean hasConnectedApi(Api<?> api) {
            return connected;
        }

        @Override
        public ConnectionResult getConnectionResult(Api<?> api) {
            // Success is reported for any API, connected or not.
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Override
        public ConnectionResult blockingConnect() {
            connect();
            // Returns success without waiting; onConnected is still only posted.
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Override
        public ConnectionResult blockingConnect(long time, TimeUnit unit) {
            // The timeout is ignored.
            return blockingConnect();
        }

        @Override
        public PendingResult<Status> clearDefaultAccountAndReconnect() {
            reconnect();
            return null;
        }

        @Override
        public void stopAutoManage(FragmentActivity activity) {
        }

        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks callback) {
            // A callback registered after connect still gets onConnected if the posted task has
            // not run yet.
            callbacks.add(callback);
        }

        @Override
        public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callback) {
            return callbacks.contains(callback);
        }

        @Override
        public void unregisterConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.remove(callback);
        }

        @Override
        public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
            return false;
        }

        @Override
        public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }
    }
}
