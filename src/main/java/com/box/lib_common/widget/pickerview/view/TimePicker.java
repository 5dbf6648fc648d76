package com.box.lib_common.widget.pickerview.view;

/**
 * The profile screen's birthday (date) picker. The screen only declares it; nothing builds
 * or shows one, so the class has no members yet.
 */
public class TimePicker {
}
