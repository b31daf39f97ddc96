/*
 * Checks the language choice end to end. The test picks the second entry of the settings screen's
 * language dialog, then expects three things: the app's first locale to be te-IN, a freshly built
 * settings screen to show that entry checked, and a new add-crop screen to list nine crop types
 * with the expected name at position 1. The helper builds a new screen on each call, so its second
 * call sees only what outlived the first screen.
 */
package com.beltatra.myfarmer.ui.Settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.binding.ItemViewModel;
import com.beltatra.myfarmer.databinding.ActivityAddcropBinding;
import com.beltatra.myfarmer.ui.AddCrop.AddCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

public class SettingsActivityTest extends AppTest {

    /** Opens the language dialog of a new settings screen and gives its list. */
    private ListView languages() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((View) settings.findViewById(R.id.lang).getParent()).performClick();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void chosenLanguageIsKeptAppliedAndUsedForCropTypes() {
        languages().performItemClick(null, 1, 1);
        // Runs the work queued on the main looper, so the change the click leads to is applied
        // before the locale is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new Locale("te", "IN"), context.getResources().getConfiguration().getLocales().get(0));
        assertEquals(1, languages().getCheckedItemPosition());

        AddCropActivity addCrop = Robolectric.buildActivity(AddCropActivity.class,
                new Intent(context, AddCropActivity.class).putExtra("ACTION", "NEW")).setup().get();
        ActivityAddcropBinding binding = DataBindingUtil.findBinding(addCrop.findViewById(R.id.ad_type_radio));
        waitUntil(() -> binding.cropType.getAdapter().getCount() == 9);
        assertEquals("వరి", ((ItemViewModel) binding.cropType.getAdapter().getItem(1)).getName());
    }
}
