package com.braletec.cubohue.data.bean;

/**
 * A downloaded movie, or the folder row of a downloaded series (LiteOrm table, queried by "movie_id").
 * It is the download record the download grid (MovieDownloadAdapter) lists.
 */
public class DownloadItem extends DownloadRecord {

    public void setMovie_id(String movie_id) {
        this.movieId = movie_id;
    }
}
