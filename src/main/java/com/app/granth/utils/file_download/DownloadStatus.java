package com.app.granth.utils.file_download;

/**
 * UNDEFINED: not downloaded yet; ENQUEUED: the download is waiting or running; COMPLETE: the file
 * is stored. A failed download drops its task, so the book shows UNDEFINED again.
 */
public enum DownloadStatus {
    UNDEFINED,
    ENQUEUED,
    COMPLETE
}
