/*
 * Prepares the Robolectric device so the SMS Retriever client can start. install reads a
 * certificate out of the Play services library by reflection and registers Play Store and Play
 * services packages signed with it in the shadow package manager. It then binds the Play services
 * component to Broker. When the client binds, Broker hands back a Retriever binder, and Retriever
 * answers every transaction by sending a success Status to the result callback the caller passed
 * in.
 */
package com.beltatra.myfarmer.ui.Register;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Gives Robolectric's device what play-services-auth-api-phone needs to start the SMS Retriever:
 * the Play Store and Play services packages (signed with a certificate the library accepts, else
 * it answers SERVICE_INVALID and the task never ends) and a bound Play services whose SMS
 * Retriever service answers startSmsRetriever with success.
 */
final class PlayServices {

    /**
     * Interface descriptors: the first is the token Retriever checks on incoming calls, the second
     * the token it writes on its call to the result callback.
     */
    private static final String RETRIEVER = "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    private static final String RESULT = "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverResultCallback";

    static void install(Application app) throws Exception {
        // The library's own list of Google certificates (play-services-basement 16.0.1).
        Field certs = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
        // The field and method are not public, so access checks are turned off before they are
        // read.
        certs.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        // Takes the first entry of the static array held in that field and wraps its bytes as the
        // one signature used for both packages.
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) certs.get(null))[0]));
        // Both packages get the same signature, version code and an enabled ApplicationInfo.
        for (String name : new String[]{"com.android.vending", "com.google.android.gms"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 12451000;
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Any bindService for this component name connects to the Broker binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", "SmsRetrieverApiService"), new Broker());
    }

    private static final class Broker extends Binder implements IGmsServiceBroker {
        Broker() {
            // Registering this binder as its own local interface lets queryLocalInterface return
            // it, so the client calls getService on it directly instead of through a parcel.
            attachInterface(this, "com.google.android.gms.common.internal.IGmsServiceBroker");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
            // Reports status code 0 together with the Retriever binder, and no extra bundle.
            callbacks.onPostInitComplete(0, new Retriever(), null);
        }
    }

    private static final class Retriever extends Binder {
        Retriever() {
            // With no local owner, queryLocalInterface yields null for this binder, so callers
            // wrap it in a proxy and their calls arrive here as transactions.
            attachInterface(null, RETRIEVER);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The transaction code is not read, so every call gets the same answer; after the
            // token, the caller's callback is read as the next strong binder in the parcel.
            data.enforceInterface(RETRIEVER);
            Parcel result = Parcel.obtain();
            result.writeInterfaceToken(RESULT);
            // The 1 marks a non-null Status ahead of its fields, which is how generated AIDL code
            // writes a parcelable argument.
            result.writeInt(1);
            Status.RESULT_SUCCESS.writeToParcel(result, 0);
            // Calls transaction code 1 on the caller's callback one-way and then frees the parcel;
            // the reply itself carries only the no-exception marker.
            data.readStrongBinder().transact(1, result, null, FLAG_ONEWAY);
            result.recycle();
            reply.writeNoException();
            return true;
        }
    }
}
