/*
 * Shows activity_help with a HelpViewModel filled from two string arrays in resources, and a
 * toolbar whose up arrow works as back.
 */
package com.beltatra.myfarmer.ui.Help;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.databinding.ActivityHelpBinding;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.utils.InjectorUtils;

/**
 * Lists the help topics.
 */
public class HelpActivity extends BaseActivity {

    ActivityHelpBinding binding;
    HelpViewModel mViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_help);
        mViewModel = ViewModelProviders.of(this, InjectorUtils.provideHelpFactory(this.getApplicationContext())).get(HelpViewModel.class);
        // Called on every onCreate; the view model's emptiness check stops a recreated activity
        // from adding the topics twice.
        mViewModel.loadTopics(getResources().getStringArray(R.array.help_titles), getResources().getStringArray(R.array.help_descs));
        binding.setViewModel(mViewModel);

        // The toolbar has to be the support action bar before getSupportActionBar can return it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.nav_help);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button instead of relaunching a parent screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
