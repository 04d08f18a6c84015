// Stand-in for SmartRefreshLayout 1.x's RefreshState (com.scwang.smartrefresh.layout; 1.x is not
// served by Maven Central): the states of a refresh layout, as the served 2.x RefreshState names them.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    ReleaseToTwoLevel, TwoLevelReleased, RefreshReleased, LoadReleased, Refreshing, Loading, TwoLevel,
    RefreshFinish, LoadFinish, TwoLevelFinish
}
