/*
 * Lists each activity that answers a HOME intent as an AppItem with its label, and starts the one
 * the user taps. The list shows at once. Each row's icon is filled in later by an IconLoadTask,
 * which uses loadIcon, and getView shows whatever icon the item holds by then.
 */
package com.lanvafen.v8launcher;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The app's own home chooser: every app that handles HOME, with its label and icon. A tapped row
 * starts that home app.
 */
public class ResolverActivity extends ListActivity {
    /**
     * Kept as a field so that a click can map its position back to the AppItem.
     */
    ArrayAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        PackageManager packageManager = getPackageManager();
        ArrayList items = new ArrayList();
        for (Iterator iterator = packageManager.queryIntentActivities(home, 0).iterator(); iterator.hasNext();) {
            ResolveInfo info = (ResolveInfo) iterator.next();
            items.add(new AppItem(info, info.loadLabel(packageManager)));
        }
        // activity_list_item has text1 for the label, filled from AppItem.toString, and an icon
        // view that getView sets below.
        adapter = new ArrayAdapter(this, android.R.layout.activity_list_item, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // An icon that has not loaded yet is null and clears the image, so a recycled row
                // does not keep another app's icon.
                View view = super.getView(position, convertView, parent);
                ((ImageView) view.findViewById(android.R.id.icon)).setImageDrawable(((AppItem) getItem(position)).icon);
                return view;
            }
        };
        setListAdapter(adapter);
        for (int i = 0; i < items.size(); i++) {
            new IconLoadTask(this).execute((AppItem) items.get(i));
        }
    }

    Drawable loadIcon(ResolveInfo info) {
        return info.loadIcon(getPackageManager());
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        ActivityInfo info = ((AppItem) adapter.getItem(position)).info.activityInfo;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Naming the package and class sends the intent to that one activity, so no chooser
        // appears.
        intent.setClassName(info.packageName, info.name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
