// Stand-in for FolioReader (an EPUB reader, not served), written from this app's calls only.
package com.folioreader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Renders nothing itself: openBook hands the book to an EPUB viewer on the device, then reports
 * the reader closed.
 */
public class FolioReader {

    public interface OnClosedListener {
        void onFolioReaderClosed();
    }

    /**
     * aBook must be a content uri the viewer may read (the read permission is granted with it).
     */
    public static void openBook(Activity aActivity, Uri aBook, OnClosedListener aListener) {
        Intent lIntent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(aBook, "application/epub+zip")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            aActivity.startActivity(lIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(aActivity, "No EPUB viewer found", Toast.LENGTH_SHORT).show();
        }
        if (aListener != null) {
            aListener.onFolioReaderClosed();
        }
    }
}
