/*
 * Checks under Robolectric that the application sets up ACRA. One silently reported exception must
 * leave one unapproved report file and one pending job, whose service is ACRA's SenderService,
 * declared with BIND_JOB_SERVICE and not exported. The HTTP sender's configured address must use
 * https.
 */
package com.beltatra.myfarmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.ServiceInfo;

import org.acra.ACRA;
import org.acra.config.ConfigUtils;
import org.acra.config.CoreConfiguration;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.config.HttpSenderConfiguration;
import org.acra.sender.SenderService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FarmerApplicationTest {

    @Test
    public void aReportedExceptionIsStoredAndHandedToTheDeclaredSenderService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FarmerApplication);
        assertTrue(ACRA.isInitialised());

        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("crop upload failed"));
        // Exactly one file is expected, so no earlier report may be left in the app's directory
        // when the test starts.
        assertEquals(1, app.getDir("ACRA-unapproved", Context.MODE_PRIVATE).list().length);
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(SenderService.class.getName(), jobs.get(0).getService().getClassName());
        // Reads the manifest entry of the job's service: only a caller holding BIND_JOB_SERVICE
        // may bind it, and not being exported keeps other apps from starting it.
        ServiceInfo service = app.getPackageManager().getServiceInfo(jobs.get(0).getService(), 0);
        assertEquals(Manifest.permission.BIND_JOB_SERVICE, service.permission);
        assertFalse(service.exported);

        // Builds a new configuration for the app instead of reading the running one, then looks up
        // the HTTP sender plugin's settings in it.
        CoreConfiguration config = new CoreConfigurationBuilder(app).build();
        assertTrue(ConfigUtils.getPluginConfiguration(config, HttpSenderConfiguration.class).uri().startsWith("https://"));
    }
}
