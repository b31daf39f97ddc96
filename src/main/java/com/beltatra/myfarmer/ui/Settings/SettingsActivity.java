/*
 * Settings screen with a toolbar and a language picker. onCreate maps the current locale's
 * three-letter language code to an index into values, and onLang opens a single-choice dialog at
 * that index. Picking an entry passes the matching Locale to setLanguage and records the new
 * index.
 */
package com.beltatra.myfarmer.ui.Settings;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.databinding.ActivitySettingsBinding;
import com.beltatra.myfarmer.ui.BaseActivity;

import java.util.Locale;

public class SettingsActivity extends BaseActivity {

    ActivitySettingsBinding binding;
    private AlertDialog langDialog;
    /**
     * The order here must match the switch in onLang and the index mapping in onCreate: 0 English,
     * 1 Telugu, 2 Tamil, 3 Hindi.
     */
    CharSequence[] values = {" English ", "Telugu ", " Tamil ", " Hindi "};
    int selected = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        binding.setActivity(this);
        initToolbar();
        // Any language other than Telugu, Tamil or Hindi keeps the index at 0, which is English.
        String lang = getCurrentLanguage().getISO3Language();
        if (lang.equalsIgnoreCase("tel"))
            selected = 1;
        else if (lang.equalsIgnoreCase("tam"))
            selected = 2;
        else if (lang.equalsIgnoreCase("hin"))
            selected = 3;


    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(R.string.settings);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }


    }


    /**
     * Called through the layout binding, since onCreate passes this activity to it.
     */
    public void onLang() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
        builder.setTitle("Select Your language");
        builder.setSingleChoiceItems(values, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                switch (i) {
                    case 0:
                        setLanguage(new Locale("en", "US"));
                        selected = 0;
                        break;
                    case 1:
                        setLanguage(new Locale("te", "IN"));
                        selected = 1;
                        break;
                    case 2:
                        setLanguage(new Locale("ta", "IN"));
                        selected = 2;
                        break;
                    case 3:
                        setLanguage(new Locale("hi", "IN"));
                        selected = 3;
                        break;

                }
                // langDialog is assigned before the dialog is shown, so it is already set when a
                // click arrives. The dialog closes after the first pick.
                langDialog.dismiss();
            }
        });
        langDialog = builder.create();
        langDialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
