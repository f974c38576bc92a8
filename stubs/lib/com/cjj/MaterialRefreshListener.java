// Stand-in for the MaterialRefreshLayout library (com.cjj): told when the user pulls to refresh
// or to load more, and when a refresh is finished.
package com.cjj;

public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onfinish() {
    }

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
