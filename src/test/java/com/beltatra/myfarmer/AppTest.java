package com.beltatra.myfarmer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.beltatra.myfarmer.model.User;
import com.beltatra.myfarmer.repository.FarmerRepository;
import com.beltatra.myfarmer.repository.network.FarmerNetworkDataSource;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.PrefUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.FarmerServer;

/**
 * Base of the tests: a fresh back-end stand-in for each test with Config pointed at it, the
 * app's singletons built anew for the test's application, and a wait that runs the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected FarmerServer server;
    protected Context context;

    @Before
    public void startBackend() throws Exception {
        server = new FarmerServer(0);
        server.start();
        Config.BASEURL = server.getBaseUrl();
        Config.BASEIMAGEURL = server.getImageUrl();
        clear(FarmerNetworkDataSource.class);
        clear(FarmerRepository.class);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private static void clear(Class<?> singleton) throws Exception {
        Field instance = singleton.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Runs the main looper, where Retrofit and LiveData deliver, until done holds (10 s at most).
     */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Stores the stand-in's user with this mobile number as the logged-in user.
     */
    protected User loginAs(String mobile) {
        User user = new Gson().fromJson(server.userByPhone(mobile), User.class);
        PrefUtils.saveUserToPrefs(context, user);
        return user;
    }
}
