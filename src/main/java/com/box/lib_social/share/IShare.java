package com.box.lib_social.share;

import android.app.Activity;

import com.box.lib_apidata.entities.ShareBean;

/**
 * One way of sharing: hands the bean's text (and files) to an app or the system chooser. A non-empty
 * linkPath puts the link and the bean's id before the text.
 */
public interface IShare {

    void share(Activity activity, ShareBean model, String linkPath);
}
