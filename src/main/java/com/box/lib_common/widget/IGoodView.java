package com.box.lib_common.widget;

/**
 * Marks a floating "+N" text popup (FloatingTextPopup).
 */
public interface IGoodView {
}
