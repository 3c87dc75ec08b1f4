package com.lanvafen.v8launcher;

import android.os.AsyncTask;

/**
 * Task that loads an application icon and refreshes the adapter when complete.
 */
class IconLoadTask extends AsyncTask<AppItem, Void, AppItem> {
    /**
     * {@link ResolverActivity}
     */
    final ResolverActivity activity;

    /**
     * Contructor
     * 
     * @param activity
     *            {@link ResolverActivity}
     */
    IconLoadTask(ResolverActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(AppItem result) {
        // Runs on the UI thread; the whole adapter is refreshed, not only the row for the loaded
        // item.
        refreshAdapter(result);
    }

    @Override
    protected AppItem doInBackground(AppItem... params) {
        // Only the first item is used; further items are ignored and an empty call throws.
        return loadAppIcon(params);
    }

    /**
     * Refreshes the adapter.
     * 
     * @param result
     *            {@link AppItem}
     */
    protected void refreshAdapter(AppItem result) {
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Loads application icon.
     * 
     * @param params
     *            {@link AppItem}
     * @return {@link AppItem}
     */
    protected AppItem loadAppIcon(AppItem... params) {
        AppItem appItem = params[0];
        // An icon that is already set is kept, so running the task again for the same item skips
        // the load.
        if(appItem.icon == null) {
            appItem.icon = activity.loadIcon(appItem.info);
        }
        return appItem;
    }

}
