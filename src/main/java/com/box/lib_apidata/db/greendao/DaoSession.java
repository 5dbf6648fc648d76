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

import g.a.a.c;
import g.a.a.h.a_2;

import java.util.Map;

import org.greenrobot.greendao.database.Database;

/**
 * Holds one DAO for each entity type listed below, and all of them share the database passed to
 * the constructor. Each entity needs six things here: a config field, a DAO field, a construction
 * step, a registration, a clear() entry and a getter. If any one is missing, that type is only
 * partly wired.
 */
public class DaoSession extends c {

    /**
     * There is one config per DAO. Each is filled in the constructor from the shared map and kept
     * for the life of the session.
     */
    private final a_2 likeStateDaoConfig;
    private final a_2 pgcNewsItemDaoConfig;
    private final a_2 pushHistoryDaoConfig;
    private final a_2 pushQuickReadDaoConfig;
    private final a_2 pushRecordDaoConfig;
    private final a_2 subChanelBeanDaoConfig;

    private final a_2 useTimeTaskDaoConfig;

    private final a_2 userDaoConfig;

    private final a_2 websiteNaviDaoConfig;

    private final a_2 adMobItemBeanDaoConfig;

    private final a_2 mkitAdChannelConfigDaoConfig;

    private final a_2 mkitAdItemBeanDaoConfig;

    private final a_2 rozAdBeanDaoConfig;

    private final a_2 cacheDbDaoConfig;

    private final a_2 categoryDbDaoConfig;

    private final a_2 channelConfigDaoConfig;

    private final a_2 channelItemDaoConfig;

    private final a_2 commentLikedDaoConfig;

    private final a_2 detailContentDaoConfig;

    private final a_2 exposedRecordDaoConfig;

    private final a_2 readLogBeanDaoConfig;

    private final a_2 horoscopeBeanDaoConfig;

    private final a_2 statusItemBeanDaoConfig;

    private final a_2 articleStateBeanDaoConfig;

    private final a_2 ugcUploadBeanDaoConfig;

    private final a_2 ugcUpLoadArticleBeanDaoConfig;

    /**
     * Each DAO is final and set once in the constructor, so every getter always returns the same
     * instance for this session.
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
     * daoConfigMap must hold an entry for every DAO class named below. Map.get returns null for a
     * missing key, and the clone() call that follows then throws NullPointerException, which
     * aborts construction. The same type value is applied to every config.
     */
    public DaoSession(Database db, org.greenrobot.greendao.identityscope.c type, Map<Class<? extends g.a.a.a_2<?, ?>>, a_2>
            daoConfigMap) {
        // The database goes to the superclass first, before any DAO is created, because each DAO
        // is handed this session.
        super(db);

        // The session keeps and works on the object returned by clone(), never on the map entry
        // itself. Both the DAO and clear() use this object.
        likeStateDaoConfig = daoConfigMap.get(LikeStateDao.class).clone();
        likeStateDaoConfig.e(type);

        pgcNewsItemDaoConfig = daoConfigMap.get(PgcNewsItemDao.class).clone();
        pgcNewsItemDaoConfig.e(type);

        pushHistoryDaoConfig = daoConfigMap.get(PushHistoryDao.class).clone();
        pushHistoryDaoConfig.e(type);

        pushQuickReadDaoConfig = daoConfigMap.get(PushQuickReadDao.class).clone();
        pushQuickReadDaoConfig.e(type);

        pushRecordDaoConfig = daoConfigMap.get(PushRecordDao.class).clone();
        pushRecordDaoConfig.e(type);

        subChanelBeanDaoConfig = daoConfigMap.get(SubChanelBeanDao.class).clone();
        subChanelBeanDaoConfig.e(type);

        useTimeTaskDaoConfig = daoConfigMap.get(UseTimeTaskDao.class).clone();
        useTimeTaskDaoConfig.e(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.e(type);

        websiteNaviDaoConfig = daoConfigMap.get(WebsiteNaviDao.class).clone();
        websiteNaviDaoConfig.e(type);

        adMobItemBeanDaoConfig = daoConfigMap.get(AdMobItemBeanDao.class).clone();
        adMobItemBeanDaoConfig.e(type);

        mkitAdChannelConfigDaoConfig = daoConfigMap.get(MkitAdChannelConfigDao.class).clone();
        mkitAdChannelConfigDaoConfig.e(type);

        mkitAdItemBeanDaoConfig = daoConfigMap.get(MkitAdItemBeanDao.class).clone();
        mkitAdItemBeanDaoConfig.e(type);

        rozAdBeanDaoConfig = daoConfigMap.get(RozAdBeanDao.class).clone();
        rozAdBeanDaoConfig.e(type);

        cacheDbDaoConfig = daoConfigMap.get(CacheDbDao.class).clone();
        cacheDbDaoConfig.e(type);

        categoryDbDaoConfig = daoConfigMap.get(CategoryDbDao.class).clone();
        categoryDbDaoConfig.e(type);

        channelConfigDaoConfig = daoConfigMap.get(ChannelConfigDao.class).clone();
        channelConfigDaoConfig.e(type);

        channelItemDaoConfig = daoConfigMap.get(ChannelItemDao.class).clone();
        channelItemDaoConfig.e(type);

        commentLikedDaoConfig = daoConfigMap.get(CommentLikedDao.class).clone();
        commentLikedDaoConfig.e(type);

        detailContentDaoConfig = daoConfigMap.get(DetailContentDao.class).clone();
        detailContentDaoConfig.e(type);

        exposedRecordDaoConfig = daoConfigMap.get(ExposedRecordDao.class).clone();
        exposedRecordDaoConfig.e(type);

        readLogBeanDaoConfig = daoConfigMap.get(ReadLogBeanDao.class).clone();
        readLogBeanDaoConfig.e(type);

        horoscopeBeanDaoConfig = daoConfigMap.get(HoroscopeBeanDao.class).clone();
        horoscopeBeanDaoConfig.e(type);

        statusItemBeanDaoConfig = daoConfigMap.get(StatusItemBeanDao.class).clone();
        statusItemBeanDaoConfig.e(type);

        articleStateBeanDaoConfig = daoConfigMap.get(ArticleStateBeanDao.class).clone();
        articleStateBeanDaoConfig.e(type);

        ugcUploadBeanDaoConfig = daoConfigMap.get(UgcUploadBeanDao.class).clone();
        ugcUploadBeanDaoConfig.e(type);

        ugcUpLoadArticleBeanDaoConfig = daoConfigMap.get(UgcUpLoadArticleBeanDao.class).clone();
        ugcUpLoadArticleBeanDaoConfig.e(type);

        // DAOs are built only after every config has been prepared above. Each one receives its
        // own config and this session. A construction line moved above its config assignment will
        // not compile, because a final field cannot be read before it is assigned.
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

        // Each entity class is registered with the DAO that handles it. Registration comes last,
        // so every DAO is fully built before it can be reached through the session.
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
     * Calls b() on every config created in the constructor, in the same order. A config added to
     * the constructor must also be added here, or it is skipped.
     */
    public void clear() {
        likeStateDaoConfig.b();
        pgcNewsItemDaoConfig.b();
        pushHistoryDaoConfig.b();
        pushQuickReadDaoConfig.b();
        pushRecordDaoConfig.b();
        subChanelBeanDaoConfig.b();
        useTimeTaskDaoConfig.b();
        userDaoConfig.b();
        websiteNaviDaoConfig.b();
        adMobItemBeanDaoConfig.b();
        mkitAdChannelConfigDaoConfig.b();
        mkitAdItemBeanDaoConfig.b();
        rozAdBeanDaoConfig.b();
        cacheDbDaoConfig.b();
        categoryDbDaoConfig.b();
        channelConfigDaoConfig.b();
        channelItemDaoConfig.b();
        commentLikedDaoConfig.b();
        detailContentDaoConfig.b();
        exposedRecordDaoConfig.b();
        readLogBeanDaoConfig.b();
        horoscopeBeanDaoConfig.b();
        statusItemBeanDaoConfig.b();
        articleStateBeanDaoConfig.b();
        ugcUploadBeanDaoConfig.b();
        ugcUpLoadArticleBeanDaoConfig.b();
    }

    /**
     * These are plain accessors, with no lazy creation and no null check, because the constructor
     * assigns every field.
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
