package com.talnero.ift.recharge.entry;

/**
 * Set by the host to hear about the SDK's init.
 */
public interface SPInitInterface {
}
