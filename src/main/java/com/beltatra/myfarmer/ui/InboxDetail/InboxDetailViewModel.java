/*
 * Loads one conversation into a bindable list of message rows and sends replies. While building
 * the rows, getInboxConv also records the crop and the other party's id, and getData hands these
 * to the activity for the reply. sendMessage forwards the repository's answer into a
 * single-delivery event that getResponse exposes. addMsg puts a sent message at the top of the
 * list without reloading.
 */
package com.beltatra.myfarmer.ui.InboxDetail;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.util.Log;

import com.beltatra.myfarmer.BR;
import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.binding.MsgItemModel;
import com.beltatra.myfarmer.model.Inbox;
import com.beltatra.myfarmer.repository.FarmerRepository;
import com.beltatra.myfarmer.utils.SingleLiveEvent;
import com.beltatra.myfarmer.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.BindingListViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import okhttp3.RequestBody;

public class InboxDetailViewModel extends ViewModel {

    private final FarmerRepository farmerRepository;
    /**
     * Overwritten for every row, so they end up holding the values of the last row in the loaded
     * list.
     */
    private String fromID, toID, cropID;
    /**
     * Whichever of sender and receiver is not the current user.
     */
    private String recipientID;
    public final ObservableList<MsgItemModel> inbox = new ObservableArrayList<>();
    private ArrayList<Inbox> mInboxList = new ArrayList<>();
    public final BindingListViewAdapter.ItemIds<Object> itemIds = (position, item) -> position;

    public final ItemBinding<MsgItemModel> msgItem = ItemBinding.of(BR.item, R.layout.item_msg);

    private MediatorLiveData<ApiResponse> mApiResponse = new MediatorLiveData<>();
    private MediatorLiveData<ApiResponse> mMsgResponse = new MediatorLiveData<>();
    private SingleLiveEvent<ApiResponse> mMsgUpdate = new SingleLiveEvent<>();

    InboxDetailViewModel(FarmerRepository farmerRepository) {
        this.farmerRepository = farmerRepository;
    }

    LiveData<ApiResponse> getInboxConv(String msgID, String userID) {
        mInboxList.clear();
        mApiResponse.addSource(farmerRepository.loadConversation(msgID), response -> {
            mApiResponse.setValue(response);
            if (response != null && response.getError() == null) {
                mInboxList = (ArrayList) response.getList();
                // A reload (e.g. after rotation) replaces the rows already shown.
                inbox.clear();

                for (int i = 0; i < response.getList().size(); i++) {
                    Inbox item = mInboxList.get(i);

                    fromID = item.getFromuserid().toString();
                    toID = item.getTouserid().toString();
                    cropID = item.getCropadid().toString();
                    // With userID "7", a row from 7 to 12 and a row from 12 to 7 both give
                    // recipient 12; the last row decides.
                    if (fromID.equals(userID)) {
                        recipientID = toID;
                    } else {
                        recipientID = fromID;
                    }

                    // Marks the row as sent by the current user by comparing the ids as numbers.
                    Boolean isFromCurrentUser = (item.getFromuserid().intValue() == Integer.parseInt(userID));

                    MsgItemModel model = new MsgItemModel(
                            item.getFromusername(),
                            item.getMessage(),
                            Utils.getFormattedTime(item.getCreatedon()),
                            isFromCurrentUser
                    );
                    inbox.add(model);

                }
            }
        });
        return mApiResponse;
    }

    @NonNull
    LiveData<ApiResponse> sendMessage(Map<String, RequestBody> partMap) {
        // The returned mediator never gets a value; observing it only keeps the repository source
        // active, while each answer goes to mMsgUpdate. Each call adds a new source.
        mMsgResponse.addSource(farmerRepository.sendMessage(partMap), response -> mMsgUpdate.setValue(response));
        return mMsgResponse;
    }

    SingleLiveEvent<ApiResponse> getResponse() {
        return mMsgUpdate;
    }

    /**
     * Returns a new map on each call, with the TO and CROPID keys that InboxDetailActivity.onSend
     * reads.
     */
    public HashMap<String, String> getData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("TO", recipientID);
        data.put("CROPID", cropID);
        return data;
    }

    /**
     * Shows a just-sent message at index 0 without reloading the conversation; the row has no
     * sender name, shows "now" as its time and is marked as the current user's.
     */
    void addMsg(String message) {
        int size = inbox.size();
        Log.e("addMsg", String.valueOf(inbox.size()) + String.valueOf(size));
        MsgItemModel model = new MsgItemModel(
                "",
                message,
                "now",
                true
        );
        inbox.add(0, model);
    }

    public static class InboxDetailViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final FarmerRepository mRepository;

        public InboxDetailViewModelFactory(FarmerRepository repository) {
            mRepository = repository;
        }

        /**
         * Builds an InboxDetailViewModel whatever class is requested, so this factory is for
         * InboxDetailViewModel only.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new InboxDetailViewModel(mRepository);
        }
    }
}
