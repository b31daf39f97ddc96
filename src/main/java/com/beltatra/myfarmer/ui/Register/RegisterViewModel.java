/*
 * Holds the location lists and gender options that a registration form binds to, and forwards the
 * repository's registration, update, approval and removal results to observers. Each location list
 * starts with a prompt entry of index 0, and the state list is filled from a bundled JSON asset at
 * construction. parsePlaces refills a child list with only the entries that belong to a chosen
 * parent id. Results from repository calls are copied into MediatorLiveData fields, which callers
 * observe.
 */
package com.beltatra.myfarmer.ui.Register;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.databinding.ObservableArrayList;

import com.google.gson.Gson;
import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.binding.ItemViewModel;
import com.beltatra.myfarmer.model.Place;
import com.beltatra.myfarmer.repository.FarmerRepository;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.Utils;

import java.util.List;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegisterViewModel extends AndroidViewModel {
    /**
     * Fixed options with indexes 0 to 2, where index 0 is the prompt entry.
     */
    public final ObservableArrayList<ItemViewModel> gender = new ObservableArrayList<>();
    public ObservableArrayList<ItemViewModel> placenames = new ObservableArrayList<>();
    public ObservableArrayList<ItemViewModel> district = new ObservableArrayList<>();
    public ObservableArrayList<ItemViewModel> subdistrict = new ObservableArrayList<>();
    public ObservableArrayList<ItemViewModel> state = new ObservableArrayList<>();

    /**
     * Binds each ItemViewModel to the item variable of the item layout.
     */
    public final ItemBinding<ItemViewModel> singleItem = ItemBinding.of(BR.item, R.layout.item);
    /**
     * Uses the list position as the item id, so ids follow list order rather than item identity.
     */
    public final BindingListViewAdapter.ItemIds<Object> itemIds = new BindingListViewAdapter.ItemIds<Object>() {
        @Override
        public long getItemId(int position, Object item) {
            return position;
        }
    };
    private final FarmerRepository farmerRepository;
    /**
     * Shared by submitRegistration and updateUser, so observers of either call also see results
     * from the other.
     */
    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse> mApproveResponse = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse> mRemoveResponse = new MediatorLiveData<>();
    /**
     * Prompt texts are loaded once here; subdist and place are reused when parsePlaces resets
     * those lists.
     */
    String subdist, place, statetxt;

    public RegisterViewModel(Application mApplication, FarmerRepository farmerRepository) {
        super(mApplication);

        this.farmerRepository = farmerRepository;

        subdist = mApplication.getString(R.string.select_subdist);
        place = mApplication.getString(R.string.select_placename);
        statetxt = mApplication.getString(R.string.select_state);
        state.add(new ItemViewModel(0, statetxt));
        district.add(new ItemViewModel(0, mApplication.getString(R.string.select_dist)));
        subdistrict.add(new ItemViewModel(0, subdist));
        placenames.add(new ItemViewModel(0, place));

        // The state branch does not filter, so a null id still appends every state after the
        // prompt.
        parsePlaces(Config.STATEJSONFILE, null);

        gender.add(new ItemViewModel(0, mApplication.getString(R.string.select_gen)));
        gender.add(new ItemViewModel(1, mApplication.getString(R.string.select_male)));
        gender.add(new ItemViewModel(2, mApplication.getString(R.string.select_female)));
    }

    /**
     * Parses the asset file into an array of Place. For the district, subdistrict and place files
     * it first resets that list to its prompt, then appends only entries whose parent id string
     * equals id; for example, the district file with id "5" keeps entries whose state id is "5".
     * The state file is neither cleared nor filtered, so parsing it again appends duplicates. A
     * file name that matches no branch leaves every list unchanged, and a non-numeric entry id
     * makes Integer.parseInt throw.
     */
    void parsePlaces(String file, String id) {
        String json = Utils.getAssetsJSON(getApplication(), file);
        Gson gson = new Gson();

        Place[] Arr = gson.fromJson(json, Place[].class);
        if (file.equals(Config.DISTJSONFILE)) {
            district.clear();
            district.add(new ItemViewModel(0, "Select District"));
        } else if (file.equals(Config.SUBDISTJSONFILE)) {
            subdistrict.clear();
            subdistrict.add(new ItemViewModel(0, subdist));
        } else if (file.equals(Config.PLACEJSONFILE)) {
            placenames.clear();
            placenames.add(new ItemViewModel(0, place));
        }
        for (Place e : Arr) {
            if (file.equals(Config.STATEJSONFILE)) {
                state.add(new ItemViewModel(Integer.parseInt(e.getId()), e.getName()));
            } else if (file.equals(Config.DISTJSONFILE)) {
                if (e.getStateId().equals(id))
                    district.add(new ItemViewModel(Integer.parseInt(e.getId()), e.getName()));
            } else if (file.equals(Config.SUBDISTJSONFILE)) {
                if (e.getDistrictId().equals(id)) {
                    subdistrict.add(new ItemViewModel(Integer.parseInt(e.getId()), e.getName()));
                }
            } else if (file.equals(Config.PLACEJSONFILE)) {
                if (e.getSubdistrictId().equals(id))
                    placenames.add(new ItemViewModel(Integer.parseInt(e.getId()), e.getName()));
            }
        }
    }

    /**
     * Inserts the given names as index-0 entries at the front of each list, ahead of the existing
     * prompt and entries, which all shift down by one.
     */
    void retainSpinner(String state, String district, String subdistrict, String place) {
        this.state.add(0, new ItemViewModel(0, state));
        this.district.add(0, new ItemViewModel(0, district));
        this.subdistrict.add(0, new ItemViewModel(0, subdistrict));
        this.placenames.add(0, new ItemViewModel(0, place));
    }


    /**
     * Each call adds the repository's LiveData as another source of the shared mediator, and every
     * value it emits is copied across; earlier sources stay attached.
     */
    LiveData<ApiResponse> submitRegistration(Map<String, RequestBody> partHashMap, List<MultipartBody.Part> parts) {
        // Add the new user data from the API call
        mApiResponse.addSource(farmerRepository.submitRegistration(partHashMap, parts), mApiResponse::setValue);

        return mApiResponse;
    }

    LiveData<ApiResponse> updateUser(Map<String, RequestBody> partHashMap, List<MultipartBody.Part> parts) {
        mApiResponse.addSource(farmerRepository.updateUser(partHashMap, parts), mApiResponse::setValue);

        return mApiResponse;
    }

    /**
     * Approval results go to their own mediator, kept apart from registration and removal results.
     */
    LiveData<ApiResponse> approveUser(String userid, String otp) {
        mApproveResponse.addSource(farmerRepository.approveUser(userid, otp), mApproveResponse::setValue);

        return mApproveResponse;
    }

    LiveData<ApiResponse> removeUser(String userid) {
        mRemoveResponse.addSource(farmerRepository.removeUser(userid), mRemoveResponse::setValue);

        return mRemoveResponse;
    }
}
