/*
 * Enqueues an APK download through DownloadHelper and checks where the file will be saved. It then
 * sends the system's completion broadcast for that download id and expects an install intent to be
 * started.
 */
package com.lorvaria.quan.business.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.business.constants.StoragePaths;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

public class DownloadHelperTest extends AppTestBase {

    @Test
    public void enqueuedApkIsInstalledWhenDownloadCompletes() throws Exception {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        DownloadHelper.getInstance(app).enqueueDownload("game", "http://cdn.example/game.apk", "com.example.game", false);
        // Enqueueing may finish off the main thread, so wait until the shadow manager holds a
        // request.
        await(() -> downloads.getRequestCount() > 0);
        long id;
        // The id is read back from the DownloadManager cursor because the completion broadcast
        // must carry the id the helper actually received.
        try (Cursor cursor = manager.query(new DownloadManager.Query())) {
            cursor.moveToFirst();
            id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        // The destination is the downloads directory plus the name passed as the first argument
        // with ".apk" added: "game" gives game.apk.
        assertEquals(new File(StoragePaths.downloadsDirectory, "game.apk").getPath(),
                shadowOf(downloads.getRequest(id)).getDestination().getPath());

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Gives the main looper time to deliver the broadcast to the helper's receiver before the
        // started activity is read.
        idle(10);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // This MIME type is the platform's type for an installable package, so the intent opens
        // the installer for the downloaded file.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
