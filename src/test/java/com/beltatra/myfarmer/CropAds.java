package com.beltatra.myfarmer;

import android.support.v7.widget.RecyclerView;

import com.beltatra.myfarmer.api.FarmerService;
import com.beltatra.myfarmer.api.NetworkUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Scrolls lists and puts crop ads, favourites and follows into the stand-in through its web API.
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

    public static FarmerService service() {
        return NetworkUtils.provideFarmerService();
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
