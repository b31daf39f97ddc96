/*
 * Turns layout resource ids into binding objects for the app's screens and list items, and
 * converts in the other direction from a root-view tag string back to a layout id. getDataBinder
 * checks that the root view carries the tag expected for the requested layout before it builds the
 * matching binding class. getLayoutId is the reverse lookup over the same 40 tag strings.
 * convertBrIdToString maps a small integer id to a property name by its position in a static
 * array. The instance holds no mutable state, so lookups do not depend on call order.
 */
package android.databinding;

import android.view.View;

import com.beltatra.myfarmer.R;
import com.beltatra.myfarmer.databinding.ActivityAboutBinding;
import com.beltatra.myfarmer.databinding.ActivityAddcropBinding;
import com.beltatra.myfarmer.databinding.ActivityContactBinding;
import com.beltatra.myfarmer.databinding.ActivityCropdetailBinding;
import com.beltatra.myfarmer.databinding.ActivityFavcropBinding;
import com.beltatra.myfarmer.databinding.ActivityFeedbackBinding;
import com.beltatra.myfarmer.databinding.ActivityFollowercropBinding;
import com.beltatra.myfarmer.databinding.ActivityForgotBinding;
import com.beltatra.myfarmer.databinding.ActivityHelpBinding;
import com.beltatra.myfarmer.databinding.ActivityHomeBinding;
import com.beltatra.myfarmer.databinding.ActivityInboxBinding;
import com.beltatra.myfarmer.databinding.ActivityInboxdetailBinding;
import com.beltatra.myfarmer.databinding.ActivityLoginBinding;
import com.beltatra.myfarmer.databinding.ActivityMycropBinding;
import com.beltatra.myfarmer.databinding.ActivityNewsBinding;
import com.beltatra.myfarmer.databinding.ActivityOtpBinding;
import com.beltatra.myfarmer.databinding.ActivityPrevfeedbackBinding;
import com.beltatra.myfarmer.databinding.ActivityPreviewcropBinding;
import com.beltatra.myfarmer.databinding.ActivityProfileBinding;
import com.beltatra.myfarmer.databinding.ActivityRegistrationBinding;
import com.beltatra.myfarmer.databinding.ActivitySearchBinding;
import com.beltatra.myfarmer.databinding.ActivitySettingsBinding;
import com.beltatra.myfarmer.databinding.ActivityWantedcropBinding;
import com.beltatra.myfarmer.databinding.ActivityWeatherBinding;
import com.beltatra.myfarmer.databinding.ActivityWeatherOldBinding;
import com.beltatra.myfarmer.databinding.FragmentHomeBinding;
import com.beltatra.myfarmer.databinding.ItemBinding;
import com.beltatra.myfarmer.databinding.ItemCropadBinding;
import com.beltatra.myfarmer.databinding.ItemCropimageBinding;
import com.beltatra.myfarmer.databinding.ItemEditcropimageBinding;
import com.beltatra.myfarmer.databinding.ItemFollCropadBinding;
import com.beltatra.myfarmer.databinding.ItemHelpBinding;
import com.beltatra.myfarmer.databinding.ItemInboxBinding;
import com.beltatra.myfarmer.databinding.ItemMsgBinding;
import com.beltatra.myfarmer.databinding.ItemMycropCropadBinding;
import com.beltatra.myfarmer.databinding.ItemNewsBinding;
import com.beltatra.myfarmer.databinding.ItemPrevcropimageBinding;
import com.beltatra.myfarmer.databinding.ItemSearchCropadBinding;
import com.beltatra.myfarmer.databinding.ItemWantedCropadBinding;
import com.beltatra.myfarmer.databinding.ItemWeatherBinding;

/**
 * Each method is a pure lookup over constants or the static InnerBrLookup array, so one shared
 * instance is enough for every caller and thread.
 */
class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The constructor stores nothing; all data lives in switch constants and the static name
     * array.
     */
    public DataBinderMapperImpl() {
    }

    /**
     * Builds the binding for one inflated root view. It switches on layoutId, reads the view's
     * tag, checks that the tag is exactly the string paired with that layout, and only then
     * constructs the binding. The view must be non-null for any layout listed here, because getTag
     * is called on it first. For an unlisted layoutId the view is never touched and the method
     * returns null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A switch is allowed here because each R.layout field is a compile-time int constant.
        // Each layout id appears in exactly one case, so the first match is the only match.
        switch(layoutId) {
        case R.layout.activity_about: {
            // Example: layoutId = R.layout.activity_about with a root tagged
            // "layout/activity_about_0" returns an ActivityAboutBinding. The same root with a null
            // tag throws RuntimeException, and with any other tag it throws
            // IllegalArgumentException.
            Object tag = view.getTag();
            // The null check runs before the string comparison so that a missing tag fails with
            // its own exception type and message, separate from a wrong tag.
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            // The comparison calls equals on the literal, and a tag of any non-String type, such
            // as an Integer, never matches. The match is exact and case-sensitive, and the
            // trailing "_0" must be present.
            if (!"layout/activity_about_0".equals(tag)) {
                // The received tag is placed in the message so a mismatch between the inflated
                // layout and the requested id can be traced.
                throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
            }
            // The binding is constructed only after both checks pass, so a binding is never built
            // around a root that carries another layout's tag.
            return new ActivityAboutBinding(bindingComponent, view);
        }
        // Every remaining case repeats the same three steps: read the tag, reject null, reject any
        // string other than this layout's own tag, then construct that layout's binding class.
        case R.layout.activity_addcrop: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_addcrop_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_addcrop is invalid. Received: " + tag);
            }
            return new ActivityAddcropBinding(bindingComponent, view);
        }
        case R.layout.activity_contact: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_contact_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_contact is invalid. Received: " + tag);
            }
            return new ActivityContactBinding(bindingComponent, view);
        }
        case R.layout.activity_cropdetail: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_cropdetail_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_cropdetail is invalid. Received: " + tag);
            }
            return new ActivityCropdetailBinding(bindingComponent, view);
        }
        case R.layout.activity_favcrop: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_favcrop_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_favcrop is invalid. Received: " + tag);
            }
            return new ActivityFavcropBinding(bindingComponent, view);
        }
        case R.layout.activity_feedback: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_feedback_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
            }
            return new ActivityFeedbackBinding(bindingComponent, view);
        }
        case R.layout.activity_followercrop: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_followercrop_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_followercrop is invalid. Received: " + tag);
            }
            return new ActivityFollowercropBinding(bindingComponent, view);
        }
        case R.layout.activity_forgot: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_forgot_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_forgot is invalid. Received: " + tag);
            }
            return new ActivityForgotBinding(bindingComponent, view);
        }
        case R.layout.activity_help: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_help_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
            }
            return new ActivityHelpBinding(bindingComponent, view);
        }
        // activity_home and fragment_home are separate cases with separate tags. A root tagged
        // "layout/fragment_home_0" passed with R.layout.activity_home is rejected, not bound.
        case R.layout.activity_home: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_home_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
            }
            return new ActivityHomeBinding(bindingComponent, view);
        }
        case R.layout.activity_inbox: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_inbox_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_inbox is invalid. Received: " + tag);
            }
            return new ActivityInboxBinding(bindingComponent, view);
        }
        case R.layout.activity_inboxdetail: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_inboxdetail_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_inboxdetail is invalid. Received: " + tag);
            }
            return new ActivityInboxdetailBinding(bindingComponent, view);
        }
        case R.layout.activity_login: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_login_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            return new ActivityLoginBinding(bindingComponent, view);
        }
        case R.layout.activity_mycrop: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_mycrop_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_mycrop is invalid. Received: " + tag);
            }
            return new ActivityMycropBinding(bindingComponent, view);
        }
        case R.layout.activity_news: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_news_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_news is invalid. Received: " + tag);
            }
            return new ActivityNewsBinding(bindingComponent, view);
        }
        case R.layout.activity_otp: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_otp_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_otp is invalid. Received: " + tag);
            }
            return new ActivityOtpBinding(bindingComponent, view);
        }
        case R.layout.activity_prevfeedback: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_prevfeedback_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_prevfeedback is invalid. Received: " + tag);
            }
            return new ActivityPrevfeedbackBinding(bindingComponent, view);
        }
        case R.layout.activity_previewcrop: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_previewcrop_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_previewcrop is invalid. Received: " + tag);
            }
            return new ActivityPreviewcropBinding(bindingComponent, view);
        }
        case R.layout.activity_profile: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_profile_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
            }
            return new ActivityProfileBinding(bindingComponent, view);
        }
        case R.layout.activity_registration: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_registration_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
            }
            return new ActivityRegistrationBinding(bindingComponent, view);
        }
        case R.layout.activity_search: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_search_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
            }
            return new ActivitySearchBinding(bindingComponent, view);
        }
        case R.layout.activity_settings: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_settings_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
            }
            return new ActivitySettingsBinding(bindingComponent, view);
        }
        case R.layout.activity_wantedcrop: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_wantedcrop_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_wantedcrop is invalid. Received: " + tag);
            }
            return new ActivityWantedcropBinding(bindingComponent, view);
        }
        // Because matching is exact, "layout/activity_weather_0" is accepted only here. It is
        // rejected by the activity_weather_old case below, and "layout/activity_weather_old_0" is
        // rejected here.
        case R.layout.activity_weather: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_weather_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_weather is invalid. Received: " + tag);
            }
            return new ActivityWeatherBinding(bindingComponent, view);
        }
        case R.layout.activity_weather_old: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/activity_weather_old_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for activity_weather_old is invalid. Received: " + tag);
            }
            return new ActivityWeatherOldBinding(bindingComponent, view);
        }
        case R.layout.fragment_home: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/fragment_home_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            }
            return new FragmentHomeBinding(bindingComponent, view);
        }
        // The tag "layout/item_0" must match in full. A root tagged "layout/item_cropad_0" does
        // not pass this check even though it begins with the same text, and it throws
        // IllegalArgumentException if requested as R.layout.item.
        case R.layout.item: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/item_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for item is invalid. Received: " + tag);
            }
            return new ItemBinding(bindingComponent, view);
        }
        // The item_cropad family (item_cropad, item_foll_cropad, item_mycrop_cropad,
        // item_search_cropad, item_wanted_cropad) each have their own case, tag and binding class.
        // A root inflated from one of them cannot be bound as another.
        case R.layout.item_cropad: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/item_cropad_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for item_cropad is invalid. Received: " + tag);
            }
            return new ItemCropadBinding(bindingComponent, view);
        }
        case R.layout.item_cropimage: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/item_cropimage_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for item_cropimage is invalid. Received: " + tag);
            }
            return new ItemCropimageBinding(bindingComponent, view);
        }
        // item_cropimage, item_editcropimage and item_prevcropimage are likewise three distinct
        // layouts with distinct tags and binding classes.
        case R.layout.item_editcropimage: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/item_editcropimage_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for item_editcropimage is invalid. Received: " + tag);
            }
            return new ItemEditcropimageBinding(bindingComponent, view);
        }
        case R.layout.item_foll_cropad: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/item_foll_cropad_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for item_foll_cropad is invalid. Received: " + tag);
            }
            return new ItemFollCropadBinding(bindingComponent, view);
        }
        case R.layout.item_help: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/item_help_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for item_help is invalid. Received: " + tag);
            }
            return new ItemHelpBinding(bindingComponent, view);
        }
        case R.layout.item_inbox: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/item_inbox_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for item_inbox is invalid. Received: " + tag);
            }
            return new ItemInboxBinding(bindingComponent, view);
        }
        case R.layout.item_msg: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/item_msg_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for item_msg is invalid. Received: " + tag);
            }
            return new ItemMsgBinding(bindingComponent, view);
        }
        case R.layout.item_mycrop_cropad: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/item_mycrop_cropad_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for item_mycrop_cropad is invalid. Received: " + tag);
            }
            return new ItemMycropCropadBinding(bindingComponent, view);
        }
        case R.layout.item_news: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/item_news_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for item_news is invalid. Received: " + tag);
            }
            return new ItemNewsBinding(bindingComponent, view);
        }
        case R.layout.item_prevcropimage: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/item_prevcropimage_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for item_prevcropimage is invalid. Received: " + tag);
            }
            return new ItemPrevcropimageBinding(bindingComponent, view);
        }
        case R.layout.item_search_cropad: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/item_search_cropad_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for item_search_cropad is invalid. Received: " + tag);
            }
            return new ItemSearchCropadBinding(bindingComponent, view);
        }
        case R.layout.item_wanted_cropad: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/item_wanted_cropad_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for item_wanted_cropad is invalid. Received: " + tag);
            }
            return new ItemWantedCropadBinding(bindingComponent, view);
        }
        case R.layout.item_weather: {
            Object tag = view.getTag();
            if(tag == null) {
                throw new java.lang.RuntimeException("view must have a tag");
            }
            if (!"layout/item_weather_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for item_weather is invalid. Received: " + tag);
            }
            // This is the last case. Any layoutId not matched above falls out of the switch to the
            // null return below.
            return new ItemWeatherBinding(bindingComponent, view);
        }
        }
        // Returning null rather than throwing means callers must check the result. An unknown
        // layout id yields null without the view's tag ever being read.
        return null;
    }

    /**
     * For every layoutId and any views array this overload returns null without reading the array.
     * Callers that pass several root views always get null back and must handle that.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Reverse lookup from a root tag to its layout id. A null tag returns 0 before the switch,
     * which matters because a switch on a null String would throw NullPointerException. Any string
     * not listed also returns 0, so 0 serves as the "no layout" result. Example:
     * "layout/item_news_0" returns R.layout.item_news, while "layout/item_news" without the suffix
     * returns 0.
     */
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A String switch matches by exact, case-sensitive equality, so the order of the cases has
        // no effect on the result. Example: "Layout/item_0" with a capital L returns 0. The 40
        // tags here are the same 40 that getDataBinder checks, so each tag accepted there maps
        // back to the layout id that accepted it. Adding a layout means adding it to both
        // switches.
        switch(tag) {
            case "layout/item_inbox_0":
                return R.layout.item_inbox;
            case "layout/activity_about_0":
                return R.layout.activity_about;
            case "layout/activity_weather_old_0":
                return R.layout.activity_weather_old;
            case "layout/item_wanted_cropad_0":
                return R.layout.item_wanted_cropad;
            case "layout/activity_otp_0":
                return R.layout.activity_otp;
            case "layout/item_help_0":
                return R.layout.item_help;
            case "layout/item_weather_0":
                return R.layout.item_weather;
            case "layout/item_news_0":
                return R.layout.item_news;
            case "layout/item_prevcropimage_0":
                return R.layout.item_prevcropimage;
            case "layout/activity_mycrop_0":
                return R.layout.activity_mycrop;
            case "layout/fragment_home_0":
                return R.layout.fragment_home;
            case "layout/activity_favcrop_0":
                return R.layout.activity_favcrop;
            case "layout/item_cropimage_0":
                return R.layout.item_cropimage;
            case "layout/activity_settings_0":
                return R.layout.activity_settings;
            case "layout/activity_forgot_0":
                return R.layout.activity_forgot;
            case "layout/activity_inboxdetail_0":
                return R.layout.activity_inboxdetail;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_followercrop_0":
                return R.layout.activity_followercrop;
            case "layout/activity_search_0":
                return R.layout.activity_search;
            case "layout/activity_feedback_0":
                return R.layout.activity_feedback;
            case "layout/activity_weather_0":
                return R.layout.activity_weather;
            case "layout/activity_help_0":
                return R.layout.activity_help;
            case "layout/activity_home_0":
                return R.layout.activity_home;
            case "layout/activity_profile_0":
                return R.layout.activity_profile;
            // "layout/item_0" maps only to R.layout.item. Longer tags that begin with
            // "layout/item_", such as "layout/item_msg_0", reach their own cases.
            case "layout/item_0":
                return R.layout.item;
            case "layout/activity_news_0":
                return R.layout.activity_news;
            case "layout/item_foll_cropad_0":
                return R.layout.item_foll_cropad;
            case "layout/item_editcropimage_0":
                return R.layout.item_editcropimage;
            case "layout/activity_cropdetail_0":
                return R.layout.activity_cropdetail;
            case "layout/item_search_cropad_0":
                return R.layout.item_search_cropad;
            case "layout/activity_contact_0":
                return R.layout.activity_contact;
            case "layout/item_mycrop_cropad_0":
                return R.layout.item_mycrop_cropad;
            case "layout/activity_prevfeedback_0":
                return R.layout.activity_prevfeedback;
            case "layout/activity_registration_0":
                return R.layout.activity_registration;
            case "layout/item_msg_0":
                return R.layout.item_msg;
            case "layout/activity_inbox_0":
                return R.layout.activity_inbox;
            case "layout/activity_wantedcrop_0":
                return R.layout.activity_wantedcrop;
            case "layout/activity_previewcrop_0":
                return R.layout.activity_previewcrop;
            case "layout/item_cropad_0":
                return R.layout.item_cropad;
            case "layout/activity_addcrop_0":
                return R.layout.activity_addcrop;
        }
        // Reached for any non-null string that matches no case, giving the same 0 as the null
        // branch above.
        return 0;
    }

    /**
     * Returns the property name stored at position id in InnerBrLookup.sKeys, or null when id is
     * outside the array. With the 33 names listed, valid ids run from 0 to 32. Example: 0 gives
     * "_all", 19 gives "name", 32 gives "viewModel", and 33 or -1 gives null.
     */
    public String convertBrIdToString(int id) {
        // Both bounds are checked so that negative or too-large ids return null instead of
        // throwing ArrayIndexOutOfBoundsException. The upper bound reads the array's own length,
        // so it stays correct if names are added or removed.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * The names sit in a nested static class, so the array is created only when InnerBrLookup is
     * first used, which happens on the first call to convertBrIdToString. The other lookups never
     * trigger it.
     */
    private static class InnerBrLookup {
        /**
         * Each name's position is the id that convertBrIdToString accepts for it. Inserting,
         * removing or reordering an entry shifts the name returned for every later id. Example:
         * adding a name before "name" would move "name" from 19 to 20.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"activity"
            ,"adtype"
            ,"author"
            ,"avatar"
            ,"croptype"
            ,"date"
            ,"desc"
            ,"district"
            ,"favcount"
            ,"fulldate"
            ,"icon"
            ,"id"
            ,"image"
            ,"index"
            ,"item"
            ,"listener"
            ,"location"
            ,"msg"
            ,"name"
            ,"originid"
            ,"placename"
            ,"price"
            ,"read"
            ,"reason"
            ,"state"
            ,"subdistrict"
            ,"subject"
            ,"temp"
            ,"time"
            ,"title"
            ,"url"
            ,"viewModel"};
    }
}
