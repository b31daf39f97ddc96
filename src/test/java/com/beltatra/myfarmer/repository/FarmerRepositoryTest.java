/*
 * Exercises FarmerRepository end to end against the HTTP server the AppTest base runs:
 * registration and approval, paging of the ad lists, search filters, favourite, follow and archive
 * toggles, messaging, and an unreachable endpoint. Each repository call returns LiveData, and
 * await turns it into a plain value by observing forever and polling with waitUntil until the
 * first emission arrives. The status, ids, detail and login helpers build on await, and form packs
 * alternating key/value strings into the multipart maps the submit calls take. Results depend on
 * which user loginAs last signed in and on the ads already on the server.
 */
package com.beltatra.myfarmer.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LiveData;
import android.util.Base64;

import com.beltatra.myfarmer.AppTest;
import com.beltatra.myfarmer.api.ApiResponse;
import com.beltatra.myfarmer.model.APIStatus;
import com.beltatra.myfarmer.model.CropAd;
import com.beltatra.myfarmer.model.CropAdDetail;
import com.beltatra.myfarmer.model.Inbox;
import com.beltatra.myfarmer.model.User;
import com.beltatra.myfarmer.utils.Config;
import com.beltatra.myfarmer.utils.InjectorUtils;
import com.beltatra.myfarmer.utils.Utils;

import org.junit.Before;
import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * The repository and network data source against the running stand-in.
 */
public class FarmerRepositoryTest extends AppTest {

    private FarmerRepository repo;

    @Before
    public void setUp() {
        // A fresh repository for every test, built from the context AppTest provides.
        repo = InjectorUtils.provideRepository(context);
    }

    /**
     * The first value the LiveData delivers (null included).
     */
    private static <T> T await(LiveData<T> data) {
        // Values go into a list rather than a single field so that a null first value still counts
        // as arrival: the list becomes non-empty either way.
        List<T> got = new ArrayList<>();
        data.observeForever(got::add);
        // Blocks the test thread until the observer has fired at least once; later emissions are
        // appended but never read.
        waitUntil(() -> !got.isEmpty());
        return got.get(0);
    }

    private static APIStatus status(LiveData<ApiResponse> data) {
        return await(data).getApiStatus();
    }

    private static List<Integer> ids(LiveData<ApiResponse> data) {
        List<Integer> ids = new ArrayList<>();
        // Every list element is cast to CropAd, so this only suits calls whose list holds ads;
        // order is kept, so ids read in the server's order, newest first in these tests.
        for (Object o : await(data).getList()) {
            ids.add(((CropAd) o).getId());
        }
        return ids;
    }

    private static Map<String, RequestBody> form(String... pairs) {
        Map<String, RequestBody> form = new HashMap<>();
        // Expects an even number of arguments, each key followed by its value; stepping by 2 turns
        // ("phone", "9000000009") into one entry.
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], Utils.createPartFromString(pairs[i + 1]));
        }
        return form;
    }

    /**
     * As LoginActivity sends it.
     */
    private User login(String mobile, String password) {
        // Prefixes the mobile with a fixed string and Base64-encodes it the way the login screen
        // does; NO_WRAP keeps a trailing newline out of the encoded value.
        String encoded = Base64.encodeToString(("acmeagri" + mobile).getBytes(), Base64.NO_WRAP);
        return await(repo.authenticate(encoded, password)).getAuthuser();
    }

    private CropAdDetail detail(String id) {
        // Only the first element of the detail list is used.
        return (CropAdDetail) await(repo.loadCropAdDetails(id)).getList().get(0);
    }

    @Test
    public void registeredUserLogsInOnceApproved() {
        // Registration answers with a 4-character OTP but the account cannot log in until
        // approveUser is called with that OTP.
        APIStatus registered = status(repo.submitRegistration(form("phone", "9000000009",
                "password", "secret9", "usertype", "FARMER", "fullname", "Ravi Teja"), new ArrayList<>()));
        assertEquals("SUCCESS", registered.getStatus());
        assertEquals(4, registered.getOTP().length());
        assertEquals("INVALID", login("9000000009", "secret9").getStatus());

        assertEquals("SUCCESS", status(repo.approveUser("9000000009", registered.getOTP())).getStatus());
        User user = login("9000000009", "secret9");
        assertEquals("VALID", user.getStatus());
        assertEquals("Ravi Teja", user.getFullname());
        assertNotNull(user.getApptoken());
        assertEquals("INVALID", login("9000000009", "wrong").getStatus());
    }

    @Test
    public void listsComeTenToAPageWithTheirPageCounts() {
        // Posts as user 1; all 12 submissions are started before any is awaited, so they are in
        // flight together.
        String me = loginAs("9000000001").getId();
        List<LiveData<ApiResponse>> posted = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            posted.add(repo.submitCropAd(form("authorid", me, "croptitle", "Paddy lot " + i,
                    "croptype", "Rice", "price", "1700", "details", "Dry paddy", "adtype", "SELL"), new ArrayList<>()));
        }
        for (LiveData<ApiResponse> p : posted) {
            assertEquals("SUCCESS", status(p).getStatus());
        }

        // Ids reach 15 after 12 posts, so 3 ads existed before, and newest first puts 15 at the
        // head. The public list leaves out the wanted ad 3, so 14 ads remain: 10 on page 1 and 4
        // on page 2, hence a page count of 2.
        List<Integer> first = ids(repo.loadCropAds("1"));
        assertEquals(10, first.size());
        assertEquals(Integer.valueOf(15), first.get(0));
        assertEquals(4, ids(repo.loadCropAds("2")).size());
        assertEquals(2, await(repo.getPageCount("ads")).get("pagecount").getAsInt());

        // User 1's own ads also need two pages, with 3 on the second; each CropAd carries the page
        // count too, read here from the first row of page 1.
        assertEquals(3, ids(repo.loadMyCropAds(me, "2")).size());
        assertEquals(2, await(repo.getPageCount("mycrops")).get("pagecount").getAsInt());
        assertEquals(2, ((CropAd) await(repo.loadMyCropAds(me, "1")).getList().get(0)).getPageCount().intValue());

        // The 12 new posts are SELL, so the wanted list still holds only ad 3, on a single page.
        assertEquals(List.of(3), ids(repo.loadWantedCropAds("1")));
        assertEquals(1, await(repo.getPageCount("wanted")).get("pagecount").getAsInt());
    }

    @Test
    public void searchAppliesEachFilter() {
        // Argument order as SearchActivity passes it: keyword, ad type, crop type, state,
        // district, sub-district, place, page.
        assertEquals(List.of(2), ids(repo.searchCrops("tomatoes", "SELL", "", "", "", "", "", "1")));
        // An empty string leaves a filter unapplied, so each case narrows by one field, except the
        // last, which sets district, sub-district and place together.
        assertEquals(List.of(3), ids(repo.searchCrops("", "WANTED", "", "", "", "", "", "1")));
        assertEquals(List.of(1), ids(repo.searchCrops("", "SELL", "Rice", "", "", "", "", "1")));
        assertEquals(List.of(2), ids(repo.searchCrops("", "SELL", "", "Telangana", "", "", "", "1")));
        assertEquals(List.of(1), ids(repo.searchCrops("", "SELL", "", "", "Guntur", "Tenali", "Kollipara", "1")));
        // A keyword no ad contains gives an empty list, not an error.
        assertTrue(ids(repo.searchCrops("wheat", "SELL", "", "", "", "", "", "1")).isEmpty());
    }

    @Test
    public void favouriteAndFollowToggleInTheDetail() {
        // Acts as user 2 on ad 1, which user 2 does not own.
        loginAs("9000000002");
        CropAdDetail ad = detail("1");
        assertFalse(ad.getIsfav());
        assertFalse(ad.getFollow());

        // favoriteCropAd takes an action name, the ad id and 1 to set or 0 to clear; followUser
        // takes the followed user's id and the same flag. The favourite count comes back as a
        // string.
        assertEquals("SUCCESS", status(repo.favoriteCropAd("fav", "1", "1")).getStatus());
        assertEquals("SUCCESS", status(repo.followUser("1", "1")).getStatus());
        ad = detail("1");
        assertTrue(ad.getIsfav());
        assertEquals("1", ad.getFavcount());
        assertTrue(ad.getFollow());
        assertEquals(List.of(1), ids(repo.getMyFavCrops("1")));
        assertEquals(List.of(1), ids(repo.loadFollowerCropAds("1")));

        // The clearing calls are awaited only so the server has applied them before the detail is
        // read again.
        status(repo.favoriteCropAd("fav", "1", "0"));
        status(repo.followUser("1", "0"));
        ad = detail("1");
        assertFalse(ad.getIsfav());
        assertFalse(ad.getFollow());
        assertTrue(ids(repo.loadFollowerCropAds("1")).isEmpty());
    }

    @Test
    public void archivedAdLeavesThePublicListButNotMyCrops() {
        String me = loginAs("9000000002").getId();
        // The same call with the archive action drops ad 2 from the public list but keeps it in
        // its owner's list, as the second row, flagged as archived.
        assertEquals("SUCCESS", status(repo.favoriteCropAd("archive", "2", "1")).getStatus());
        assertEquals(List.of(1), ids(repo.loadCropAds("1")));
        CropAd mine = (CropAd) await(repo.loadMyCropAds(me, "1")).getList().get(1);
        assertEquals(Integer.valueOf(2), mine.getId());
        assertTrue(mine.getArchive());

        status(repo.favoriteCropAd("archive", "2", "0"));
        // Unarchiving puts ad 2 back ahead of ad 1, newest first.
        assertEquals(List.of(2, 1), ids(repo.loadCropAds("1")));
    }

    @Test
    public void sentMessageReachesTheOwnersInbox() {
        String me = loginAs("9000000002").getId();
        // User 2 writes to user 1 about ad 1.
        assertEquals("SUCCESS", status(repo.sendMessage(form("fromuserid", me, "touserid", "1",
                "cropadid", "1", "message", "Is the paddy still available?"))).getStatus());

        // Switches to the recipient, since the message count and the inbox are read for whoever is
        // signed in.
        loginAs("9000000001");
        assertEquals(1, await(repo.getMsgCount()).get("msgcount").getAsInt());
        assertEquals(1, await(repo.getPageCount("inbox")).get("pagecount").getAsInt());
        Inbox thread = (Inbox) await(repo.loadInboxMsg("1")).getList().get(0);
        assertEquals("Lakshmi Devi", thread.getFromusername());
        assertTrue(thread.getIsnew());

        // Opening the conversation marks it read: the unread count drops from 1 to 0 afterwards.
        List<?> conversation = await(repo.loadConversation(thread.getId())).getList();
        assertEquals("Is the paddy still available?", ((Inbox) conversation.get(0)).getMessage());
        assertEquals(0, await(repo.getMsgCount()).get("msgcount").getAsInt());
    }

    @Test
    public void unreachableServerReachesObserversAsAnError() throws Exception {
        // Port 0 binds a free port; closing the socket at the end of the block leaves that port
        // with no listener, so requests to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            Config.BASEURL = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        // A failed call still emits an ApiResponse, carrying the error and no list. The page-count
        // LiveData emits null, which await returns because the list records null too.
        ApiResponse response = await(repo.loadCropAds("1"));
        assertNotNull(response.getError());
        assertNull(response.getList());
        assertNull(await(repo.getPageCount("ads")));
    }
}
