/*
 * Opens the help screen and checks its list against the help_titles and help_descs string arrays.
 * There must be one row per title, and the row at position 3 must show that topic's title with the
 * description at the same index.
 */
package com.beltatra.myfarmer.ui.Help;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.databinding.ItemHelpBinding;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpActivityTest extends AppTest {

    @Test
    public void helpListsTheTopicsWithTheirAnswers() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Running queued main-looper work lets the list lay out, so view holders exist before
        // findViewHolderForAdapterPosition is called.
        shadowOf(getMainLooper()).idle();
        String[] titles = context.getResources().getStringArray(R.array.help_titles);
        String[] descs = context.getResources().getStringArray(R.array.help_descs);
        assertEquals(titles.length, help.binding.list.getAdapter().getItemCount());
        // Position 3 is the fourth topic. Its description is compared with descs[3], so titles and
        // descriptions must stay in the same order.
        ItemHelpBinding weather = DataBindingUtil.getBinding(help.binding.list.findViewHolderForAdapterPosition(3).itemView);
        assertEquals("Weather and news", weather.name.getText().toString());
        assertEquals(descs[3], weather.cropReason.getText().toString());
    }
}
