/*
 * Records followed subbids as rows of a greenDAO table, where a row's presence means followed.
 * Follow state is read synchronously, while follow and unfollow writes are handed to
 * ExecutorManager.postForDbTasks.
 */
package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.SubChanelBeanDao;
import com.box.lib_apidata.entities.SubChanelBean;
import com.box.lib_apidata.threadpool.ExecutorManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 订阅cache
 */

public class SubscribeCache {

    private final SubChanelBeanDao mSubChanelBeanDao;

    public SubscribeCache(Context context) {
        mSubChanelBeanDao = DBHelper.getDaoSession(context.getApplicationContext()).getSubChanelBeanDao();
    }

    // 每次查询使用新的builder，条件会在同一个builder上累加
    private QueryBuilder<SubChanelBean> getQueryBuilder() {
        return mSubChanelBeanDao.queryBuilder();
    }

    /**
     * Returns every row for the subbid, or an empty list when none exists. Unfollow uses it to
     * remove them all.
     */
    private List<SubChanelBean> queryFollowBean(String subbid) {
        QueryBuilder<SubChanelBean> qBuilder = getQueryBuilder();
        qBuilder.where(SubChanelBeanDao.Properties.Subbid.eq(subbid));
        return qBuilder.list();
    }

    /**
     * 获取subbid是否被关注了
     */
    public boolean getIsFollowed(String subbid) {
        QueryBuilder<SubChanelBean> qBuilder = getQueryBuilder();
        qBuilder.where(SubChanelBeanDao.Properties.Subbid.eq(subbid));
        // Counts rows instead of loading them. Any number of matching rows above zero counts as
        // followed.
        return qBuilder.count() > 0;
    }


    /**
     * 更新follow状态，如果follow是false则删除相应的subbid，如果是true则在subbid表中插入
     *
     * @param subbid
     * @param isFollow true表示follow， false 表示cancel follow
     */
    public void updateSubscribe(final String subbid, final boolean isFollow) {
        ExecutorManager.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                // Follow stores a new bean with only subbid set, using insert-or-replace. Unfollow
                // deletes every row carrying that subbid in one transaction, so repeated rows for
                // the same subbid are all removed.
                if (isFollow) {
                    SubChanelBean bean = new SubChanelBean();
                    bean.setSubbid(subbid);
                    mSubChanelBeanDao.insertOrReplace(bean);
                } else {
                    List<SubChanelBean> beans = queryFollowBean(subbid);
                    mSubChanelBeanDao.deleteInTx(beans);
                }
            }
        });
    }


}
