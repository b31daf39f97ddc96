package com.beltatra.myfarmer;

import static org.junit.Assert.assertTrue;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FarmerApplicationTest {

    @Test
    public void applicationStartsWithCrashReportsInitialised() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FarmerApplication);
        assertTrue(ACRA.isInitialised());
    }
}
