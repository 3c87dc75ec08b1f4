/*
 * Runs finishTask on its looper for each BitmapTask sent with message code 65536, the code
 * BitmapTask uses after a successful load; it ignores every other code.
 */
package com.lanvafen.v8launcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TaskResultHandler extends Handler {

    TaskResultHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 65536:
                BitmapTask task = (BitmapTask) msg.obj;
                BitmapTaskManager.finishTask(task);
                break;

            default:
                break;
        }
    }

}
