/*
 * Static helpers that read and write cached rows through the shared greenDAO session from
 * DBHelper: feed lists stored as JSON per cid, language, category and user; category lists stored
 * as JSON per language; per-article state keyed by uuid; and follow state keyed by pid. Each call
 * fetches the session from DBHelper again, so this class holds no state of its own. Writes use
 * insertOrReplace, so a row with the same primary key is overwritten, and reads take only the
 * first matching row. saveArticleState reads the stored article state first and then merges the
 * feed item into it before writing.
 */
package com.box.lib_apidata.cache.vidcast;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.ArticleStateBeanDao;
import com.box.lib_apidata.db.greendao.CacheDbDao;
import com.box.lib_apidata.db.greendao.CategoryDbDao;
import com.box.lib_apidata.db.greendao.DaoSession;
import com.box.lib_apidata.db.greendao.UserDao;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.category.CacheDb;
import com.box.lib_apidata.entities.category.Category;
import com.box.lib_apidata.entities.category.CategoryDb;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.box.lib_apidata.utils.FastJsonUtil;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 首页的缓存信息和文章的状态信息（点赞，点踩等）
 */
public class VidcastDbUtils {

    /**
     * Filters on the CacheDb's cid, language and category id plus the separately passed current
     * uid; the CacheDb's own uid is never read. The first hit's JSON is parsed into feed items,
     * and null is returned when no row matches.
     */
    public static List<NewsFeedItem> queryCache(Context mContext, String mCurrUid, CacheDb mCacheDb) {
        List<NewsFeedItem> msgList = null;
        String lang = mCacheDb.getAppLang();
        String cid = mCacheDb.getCategoryId();
        String mcid = mCacheDb.getCid();
        DaoSession daoSession = DBHelper.getDaoSession(mContext);
        AbstractDao reviewsDao = daoSession.getCacheDbDao();

        List<CacheDb> reviewdb;
        QueryBuilder<CacheDb> qb = reviewsDao.queryBuilder();
        qb.where(CacheDbDao.Properties.Cid.eq(mcid));
        qb.where(CacheDbDao.Properties.AppLang.eq(lang));
        qb.where(CacheDbDao.Properties.CategoryId.eq(cid));
        qb.where(CacheDbDao.Properties.Uid.eq(mCurrUid));
        reviewdb = qb.list();
        if (reviewdb != null && reviewdb.size() > 0) {
            String resultCache = reviewdb.get(0).getCacheJson();
            msgList = FastJsonUtil.json2ArryBean(resultCache, NewsFeedItem.class);
            return msgList;
        } else {
            return null;
        }
    }

    /**
     * Upserts the row as given, so callers refresh a cache entry by saving a CacheDb with the same
     * primary key.
     */
    public static void saveCache(Context mContext, CacheDb mCacheDb) {
        DaoSession daoSession = DBHelper.getDaoSession(mContext);
        daoSession.getCacheDbDao().insertOrReplace(mCacheDb);
    }

    /**
     * Returns null when no row exists for the language or when the stored JSON is an object
     * envelope instead of a bare list; only the other case is parsed into Category objects.
     */
    public static List<Category> queryCategory(Context mContext, String lang) {
        DaoSession daoSession = DBHelper.getDaoSession(mContext);
        AbstractDao queryDbDao = daoSession.getCategoryDbDao();
        QueryBuilder<CategoryDb> qb = queryDbDao.queryBuilder();
        qb.where(CategoryDbDao.Properties.AppLang.eq(lang));
        List<CategoryDb> msgdb = qb.list();
        String categortResul = null;
        if (msgdb != null && msgdb.size() > 0) {
            categortResul = msgdb.get(0).getCategoryJson();
            // For example, a stored "{"code":0,"data":[...]}" yields null here, while "[{...}]"
            // reaches the parser below.
            if (categortResul.startsWith("{\"code\":0,\"data\":")) {
                return null;
            }

            return FastJsonUtil.json2ArryBean(categortResul, Category.class);
        } else {
            return null;
        }
    }

    public static void saveCategory(Context mContext, CategoryDb mCategoryDb) {
        DaoSession daoSession = DBHelper.getDaoSession(mContext);
        daoSession.getCategoryDbDao().insertOrReplace(mCategoryDb);
    }

    /**
     * Never returns null. A blank uuid gives a new empty ArticleStateBean; a query that throws, or
     * no row, a new one of that uuid (so that saving it keeps its counts).
     */
    public static ArticleStateBean queryArticleState(Context mContext, String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return new ArticleStateBean();
        }
        DaoSession daoSession = DBHelper.getDaoSession(mContext);
        AbstractDao articleStateBeanDao = daoSession.getArticleStateBeanDao();
        List<ArticleStateBean> reviewdb = null;
        try {
            QueryBuilder<ArticleStateBean> qb = articleStateBeanDao.queryBuilder();
            qb.where(ArticleStateBeanDao.Properties.Uuid.eq(uuid));
            reviewdb = qb.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reviewdb != null && reviewdb.size() > 0) {
            return reviewdb.get(0);
        } else {
            return new ArticleStateBean(uuid, false, 0, 0, 0);
        }
    }

    /**
     * Items without a uuid are skipped. Otherwise the stored state, or a zeroed bean for an unseen
     * uuid, is passed with the item to ArticleStateBean.transformAritcleState, and its result is
     * upserted.
     */
    public static void saveArticleState(Context mContext, NewsFeedItem mNewsFeedItem) {
        if (TextUtils.isEmpty(mNewsFeedItem.getUuid())) {
            return;
        }

        ArticleStateBean articleStateBean = queryArticleState(mContext, mNewsFeedItem.getUuid());
        DaoSession daoSession = DBHelper.getDaoSession(mContext);
        daoSession.getArticleStateBeanDao().insertOrReplace(ArticleStateBean.transformAritcleState(articleStateBean, mNewsFeedItem));
    }

    /**
     * Stores the bean exactly as passed, without reading or merging any stored row first.
     */
    public static void saveArticleStateWithState(Context mContext, ArticleStateBean articleStateBean) {
        if (TextUtils.isEmpty(articleStateBean.getUuid())) {
            return;
        }

        DaoSession daoSession = DBHelper.getDaoSession(mContext);

        daoSession.getArticleStateBeanDao().insertOrReplace(articleStateBean);
    }

    /**
     * Returns null for a blank pid, when no user row has that pid, or when the query throws; in
     * that last case the exception is only printed.
     */
    public static User queryFollowState(Context mContext, String pid) {
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        DaoSession daoSession = DBHelper.getDaoSession(mContext);
        AbstractDao articleStateBeanDao = daoSession.getUserDao();
        List<User> reviewdb = null;
        try {
            QueryBuilder<User> qb = articleStateBeanDao.queryBuilder();
            qb.where(UserDao.Properties.Pid.eq(pid));
            reviewdb = qb.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reviewdb != null && reviewdb.size() > 0) {
            return reviewdb.get(0);
        } else {
            return null;
        }
    }

    /**
     * A blank pid writes nothing, but followState is passed to User.transformFollowState
     * unchecked, including null or empty values.
     */
    public static void saveFollowState(Context mContext, String pid, String followState) {
        if (TextUtils.isEmpty(pid)) {
            return;
        }

        DaoSession daoSession = DBHelper.getDaoSession(mContext);
        daoSession.getUserDao().insertOrReplace(User.transformFollowState(pid, followState));
    }

}
