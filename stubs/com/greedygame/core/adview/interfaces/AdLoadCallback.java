// Stand-in for the GreedyGame SDK (com.greedygame.core); only what the project calls.
package com.greedygame.core.adview.interfaces;

import com.greedygame.core.adview.modals.AdRequestErrors;

public interface AdLoadCallback {
    void onAdLoaded();

    void onAdLoadFailed(AdRequestErrors cause);

    void onUiiOpened();

    void onUiiClosed();

    void onReadyForRefresh();
}
