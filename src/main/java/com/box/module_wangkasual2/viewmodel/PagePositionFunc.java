/*
 * Rx map step that writes the page position given at construction into the AwardPopBean held by a
 * BaseEntity and passes that same entity on unchanged otherwise.
 */
package com.box.module_wangkasual2.viewmodel;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.AwardPopBean;

import rx.functions.Func1;

public final class PagePositionFunc implements Func1 {
    public final int pagePosition;

    public PagePositionFunc(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    @Override
    public final Object call(Object input) {
        // The position is fixed per request, since queryGuideData creates a new instance for each
        // call.
        int pagePosition = this.pagePosition;
        BaseEntity baseEntity = (BaseEntity) input;
        ((AwardPopBean) baseEntity.getData()).setPagePosition(pagePosition);
        return baseEntity;
    }
}
