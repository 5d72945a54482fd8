/*
 * Names the seven refresh and load-more states, from ready and refreshing through to finished.
 */
package com.norreza.android.youqiwu.refreshview;

public enum  XRefreshViewState {
    STATE_READY, STATE_REFRESHING, STATE_NORMAL, STATE_LOADING, STATE_COMPLETE, STATE_FINISHED, STATE_RELEASE_TO_LOADMORE;
}
