package com.talnero.ift.ui.frame;

/**
 * A screen of the SDK: it has a title bar or not.
 */
public interface ActivityContract {
    boolean hasTitleBar();
}
