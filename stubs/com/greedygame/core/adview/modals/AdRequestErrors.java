// Stand-in for the GreedyGame SDK (com.greedygame.core); only what the project calls.
package com.greedygame.core.adview.modals;

public enum AdRequestErrors {
    NO_FILL
}
