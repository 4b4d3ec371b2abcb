package com.app.granth.utils.file_download;

import com.app.granth.dashboard.model.BookDescriptionModel;

/**
 * One downloadable file of a book, stored as JSON by FileDownloader. fileType is "sample" or
 * "purchased"; taskId is the WorkManager request id once the download is enqueued.
 */
public class DownloadTask {
    private String taskId;
    private String bookId;
    private String bookName;
    private String url;
    private String fileType;
    private DownloadStatus status;
    private String filePath;

    /**
     * A not yet downloaded task: the sample file for "sample", the full book otherwise.
     */
    public static DownloadTask defaultBook(BookDescriptionModel aBook, String aFileType) {
        DownloadTask lTask = new DownloadTask();
        lTask.bookId = String.valueOf(aBook.getBookId());
        lTask.bookName = aBook.getName();
        lTask.url = "sample".equals(aFileType) ? aBook.getFileSamplePath() : aBook.getFilePath();
        lTask.fileType = aFileType;
        lTask.status = DownloadStatus.UNDEFINED;
        return lTask;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String aTaskId) {
        taskId = aTaskId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileType() {
        return fileType;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus aStatus) {
        status = aStatus;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String aFilePath) {
        filePath = aFilePath;
    }
}
