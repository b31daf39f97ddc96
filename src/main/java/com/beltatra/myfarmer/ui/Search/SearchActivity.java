/*
 * Search screen for crop ads, backed by SearchViewModel. Its form has a text query, a crop type,
 * cascading state, district, subdistrict and place spinners, and a sale-or-wanted choice. onSearch
 * reads the form into the activity's search fields, validates it and requests page 1, and
 * emptyState swaps the form for the results list once a non-empty page arrives. The scroll
 * listener reuses the same fields to request later pages as the list reaches its end. It tracks
 * the page count taken from the first returned ad.
 */
package com.beltatra.myfarmer.ui.Search;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.Toast;

import br.com.ilhasoft.support.validation.Validator;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.binding.ItemViewModel;
import com.beltatra.myfarmer.databinding.ActivitySearchBinding;
import com.beltatra.myfarmer.model.CropAd;
import com.beltatra.myfarmer.ui.BaseActivity;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.PrefUtils;
import com.beltatra.myfarmer.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    ActivitySearchBinding binding;
    SearchViewModel mViewModel;
    public AlertDialog myDialog;
    private ProgressDialog progress;
    Validator validator;
    private MenuItem reset;
    View mEmpty;
    /**
     * Paging state shared by the scroll listener and emptyState: isLoading blocks overlapping
     * requests, isLastpage stops them, totalPages stays at 50 until a response supplies the real
     * count, and currentPage is the last page requested.
     */
    private boolean isLoading = false;
    private boolean isLastpage = false;
    private int totalPages = 50;
    private int currentPage = 1;
    ArrayList<CropAd> crops = new ArrayList<>();
    /**
     * Search criteria captured by onSearch and reused unchanged for every later page request.
     */
    String userID, adType, query, croptypename, statename, distname, subdistname, placename;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        // Built through the injector's factory so the view model gets its dependencies; the
        // binding receives both the view model and this activity for layout callbacks.
        mViewModel = ViewModelProviders.of(this, InjectorUtils.provideSearchFactory(getApplicationContext())).get(SearchViewModel.class);
        binding.setViewModel(mViewModel);
        binding.setActivity(this);
        binding.executePendingBindings();

        initToolbar();

        userID = PrefUtils.getUserID(this);
        // The empty observer only keeps the crop-type request active while the activity is
        // started; nothing is done with the response here.
        mViewModel.getCroptype(Utils.getLang(getCurrentLanguage().getISO3Language())).observe(this, response -> {
        });

        spinnerInit();

        // Works over the binding's views; onSearch proceeds only if it passes.
        validator = new Validator(binding);

        RecyclerView.OnScrollListener recyclerViewOnScrollListener
                = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(
                    RecyclerView recyclerView, int dx, int dy) {
                // No paging while a page is in flight, after the last page, or when there is only
                // one page.
                if (isLoading || isLastpage || totalPages == 1)
                    return;
                int visibleItemCount = binding.list.getLayoutManager().getChildCount();
                int totalItemCount = binding.list.getLayoutManager().getItemCount();
                int pastVisibleItems = ((LinearLayoutManager) binding.list.getLayoutManager()).findFirstVisibleItemPosition();

                // Fires when the last item is on screen: with 10 children visible, the first at
                // position 40 and 50 items in total, 10 + 40 >= 50 requests the next page.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // Set before the request so that further scroll callbacks return early until
                    // the response arrives.
                    isLoading = true;

                    currentPage++;
                    Log.e("Total Pages", "> >" + totalPages);
                    Toast.makeText(SearchActivity.this, "Fetching More Crops From Page " + currentPage, Toast.LENGTH_SHORT).show();
                    mViewModel.moreSearchCrops(query, adType, croptypename, statename, distname, subdistname, placename, String.valueOf(currentPage)).observe(SearchActivity.this, response -> {
                        isLoading = false;
                        if (response != null && response.getError() == null) {
                            // The page count comes from the first ad of each page, and an empty
                            // page keeps the previous count.
                            crops = (ArrayList<CropAd>) response.getList();
                            if (!crops.isEmpty()) {
                                totalPages = crops.get(0).getPageCount();
                            }
                        }
                        // Runs for failed responses too. For example, with totalPages 3, the
                        // response to page 3 sets isLastpage and no more requests are made.
                        if (currentPage >= totalPages) {
                            isLastpage = true;
                        }
                    });
                }
            }
        };

        binding.list.addOnScrollListener(recyclerViewOnScrollListener);
    }

    public void onSearch() {
        // Items are cast directly, so each spinner's adapter must hold ItemViewModel entries and
        // have a selection.
        ItemViewModel placenames = (ItemViewModel) binding.placename.getSelectedItem();
        ItemViewModel crop = (ItemViewModel) binding.cropType.getSelectedItem();
        ItemViewModel dist = (ItemViewModel) binding.district.getSelectedItem();
        ItemViewModel subdist = (ItemViewModel) binding.subdistrict.getSelectedItem();
        ItemViewModel state = (ItemViewModel) binding.state.getSelectedItem();

        // Location prompts become empty strings so unselected levels are sent as blank filters;
        // the crop type keeps its prompt text so that spinnerSelected can detect it.
        statename = state.getName().equalsIgnoreCase(getString(R.string.select_state)) ? "" : state.getName();
        croptypename = crop.getName();
        distname = dist.getName().equalsIgnoreCase(getString(R.string.select_dist)) ? "" : dist.getName();
        subdistname = subdist.getName().equalsIgnoreCase(getString(R.string.select_subdist)) ? "" : subdist.getName();
        placename = placenames.getName().equalsIgnoreCase(getString(R.string.select_placename)) ? "" : placenames.getName();

        RadioButton rb = findViewById(binding.cropTypeRadio.getCheckedRadioButtonId());
        // Any checked button other than sale maps to WANTED.
        adType = rb.getId() == R.id.sale ? "SELL" : "WANTED";
        Log.e("onSearch", adType + " > " + rb.getId() + " > 2131296555");
        query = binding.query.getText().toString().trim();

        // && short-circuits, so the spinner toasts appear only after the validator passes.
        if (validator.validate() && spinnerSelected()) {
            progress = new ProgressDialog(this);
            progress.setMessage(getString(R.string.progress_search));
            progress.show();
            // Always starts from page 1; the empty observer just keeps this request active.
            mViewModel.searchCrops(query, adType, croptypename, statename, distname, subdistname, placename, "1").observe(SearchActivity.this, response -> {
            });
            // A new observer is added on each search, and emptyState receives the view model's
            // results.
            mViewModel.getResults().observe(this, this::emptyState);
        }
    }

    /**
     * Each spinner's choice reloads the level below it, filtered by the chosen index. Index 0 is
     * the prompt and triggers nothing, so choosing the prompt leaves the lower lists as they are.
     */
    private void spinnerInit() {
        binding.state.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int position, long id) {
                        ItemViewModel c = (ItemViewModel) arg0.getItemAtPosition(position);
                        if (c.getIndex() != 0) {
                            Log.e("STATE onItemSelected", String.valueOf(c.getIndex()));
                            mViewModel.parsePlaces(Config.DISTJSONFILE, String.valueOf(c.getIndex()));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
        binding.district.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int position, long id) {
                        ItemViewModel c = (ItemViewModel) arg0.getItemAtPosition(position);
                        if (c.getIndex() != 0)
                            mViewModel.parsePlaces(Config.SUBDISTJSONFILE, String.valueOf(c.getIndex()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
        binding.subdistrict.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int position, long id) {

                        ItemViewModel c = (ItemViewModel) arg0.getItemAtPosition(position);
                        if (c.getIndex() != 0)
                            mViewModel.parsePlaces(Config.PLACEJSONFILE, String.valueOf(c.getIndex()));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

    }

    /**
     * Runs all three checks, so several toasts can show at once; returns false if any checked
     * field still contains its prompt text.
     */
    private Boolean spinnerSelected() {
        Boolean isvalid = true;
        if (croptypename.contains(getString(R.string.select_croptype))) {
            isvalid = false;
            Toast.makeText(this, R.string.select_crop_type, Toast.LENGTH_LONG).show();
        }

        if (statename.contains(getString(R.string.select_state))) {
            isvalid = false;
            Toast.makeText(this, R.string.select_state, Toast.LENGTH_LONG).show();
        }

        if (distname.contains(getString(R.string.select_dist))) {
            isvalid = false;
            Toast.makeText(this, R.string.select_district, Toast.LENGTH_LONG).show();
        }
        return isvalid;
    }

    /**
     * Handles each search response. The progress dialog from onSearch is dismissed first, and a
     * null or failed response changes nothing else. An empty list opens the no-results dialog,
     * while a non-empty one records the page count, hides the reset action and shows the results
     * instead of the form.
     */
    private void emptyState(ApiResponse apiResponse) {
        progress.dismiss();
        mEmpty = binding.emptyState;

        if (apiResponse != null && apiResponse.getError() == null) {
            mEmpty.setVisibility(View.GONE);
            List<?> list = apiResponse.getList();
            if (list.size() == 0) {
                searchFailure();
            } else {
                // reset is assigned in onCreateOptionsMenu, which must have run before a non-empty
                // result arrives.
                reset.setVisible(false);
                totalPages = ((CropAd) list.get(0)).getPageCount();
                binding.results.setVisibility(View.VISIBLE);
                binding.searchForm.setVisibility(View.GONE);
            }
        }
    }

    public void searchFailure() {
        // Prevents a second dialog from opening while one is already showing.
        if (myDialog != null && myDialog.isShowing())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.no_crop_ads_found);
        builder.setNeutralButton("OKAY", null);

        myDialog = builder.create();
        myDialog.show();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("Search Crops");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Kept so that emptyState can hide this action once results are shown.
        reset = menu.findItem(R.id.reset);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Clears the query and returns every spinner to its prompt; prompts have index 0, so
            // the selection listeners do not reload child lists.
            case R.id.reset:
                binding.query.setText("");
                binding.cropType.setSelection(0);
                binding.state.setSelection(0);
                binding.placename.setSelection(0);
                binding.subdistrict.setSelection(0);
                binding.district.setSelection(0);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Explicitly closes the activity after the default back handling.
        finish();
    }
}
