/*
 * Shows a list of options with one preselected and reports the pick through a ColorOptionCallback.
 * start passes its arguments through static fields rather than the intent, so each instance reads
 * whatever the most recent start call set. The rows come from OptionsAdapter, which is built with
 * this activity.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvafen.meme.R;

public class SingleSelectActivity extends Activity implements View.OnClickListener {
    private ListView listView;
    private OptionsAdapter adapter;
    /**
     * Set by start; initViews shows title in the header.
     */
    private static String title, backText;
    static String[] options;
    static int selectedIndex;
    static ColorOptionCallback listener;

    /**
     * Must be used instead of launching the activity directly, or the static fields keep their
     * earlier or null values.
     */
    static public void start(Context context, String title,
                             String backText, String[] options,
                             int selectedIndex, ColorOptionCallback listener) {
        SingleSelectActivity.title = title;
        SingleSelectActivity.backText = backText;
        SingleSelectActivity.options = options;
        SingleSelectActivity.selectedIndex = selectedIndex;
        SingleSelectActivity.listener = listener;
        Intent intent = new Intent(context, SingleSelectActivity.class);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.single_select_layout);

        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    LayoutInflater inflater;

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        findViewById(R.id.back_btn).setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list);
        adapter = new OptionsAdapter(this);

        listView.setAdapter(adapter);

        inflater = LayoutInflater.from(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    public void onClick(View v) {
        // Back only finishes the activity; it does not call listener.
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    OptionViewHolder adapterHolder;
    View.OnClickListener optionClickListener = new OptionClickListener(this);


}
