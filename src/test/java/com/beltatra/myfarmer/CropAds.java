package com.beltatra.myfarmer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.beltatra.myfarmer.api.FarmerService;
import com.beltatra.myfarmer.api.NetworkUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Scrolls and refreshes lists and puts users, crop ads, favourites and follows into the stand-in
 * through its web API.
 */
public final class CropAds {

    private CropAds() {
    }

    /**
     * Posts n ads of one author, titled title 1..n.
     */
    public static void create(int n, String authorId, String adtype, String croptype, String title) throws IOException {
        for (int i = 1; i <= n; i++) {
            Map<String, RequestBody> form = new HashMap<>();
            form.put("authorid", text(authorId));
            form.put("adtype", text(adtype));
            form.put("croptype", text(croptype));
            form.put("croptitle", text(title + " " + i));
            form.put("details", text(title));
            form.put("price", text("100"));
            service().createCropAd(form, Collections.emptyList()).execute();
        }
    }

    /**
     * A small swipe back and a long one down, so the list reports a scroll even at its end.
     */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, -1);
        list.scrollBy(0, 100000);
    }

    /**
     * Scrolls the list to its end until done holds, and not once more.
     */
    public static void scrollUntil(RecyclerView list, BooleanSupplier done) {
        AppTest.waitUntil(() -> {
            if (!done.getAsBoolean()) {
                scrollToEnd(list);
            }
            return done.getAsBoolean();
        });
    }

    /**
     * Waits for page 1 (10 rows), scrolls until page 2 brings the rows to total, taps the last row
     * and returns the screen it started.
     */
    public static Intent openLastRowOfPage2(Activity activity, RecyclerView list, List<?> rows, int total) {
        AppTest.waitUntil(() -> rows.size() == 10);
        // Scrolls once more after the last page came, so its last row is on screen.
        AppTest.waitUntil(() -> {
            scrollToEnd(list);
            return rows.size() == total;
        });
        ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Pulls the list down as the user does to refresh it (Robolectric has no gesture for it).
     */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    /**
     * Registers a user through the web API as RegisterActivity does.
     */
    public static void register(String mobile, String password) throws IOException {
        Map<String, RequestBody> form = new HashMap<>();
        form.put("phone", text(mobile));
        form.put("password", text(password));
        service().registerAPI(form, Collections.emptyList()).execute();
    }

    public static FarmerService service() {
        return NetworkUtils.provideFarmerService();
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
