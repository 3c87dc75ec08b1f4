package com.lanvafen.v8launcher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lanvafen.meme.R;
import com.lanvafen.v8launcher.utils.UpdateCallback;

/**
 * Shows an update check's result on the settings screen's thread: a newer version is offered for
 * download, otherwise a toast tells that this is the latest version or that the check failed.
 */
class UpdateListener implements UpdateCallback {
    final SettingActivity activity;

    UpdateListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateResult(final int result, final String versionName, final String url) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                show(result, versionName, url);
            }
        });
    }

    void show(int result, String versionName, final String url) {
        if (result == NEW_VERSION) {
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.update_new, versionName))
                    .setPositiveButton(R.string.update_download, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    })
                    .show();
        } else {
            Toast.makeText(activity, result == LATEST ? R.string.update_latest : R.string.update_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
