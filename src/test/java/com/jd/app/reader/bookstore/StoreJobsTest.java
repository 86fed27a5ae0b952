package com.jd.app.reader.bookstore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jd.app.reader.bookstore.entity.BSRankingBookListEntity;
import com.jd.app.reader.bookstore.entity.BSSortEntity;
import com.jd.app.reader.bookstore.entity.InnerMagazineResultEntity;
import com.jd.app.reader.bookstore.events.InnerMagazineListEvent;
import com.jd.app.reader.bookstore.events.RankingBookListEvent;
import com.jd.app.reader.bookstore.events.SearchHistoryEvent;
import com.jd.app.reader.bookstore.events.SortEvent;
import com.jd.app.reader.bookstore.search.SearchActivity;
import com.jd.app.reader.stubserver.StubServer;
import com.weltetia.app.reader.data.entity.bookstore.BSChannelEntity;
import com.weltetia.app.reader.data.entity.bookstore.SearchBookListEntity;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterCallBack;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.router.event.search.SearchBookListRequest;
import com.weltetia.app.reader.router.request.bookstore.BSGetChannelDataEvent;
import com.weltetia.app.reader.router.request.bookstore.BSUpSelectedChannelDataEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Bookstore jobs 15-20 against the backend stand-in: channels, categories, rankings, search, magazines. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    private static Object send(RouterEvent event) throws InterruptedException {
        final List<Object> got = Collections.synchronizedList(new ArrayList<>());
        event.setCallBack(new RouterCallBack<Object>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Object o) {
                got.add(o);
            }

            @Override
            public void onFail(int code, String msg) {
                got.add(code);
            }
        });
        Router.executeBackground(event);
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.isEmpty() ? null : got.get(0);
    }

    /** Jobs 15 and 16: the channel list loads; a new choice of channels uploads and the list loads again. */
    @Test
    public void channelsAndChannelEdit() throws Exception {
        BSChannelEntity channels = (BSChannelEntity) send(new BSGetChannelDataEvent(2));
        assertEquals(0, channels.getResultCode());
        send(new BSUpSelectedChannelDataEvent(1, new int[]{101, 100}));
        assertEquals(0, ((BSChannelEntity) send(new BSGetChannelDataEvent(2))).getResultCode());
    }

    /** Jobs 17, 18 and 20: categories, one ranking list and the team-library magazines load from the stand-in. */
    @Test
    public void categoriesRankingsMagazines() throws Exception {
        assertEquals(0, ((BSSortEntity) send(new SortEvent(true))).getResultCode());
        RankingBookListEvent rank = new RankingBookListEvent();
        rank.setKind(1);
        rank.setPage(1);
        rank.setPageSize(10);
        assertEquals(0, ((BSRankingBookListEntity) send(rank)).getResultCode());
        assertEquals(0, ((InnerMagazineResultEntity) send(new InnerMagazineListEvent(1, 0, 1, 10))).getResultCode());
    }

    /** Job 19: two keywords and an empty one each give a result page. */
    @Test
    public void searchKeywords() throws Exception {
        for (String k : new String[]{"harbour", "north", ""}) {
            SearchBookListRequest search = new SearchBookListRequest();
            search.setKeyword(k);
            assertEquals(0, ((SearchBookListEntity) send(search)).getResultCode());
        }
    }

    /** Job 19: history keeps the newest first, moves a repeat to the front and holds at most ten. */
    @Test
    @SuppressWarnings("unchecked")
    public void searchHistoryOrderAndLimit() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        for (int i = 1; i <= 11; i++) {
            search.saveSearchHistory("k" + i);
        }
        search.saveSearchHistory("k5");
        List<String> history = (List<String>) send(new SearchHistoryEvent());
        assertEquals(10, history.size());
        assertEquals("k5", history.get(0));
        assertEquals("k11", history.get(1));
        assertEquals("k2", history.get(9));
    }
}
