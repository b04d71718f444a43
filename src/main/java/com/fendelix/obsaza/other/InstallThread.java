/*
 * Runs the blocking root install of the owner's saved APK off the calling thread, then posts the
 * shell exit code as message.what to the owner's installHandler.
 */
package com.fendelix.obsaza.other;

import android.os.Message;

class InstallThread extends Thread
    {
        final ApkDownloadCallback owner;

        InstallThread(ApkDownloadCallback owner)
        {
            this.owner = owner;
        }

        @Override
        public void run()
        {
            Message message = new Message();
            message.what = ApkDownloadCallback.installApk(owner.appInfo.getApk_fileSavePath());
            owner.installHandler.sendMessage(message);
        }
    }
