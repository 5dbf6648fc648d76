/*
 * Builds one greenDAO session over a single database, holding a per-session config and DAO for
 * each of the 26 entity tables. The constructor clones each template DaoConfig from the supplied
 * map, gives the clone an identity scope of the requested type, and builds the matching DAO on
 * that clone. It then registers every DAO under its entity class so the base session can route
 * generic calls. The configs stay as fields so clear() can empty every identity-scope cache at
 * once, and the getters hand out the same DAO instances for the life of the session.
 */
package com.box.lib_apidata.db.greendao;

import com.box.lib_apidata.entities.LikeState;
import com.box.lib_apidata.entities.PgcNewsItem;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.entities.PushQuickRead;
import com.box.lib_apidata.entities.PushRecord;
import com.box.lib_apidata.entities.SubChanelBean;
import com.box.lib_apidata.entities.UseTimeTask;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.WebsiteNavi;
import com.box.lib_apidata.entities.advertisement.AdMobItemBean;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.category.CacheDb;
import com.box.lib_apidata.entities.category.CategoryDb;
import com.box.lib_apidata.entities.channel.ChannelConfig;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.entities.comment.CommentLiked;
import com.box.lib_apidata.entities.feed.DetailContent;
import com.box.lib_apidata.entities.feed.ExposedRecord;
import com.box.lib_apidata.entities.feed.ReadLogBean;
import com.box.lib_apidata.entities.horoscope.HoroscopeBean;
import com.box.lib_apidata.entities.status.StatusItemBean;
import com.box.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.box.lib_apidata.entities.ugcbean.UgcUploadBean;
import com.box.lib_apidata.entities.upload.UgcUpLoadArticleBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is this session's own clone, shared with the DAO built from it, so the identity
     * scope it carries is the cache that DAO reads and writes and the one clear() empties.
     */
    private final DaoConfig likeStateDaoConfig;
    private final DaoConfig pgcNewsItemDaoConfig;
    private final DaoConfig pushHistoryDaoConfig;
    private final DaoConfig pushQuickReadDaoConfig;
    private final DaoConfig pushRecordDaoConfig;
    private final DaoConfig subChanelBeanDaoConfig;

    private final DaoConfig useTimeTaskDaoConfig;

    private final DaoConfig userDaoConfig;

    private final DaoConfig websiteNaviDaoConfig;

    private final DaoConfig adMobItemBeanDaoConfig;

    private final DaoConfig mkitAdChannelConfigDaoConfig;

    private final DaoConfig mkitAdItemBeanDaoConfig;

    private final DaoConfig rozAdBeanDaoConfig;

    private final DaoConfig cacheDbDaoConfig;

    private final DaoConfig categoryDbDaoConfig;

    private final DaoConfig channelConfigDaoConfig;

    private final DaoConfig channelItemDaoConfig;

    private final DaoConfig commentLikedDaoConfig;

    private final DaoConfig detailContentDaoConfig;

    private final DaoConfig exposedRecordDaoConfig;

    private final DaoConfig readLogBeanDaoConfig;

    private final DaoConfig horoscopeBeanDaoConfig;

    private final DaoConfig statusItemBeanDaoConfig;

    private final DaoConfig articleStateBeanDaoConfig;

    private final DaoConfig ugcUploadBeanDaoConfig;

    private final DaoConfig ugcUpLoadArticleBeanDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor and never replaced, so every caller
     * of a getter works through the same instance and its cache.
     */
    private final LikeStateDao likeStateDao;
    private final PgcNewsItemDao pgcNewsItemDao;
    private final PushHistoryDao pushHistoryDao;
    private final PushQuickReadDao pushQuickReadDao;
    private final PushRecordDao pushRecordDao;
    private final SubChanelBeanDao subChanelBeanDao;

    private final UseTimeTaskDao useTimeTaskDao;

    private final UserDao userDao;

    private final WebsiteNaviDao websiteNaviDao;

    private final AdMobItemBeanDao adMobItemBeanDao;

    private final MkitAdChannelConfigDao mkitAdChannelConfigDao;

    private final MkitAdItemBeanDao mkitAdItemBeanDao;

    private final RozAdBeanDao rozAdBeanDao;

    private final CacheDbDao cacheDbDao;

    private final CategoryDbDao categoryDbDao;

    private final ChannelConfigDao channelConfigDao;

    private final ChannelItemDao channelItemDao;

    private final CommentLikedDao commentLikedDao;

    private final DetailContentDao detailContentDao;

    private final ExposedRecordDao exposedRecordDao;

    private final ReadLogBeanDao readLogBeanDao;

    private final HoroscopeBeanDao horoscopeBeanDao;

    private final StatusItemBeanDao statusItemBeanDao;

    private final ArticleStateBeanDao articleStateBeanDao;

    private final UgcUploadBeanDao ugcUploadBeanDao;

    private final UgcUpLoadArticleBeanDao ugcUpLoadArticleBeanDao;

    /**
     * The map must hold an entry for each of the 26 DAO classes used below, or get() returns null
     * and the clone() call throws NullPointerException. The type argument selects the caching mode
     * applied to every DAO alike.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database handle; the DAOs built below reach the database
        // through their configs and this session.
        super(db);

        // Cloning leaves the template in the map untouched, so several sessions built from one map
        // each get a separate cache instead of sharing one.
        likeStateDaoConfig = daoConfigMap.get(LikeStateDao.class).clone();
        // With IdentityScopeType.Session, loading the same key twice through this DAO returns the
        // same cached object. With IdentityScopeType.None, no scope is set up and each load builds
        // a new object.
        likeStateDaoConfig.initIdentityScope(type);

        pgcNewsItemDaoConfig = daoConfigMap.get(PgcNewsItemDao.class).clone();
        pgcNewsItemDaoConfig.initIdentityScope(type);

        pushHistoryDaoConfig = daoConfigMap.get(PushHistoryDao.class).clone();
        pushHistoryDaoConfig.initIdentityScope(type);

        pushQuickReadDaoConfig = daoConfigMap.get(PushQuickReadDao.class).clone();
        pushQuickReadDaoConfig.initIdentityScope(type);

        pushRecordDaoConfig = daoConfigMap.get(PushRecordDao.class).clone();
        pushRecordDaoConfig.initIdentityScope(type);

        subChanelBeanDaoConfig = daoConfigMap.get(SubChanelBeanDao.class).clone();
        subChanelBeanDaoConfig.initIdentityScope(type);

        useTimeTaskDaoConfig = daoConfigMap.get(UseTimeTaskDao.class).clone();
        useTimeTaskDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        websiteNaviDaoConfig = daoConfigMap.get(WebsiteNaviDao.class).clone();
        websiteNaviDaoConfig.initIdentityScope(type);

        adMobItemBeanDaoConfig = daoConfigMap.get(AdMobItemBeanDao.class).clone();
        adMobItemBeanDaoConfig.initIdentityScope(type);

        mkitAdChannelConfigDaoConfig = daoConfigMap.get(MkitAdChannelConfigDao.class).clone();
        mkitAdChannelConfigDaoConfig.initIdentityScope(type);

        mkitAdItemBeanDaoConfig = daoConfigMap.get(MkitAdItemBeanDao.class).clone();
        mkitAdItemBeanDaoConfig.initIdentityScope(type);

        rozAdBeanDaoConfig = daoConfigMap.get(RozAdBeanDao.class).clone();
        rozAdBeanDaoConfig.initIdentityScope(type);

        cacheDbDaoConfig = daoConfigMap.get(CacheDbDao.class).clone();
        cacheDbDaoConfig.initIdentityScope(type);

        categoryDbDaoConfig = daoConfigMap.get(CategoryDbDao.class).clone();
        categoryDbDaoConfig.initIdentityScope(type);

        channelConfigDaoConfig = daoConfigMap.get(ChannelConfigDao.class).clone();
        channelConfigDaoConfig.initIdentityScope(type);

        channelItemDaoConfig = daoConfigMap.get(ChannelItemDao.class).clone();
        channelItemDaoConfig.initIdentityScope(type);

        commentLikedDaoConfig = daoConfigMap.get(CommentLikedDao.class).clone();
        commentLikedDaoConfig.initIdentityScope(type);

        detailContentDaoConfig = daoConfigMap.get(DetailContentDao.class).clone();
        detailContentDaoConfig.initIdentityScope(type);

        exposedRecordDaoConfig = daoConfigMap.get(ExposedRecordDao.class).clone();
        exposedRecordDaoConfig.initIdentityScope(type);

        readLogBeanDaoConfig = daoConfigMap.get(ReadLogBeanDao.class).clone();
        readLogBeanDaoConfig.initIdentityScope(type);

        horoscopeBeanDaoConfig = daoConfigMap.get(HoroscopeBeanDao.class).clone();
        horoscopeBeanDaoConfig.initIdentityScope(type);

        statusItemBeanDaoConfig = daoConfigMap.get(StatusItemBeanDao.class).clone();
        statusItemBeanDaoConfig.initIdentityScope(type);

        articleStateBeanDaoConfig = daoConfigMap.get(ArticleStateBeanDao.class).clone();
        articleStateBeanDaoConfig.initIdentityScope(type);

        ugcUploadBeanDaoConfig = daoConfigMap.get(UgcUploadBeanDao.class).clone();
        ugcUploadBeanDaoConfig.initIdentityScope(type);

        ugcUpLoadArticleBeanDaoConfig = daoConfigMap.get(UgcUpLoadArticleBeanDao.class).clone();
        ugcUpLoadArticleBeanDaoConfig.initIdentityScope(type);

        // DAO construction comes after all configs are cloned and scoped, because each DAO takes
        // its config as it stands at construction time. Passing this lets each DAO reach back to
        // the session.
        likeStateDao = new LikeStateDao(likeStateDaoConfig, this);
        pgcNewsItemDao = new PgcNewsItemDao(pgcNewsItemDaoConfig, this);
        pushHistoryDao = new PushHistoryDao(pushHistoryDaoConfig, this);
        pushQuickReadDao = new PushQuickReadDao(pushQuickReadDaoConfig, this);
        pushRecordDao = new PushRecordDao(pushRecordDaoConfig, this);
        subChanelBeanDao = new SubChanelBeanDao(subChanelBeanDaoConfig, this);
        useTimeTaskDao = new UseTimeTaskDao(useTimeTaskDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        websiteNaviDao = new WebsiteNaviDao(websiteNaviDaoConfig, this);
        adMobItemBeanDao = new AdMobItemBeanDao(adMobItemBeanDaoConfig, this);
        mkitAdChannelConfigDao = new MkitAdChannelConfigDao(mkitAdChannelConfigDaoConfig, this);
        mkitAdItemBeanDao = new MkitAdItemBeanDao(mkitAdItemBeanDaoConfig, this);
        rozAdBeanDao = new RozAdBeanDao(rozAdBeanDaoConfig, this);
        cacheDbDao = new CacheDbDao(cacheDbDaoConfig, this);
        categoryDbDao = new CategoryDbDao(categoryDbDaoConfig, this);
        channelConfigDao = new ChannelConfigDao(channelConfigDaoConfig, this);
        channelItemDao = new ChannelItemDao(channelItemDaoConfig, this);
        commentLikedDao = new CommentLikedDao(commentLikedDaoConfig, this);
        detailContentDao = new DetailContentDao(detailContentDaoConfig, this);
        exposedRecordDao = new ExposedRecordDao(exposedRecordDaoConfig, this);
        readLogBeanDao = new ReadLogBeanDao(readLogBeanDaoConfig, this);
        horoscopeBeanDao = new HoroscopeBeanDao(horoscopeBeanDaoConfig, this);
        statusItemBeanDao = new StatusItemBeanDao(statusItemBeanDaoConfig, this);
        articleStateBeanDao = new ArticleStateBeanDao(articleStateBeanDaoConfig, this);
        ugcUploadBeanDao = new UgcUploadBeanDao(ugcUploadBeanDaoConfig, this);
        ugcUpLoadArticleBeanDao = new UgcUpLoadArticleBeanDao(ugcUpLoadArticleBeanDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base session's generic methods
        // resolve the DAO from the entity's class, e.g. insert(user) on a User goes to userDao. A
        // class left out here can only be handled through its getter.
        registerDao(LikeState.class, likeStateDao);
        registerDao(PgcNewsItem.class, pgcNewsItemDao);
        registerDao(PushHistory.class, pushHistoryDao);
        registerDao(PushQuickRead.class, pushQuickReadDao);
        registerDao(PushRecord.class, pushRecordDao);
        registerDao(SubChanelBean.class, subChanelBeanDao);
        registerDao(UseTimeTask.class, useTimeTaskDao);
        registerDao(User.class, userDao);
        registerDao(WebsiteNavi.class, websiteNaviDao);
        registerDao(AdMobItemBean.class, adMobItemBeanDao);
        registerDao(MkitAdChannelConfig.class, mkitAdChannelConfigDao);
        registerDao(MkitAdItemBean.class, mkitAdItemBeanDao);
        registerDao(RozAdBean.class, rozAdBeanDao);
        registerDao(CacheDb.class, cacheDbDao);
        registerDao(CategoryDb.class, categoryDbDao);
        registerDao(ChannelConfig.class, channelConfigDao);
        registerDao(ChannelItem.class, channelItemDao);
        registerDao(CommentLiked.class, commentLikedDao);
        registerDao(DetailContent.class, detailContentDao);
        registerDao(ExposedRecord.class, exposedRecordDao);
        registerDao(ReadLogBean.class, readLogBeanDao);
        registerDao(HoroscopeBean.class, horoscopeBeanDao);
        registerDao(StatusItemBean.class, statusItemBeanDao);
        registerDao(ArticleStateBean.class, articleStateBeanDao);
        registerDao(UgcUploadBean.class, ugcUploadBeanDao);
        registerDao(UgcUpLoadArticleBean.class, ugcUpLoadArticleBeanDao);
    }
    
    /**
     * Empties every DAO's identity scope, so later loads read fresh rows from the database instead
     * of returning cached objects. Objects that callers already hold are left as they are. Where
     * the session was built with IdentityScopeType.None there is no scope, and the call has
     * nothing to clear for that DAO.
     */
    public void clear() {
        likeStateDaoConfig.clearIdentityScope();
        pgcNewsItemDaoConfig.clearIdentityScope();
        pushHistoryDaoConfig.clearIdentityScope();
        pushQuickReadDaoConfig.clearIdentityScope();
        pushRecordDaoConfig.clearIdentityScope();
        subChanelBeanDaoConfig.clearIdentityScope();
        useTimeTaskDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        websiteNaviDaoConfig.clearIdentityScope();
        adMobItemBeanDaoConfig.clearIdentityScope();
        mkitAdChannelConfigDaoConfig.clearIdentityScope();
        mkitAdItemBeanDaoConfig.clearIdentityScope();
        rozAdBeanDaoConfig.clearIdentityScope();
        cacheDbDaoConfig.clearIdentityScope();
        categoryDbDaoConfig.clearIdentityScope();
        channelConfigDaoConfig.clearIdentityScope();
        channelItemDaoConfig.clearIdentityScope();
        commentLikedDaoConfig.clearIdentityScope();
        detailContentDaoConfig.clearIdentityScope();
        exposedRecordDaoConfig.clearIdentityScope();
        readLogBeanDaoConfig.clearIdentityScope();
        horoscopeBeanDaoConfig.clearIdentityScope();
        statusItemBeanDaoConfig.clearIdentityScope();
        articleStateBeanDaoConfig.clearIdentityScope();
        ugcUploadBeanDaoConfig.clearIdentityScope();
        ugcUpLoadArticleBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance built in the constructor, never a new DAO, so its cache is
     * shared with every other caller of this session.
     */
    public LikeStateDao getLikeStateDao() {
        return likeStateDao;
    }

    public PgcNewsItemDao getPgcNewsItemDao() {
        return pgcNewsItemDao;
    }

    public PushHistoryDao getPushHistoryDao() {
        return pushHistoryDao;
    }

    public PushQuickReadDao getPushQuickReadDao() {
        return pushQuickReadDao;
    }

    public PushRecordDao getPushRecordDao() {
        return pushRecordDao;
    }

    public SubChanelBeanDao getSubChanelBeanDao() {
        return subChanelBeanDao;
    }

    public UseTimeTaskDao getUseTimeTaskDao() {
        return useTimeTaskDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public WebsiteNaviDao getWebsiteNaviDao() {
        return websiteNaviDao;
    }

    public AdMobItemBeanDao getAdMobItemBeanDao() {
        return adMobItemBeanDao;
    }

    public MkitAdChannelConfigDao getMkitAdChannelConfigDao() {
        return mkitAdChannelConfigDao;
    }

    public MkitAdItemBeanDao getMkitAdItemBeanDao() {
        return mkitAdItemBeanDao;
    }

    public RozAdBeanDao getRozAdBeanDao() {
        return rozAdBeanDao;
    }

    public CacheDbDao getCacheDbDao() {
        return cacheDbDao;
    }

    public CategoryDbDao getCategoryDbDao() {
        return categoryDbDao;
    }

    public ChannelConfigDao getChannelConfigDao() {
        return channelConfigDao;
    }

    public ChannelItemDao getChannelItemDao() {
        return channelItemDao;
    }

    public CommentLikedDao getCommentLikedDao() {
        return commentLikedDao;
    }

    public DetailContentDao getDetailContentDao() {
        return detailContentDao;
    }

    public ExposedRecordDao getExposedRecordDao() {
        return exposedRecordDao;
    }

    public ReadLogBeanDao getReadLogBeanDao() {
        return readLogBeanDao;
    }

    public HoroscopeBeanDao getHoroscopeBeanDao() {
        return horoscopeBeanDao;
    }

    public StatusItemBeanDao getStatusItemBeanDao() {
        return statusItemBeanDao;
    }

    public ArticleStateBeanDao getArticleStateBeanDao() {
        return articleStateBeanDao;
    }

    public UgcUploadBeanDao getUgcUploadBeanDao() {
        return ugcUploadBeanDao;
    }

    public UgcUpLoadArticleBeanDao getUgcUpLoadArticleBeanDao() {
        return ugcUpLoadArticleBeanDao;
    }

}
