/*
 * Declares the callbacks a list screen implements to show its empty, error, loading and load-more
 * states.
 */
package app.feature.binding.view;

public interface ListContract {

    public interface ListView {
        void showNoDataView();
        void showErrorView(String data);
        void showLoadingView();
        void loadMoreEnd();
        void loadMoreFail();
    }
}
