/*
 * Robolectric tests of the lib_apidata caches against the database from DBHelper: each test saves
 * rows, reads them back and then removes or replaces some. Some cache calls only post work to the
 * DB executor, so those tests call flushDbTasks before asserting. Reads made without a flush are
 * the ones the tests expect to see results from at once.
 */
package com.box.lib_apidata.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.box.lib_apidata.cache.PgcDetailCache;
import com.box.lib_apidata.cache.PostArticleCache;
import com.box.lib_apidata.cache.PushHistoryCache;
import com.box.lib_apidata.cache.SubscribeCache;
import com.box.lib_apidata.cache.WebsiteNaviCache;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.entities.PushRecord;
import com.box.lib_apidata.entities.WebsiteNavi;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.feed.DetailContent;
import com.box.lib_apidata.entities.ugcbean.UgcUploadBean;
import com.box.lib_apidata.threadpool.ExecutorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class DbCachesTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Fails early when the DAO session cannot be opened for the test application.
        assertNotNull(DBHelper.getDaoSession(context));
    }

    /** Waits until the one DB task thread has run what was posted before. */
    private static void flushDbTasks() throws Exception {
        // An empty task queued behind earlier ones finishes only after them on the single thread,
        // and get blocks until then.
        ExecutorManager.dbExecutor().submit(() -> { }).get();
    }

    @Test
    public void detailCacheStoresReadsAndDropsBodies() throws Exception {
        PgcDetailCache cache = new PgcDetailCache(context);
        // Two days old, so the clean below is expected to drop a2 and keep a1.
        long old = System.currentTimeMillis() - 2 * 86400000L;
        cache.saveDetailContent(Arrays.asList(new DetailContent("a1", "<p>one</p>", System.currentTimeMillis()),
                new DetailContent("a2", "<p>two</p>", old)));
        // Read right after saving with no flush, so saving is expected to take effect at once.
        assertEquals("<p>one</p>", cache.getDetailContent("a1"));

        cache.cleanDetailData();
        flushDbTasks();
        assertNull(cache.getDetailContent("a2"));
        cache.deleteDetailContent("a1");
        assertNull(cache.getDetailContent("a1"));
    }

    @Test
    public void pushHistoryCacheStoresHistoryAndRecords() throws Exception {
        PushHistoryCache cache = new PushHistoryCache(context);
        cache.savePushHistoryData(new PushHistory("t1", 1000L, "1", "1", "Title", "", "1", "", "0", "en", false, false));
        cache.updateReadStatus("t1");
        cache.savePushRecord(new PushRecord("t1", System.currentTimeMillis()));
        AtomicBoolean exists = new AtomicBoolean();
        // The answer arrives through the callback, which is why the flush comes before exists is
        // checked.
        cache.getPushRecord("t1", exists::set);
        flushDbTasks();

        List<PushHistory> history = cache.getPushHistoryData("en");
        assertEquals(1, history.size());
        assertTrue(history.get(0).getReadStatus());
        assertTrue(exists.get());
        // The history was saved with "en", so asking for "ms" must give nothing.
        assertTrue(cache.getPushHistoryData("ms").isEmpty());
    }

    @Test
    public void subscribeCacheFollowsAndUnfollows() throws Exception {
        SubscribeCache cache = new SubscribeCache(context);
        cache.updateSubscribe("s9", true);
        flushDbTasks();
        assertTrue(cache.getIsFollowed("s9"));
        cache.updateSubscribe("s9", false);
        flushDbTasks();
        assertFalse(cache.getIsFollowed("s9"));
    }

    @Test
    public void websiteNaviCacheReplacesItemsAndAppendsNavigationAds() {
        WebsiteNaviCache cache = WebsiteNaviCache.getInstance(context);
        cache.saveWebsiteNaviData(Arrays.asList(new WebsiteNavi(null, "Old", "https://old.example", "", 0, "0", null)));
        // This second save must replace the first, so Old is gone and only News remains below.
        cache.saveWebsiteNaviData(Arrays.asList(new WebsiteNavi(null, "News", "https://news.example", "", 0, "0", null)));
        RozAdBean ad = new RozAdBean();
        ad.setAdId(7L);
        ad.setAdType(RozAdBean.AD_TYPE_WEBSITE_NAVIGATION);
        ad.setTitle("Ad");
        ad.setShowPosition(3);
        // The ad goes straight into its DAO, and the cache is expected to append it after the
        // saved items with its position taken from showPosition 3.
        DBHelper.getDaoSession(context).getRozAdBeanDao().insertOrReplace(ad);

        List<WebsiteNavi> items = cache.getWebsiteNaviData();
        assertEquals(2, items.size());
        assertEquals("News", items.get(0).getTitle());
        assertEquals("Ad", items.get(1).getTitle());
        assertEquals(3, items.get(1).getPosition());
    }

    @Test
    public void postArticleCacheKeepsUnsentDraftsByChannel() throws Exception {
        PostArticleCache cache = new PostArticleCache(context);
        cache.savePostData(new UgcUploadBean(null, 11L, 1, "draft", "[]", "", "", false, 3));
        // Same channel 3 as the draft but flagged sent, so the channel query must leave it out.
        cache.savePostData(new UgcUploadBean(null, 12L, 1, "sent", "[]", "", "", true, 3));
        flushDbTasks();

        assertEquals("draft", cache.queryPostDataByTimeKey(11L).getContent());
        // toBlocking().first() waits for the first list that the query emits.
        List<UgcUploadBean> drafts = cache.queryPostDataByChannel("3").toBlocking().first();
        assertEquals(1, drafts.size());
        cache.deletePostData(11L);
        flushDbTasks();
        assertTrue(cache.queryPostDataByChannel("3").toBlocking().first().isEmpty());
    }
}
