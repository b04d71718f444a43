/*
 * Receives the exit code of the root install posted by InstallThread. When needed it falls back to
 * the installer in AppStateUtils, reporting state codes to the owning ApkDownloadCallback.
 */
package com.fendelix.obsaza.other;

import android.os.Handler;
import android.os.Message;

import com.fendelix.obsaza.adapter.AppStateUtils;
import com.fendelix.obsaza.tools.AppLogger;

class InstallResultHandler extends Handler
    {
        final ApkDownloadCallback owner;

        InstallResultHandler(ApkDownloadCallback owner)
        {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Exit code 0 still triggers a check: if the package is not installed, code 5 is
            // reported and AppStateUtils.installApk is tried, with code 1 reported if it returns
            // false.
            if (msg.what == 0)
            {
                if (!AppStateUtils.isPackageInstalled(owner.appInfo.getApk_packet(),
                        owner.context))
                {
                    owner.notifyInstallResult(5);

                    boolean result = AppStateUtils.installApk(owner.appInfo.getApk_fileSavePath(), owner.context);
                    if (!result)
                    {
                        owner.notifyInstallResult(1);
                    }
                }
            } else
            {
                // Any non-zero code, including -1 from an exception, goes straight to that
                // installer.
                owner.notifyInstallResult(5);
                boolean result1 = AppStateUtils.installApk(owner.appInfo.getApk_fileSavePath(), owner.context);
                if (!result1)
                {
                    AppLogger.logCode(5);
                    owner.notifyInstallResult(1);
                }
            }
        }
    }
