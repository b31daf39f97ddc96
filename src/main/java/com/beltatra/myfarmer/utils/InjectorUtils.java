/*
 * Builds the objects the screens need from a Context: a FarmerRepository over a
 * FarmerNetworkDataSource, both given the AppExecutors from AppExecutors.getInstance, and then one
 * ViewModel factory per screen wrapping that repository. Every factory method goes through
 * provideRepository, so all screens get whatever FarmerRepository.getInstance returns for those
 * arguments. The factories differ only in the extra arguments they forward, such as a list of
 * image Uris or the Application. Nothing is cached here, so each call repeats the getInstance
 * lookups.
 */
package com.beltatra.myfarmer.utils;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.beltatra.myfarmer.AppExecutors;
import com.beltatra.myfarmer.repository.FarmerRepository;
import com.beltatra.myfarmer.repository.network.FarmerNetworkDataSource;
import com.beltatra.myfarmer.ui.AddCrop.AddCropViewModelFactory;
import com.beltatra.myfarmer.ui.Contact.ContactViewModel;
import com.beltatra.myfarmer.ui.CropDetails.CropDetailViewModelFactory;
import com.beltatra.myfarmer.ui.Feedback.FeedbackViewModel;
import com.beltatra.myfarmer.ui.FollowerCrops.FollowerCropsViewModel;
import com.beltatra.myfarmer.ui.Forgot.ForgotViewModel;
import com.beltatra.myfarmer.ui.Help.HelpViewModel;
import com.beltatra.myfarmer.ui.Home.HomeViewModelFactory;
import com.beltatra.myfarmer.ui.Inbox.InboxViewModel;
import com.beltatra.myfarmer.ui.InboxDetail.InboxDetailViewModel;
import com.beltatra.myfarmer.ui.Login.LoginViewModelFactory;
import com.beltatra.myfarmer.ui.MyCrops.MyCropsViewModel;
import com.beltatra.myfarmer.ui.MyProfile.MyProfileViewModel;
import com.beltatra.myfarmer.ui.NewsFeed.NewsFeedViewModel;
import com.beltatra.myfarmer.ui.Register.RegisterViewModelFactory;
import com.beltatra.myfarmer.ui.Search.SearchViewModel;
import com.beltatra.myfarmer.ui.WantedCrops.WantedCropsViewModel;
import com.beltatra.myfarmer.ui.Weather.WeatherViewModel;

import java.util.ArrayList;

/**
 * Only static methods and no state, so screens can call these in any order.
 */
public class InjectorUtils {
    /**
     * The executors are fetched first because both the data source and the repository take them,
     * and the data source is built before the repository because it is passed into it.
     */
    public static FarmerRepository provideRepository(Context context) {
        AppExecutors executors = AppExecutors.getInstance();
        // The application context, not the caller's, is handed on, so nothing kept by the data
        // source is tied to a short-lived Activity context.
        FarmerNetworkDataSource networkDataSource = FarmerNetworkDataSource.getInstance(context.getApplicationContext(), executors);
        return FarmerRepository.getInstance(networkDataSource,executors);
    }

    /**
     * Returns the same data source the repository is built on, after first requesting the
     * repository.
     */
    public static FarmerNetworkDataSource provideNetworkDataSource(Context context) {
        // The returned repository is discarded; the call only makes FarmerRepository.getInstance
        // and its data source lookup run before the data source is fetched again below with the
        // same arguments.
        provideRepository(context.getApplicationContext());
        AppExecutors executors = AppExecutors.getInstance();
        return FarmerNetworkDataSource.getInstance(context.getApplicationContext(), executors);
    }

    /**
     * Each factory method below follows this pattern: resolve the repository from the application
     * context, then wrap it in a newly constructed factory, so every call yields a fresh factory
     * object around the repository that getInstance returns.
     */
    public static HomeViewModelFactory provideHomeViewModelFactory(Context context) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());

        return new HomeViewModelFactory(repository);
    }

    public static LoginViewModelFactory provideLoginViewModelFactory(Context context) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        return new LoginViewModelFactory(repository);
    }

    public static RegisterViewModelFactory provideRegisterViewModelFactory(Context context) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        // The cast relies on the application context being the app's Application object; if it
        // were any other Context type this line would throw ClassCastException.
        return new RegisterViewModelFactory(repository, (Application) context.getApplicationContext());
    }

    /**
     * The caller's Uri list is passed to the factory as is, with no copy or null check here.
     */
    public static AddCropViewModelFactory provideAddCropViewModelFactory(Context context,ArrayList<Uri> imageurls) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        return new AddCropViewModelFactory(repository,imageurls);
    }

    public static CropDetailViewModelFactory provideCropDetailViewModelFactory(Context context) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        return new CropDetailViewModelFactory(repository);
    }

    public static MyProfileViewModel.MyProfileViewModelFactory provideMyProfileViewModelFactory(Context context) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        return new MyProfileViewModel.MyProfileViewModelFactory(repository);
    }

    public static InboxViewModel.InboxViewModelFactory provideInboxFactory(Context context) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        return new InboxViewModel.InboxViewModelFactory(repository);
    }

    public static InboxDetailViewModel.InboxDetailViewModelFactory provideInboxDetailFactory(Context context) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        return new InboxDetailViewModel.InboxDetailViewModelFactory(repository);
    }

    public static MyCropsViewModel.MyCropsViewModelFactory provideMyCropsFactory(Context context) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        return new MyCropsViewModel.MyCropsViewModelFactory(repository);
    }

    public static NewsFeedViewModel.NewsViewModelFactory provideNewsFactory(Context context) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        return new NewsFeedViewModel.NewsViewModelFactory(repository);
    }

    public static HelpViewModel.HelpViewModelFactory provideHelpFactory(Context context) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        return new HelpViewModel.HelpViewModelFactory(repository);
    }

    public static WantedCropsViewModel.WantedViewModelFactory provideWantedFactory(Context context) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        return new WantedCropsViewModel.WantedViewModelFactory(repository);
    }

    public static FollowerCropsViewModel.FollowerViewModelFactory provideFollowerFactory(Context context) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        return new FollowerCropsViewModel.FollowerViewModelFactory(repository);
    }

    public static SearchViewModel.SearchViewModelFactory provideSearchFactory(Context context) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        // Like the Register factory, this one also needs the Application, obtained by the same
        // cast of the application context.
        return new SearchViewModel.SearchViewModelFactory(repository, (Application) context.getApplicationContext());
    }

    public static FeedbackViewModel.FeedbackViewModelFactory provideFeedbackFactory(Context context, ArrayList<Uri> imageurls) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        // The image Uri list goes straight through to the factory, as in
        // provideAddCropViewModelFactory.
        return new FeedbackViewModel.FeedbackViewModelFactory(repository,imageurls);
    }

    public static ContactViewModel.ContactViewModelFactory provideContactFactory(Context context) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        return new ContactViewModel.ContactViewModelFactory(repository);
    }

    public static ForgotViewModel.ForgotViewModelFactory provideForgotFactory(Context context) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        return new ForgotViewModel.ForgotViewModelFactory(repository);
    }

    public static WeatherViewModel.WeatherModelFactory provideWeatherFactory(Context context) {
        FarmerRepository repository = provideRepository(context.getApplicationContext());
        return new WeatherViewModel.WeatherModelFactory(repository);
    }

}
