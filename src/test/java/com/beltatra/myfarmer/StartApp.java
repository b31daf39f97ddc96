/*
 * Builds the home activity against the test's FarmerServer and waits on the main looper until the
 * crop list shows rows and two dialogs are up. It then prints one block: the action bar title,
 * each row read through its data binding, the visible drawer items, every shown dialog's message
 * and each activity that home started.
 */
package com.beltatra.myfarmer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import com.beltatra.myfarmer.databinding.ItemCropadBinding;
import com.beltatra.myfarmer.ui.Home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric against the back-end stand-in (with its seed users and ads)
 * and prints what the home screen shows. Not part of the test suite (surefire's default patterns
 * skip the name); README.md gives the command.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // loads begin here.
        AppCompatActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.list);
        // Both conditions must hold at once, so the printout also waits for the dialogs; the
        // dialog count is exact, so a third dialog makes this time out after 10 s.
        waitUntil(() -> list.getChildCount() > 0 && ShadowDialog.getShownDialogs().size() == 2);

        StringBuilder out = new StringBuilder("\n--- My Farmer, started against " + server.getBaseUrl() + "\n");
        out.append("Title: ").append(home.getSupportActionBar().getTitle()).append("\n");
        out.append("Crop ads for sale:\n");
        for (int i = 0; i < list.getChildCount(); i++) {
            ItemCropadBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            // Pads the name to 20 and the price to 14 columns so the rows line up.
            out.append(String.format("  %-20s %-14s %s%n", row.farmerName.getText(), row.cropPrice.getText(),
                    row.cropLocation.getText()));
        }
        out.append("Drawer:");
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Only visible items are printed, so items hidden in the current state do not appear.
            if (menu.getItem(i).isVisible()) {
                out.append(" [").append(menu.getItem(i).getTitle()).append("]");
            }
        }
        out.append("\nDialogs over home:\n");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            out.append("  ").append(((TextView) dialog.findViewById(android.R.id.message)).getText()).append("\n");
        }
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue and
        // stops at null.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            out.append("Started from home: ").append(next.getComponent().getShortClassName()).append("\n");
        }
        System.out.println(out);
    }
}
