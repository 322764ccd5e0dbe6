/*
 * Shows download records as a grid of poster cards and turns taps on them into download-service
 * commands, playback or deletion. onBindViewHolder picks a finished or in-progress look from each
 * record's status. The view holder's click listeners look up the tapped record in pdmList by
 * position and send it to the delete dialog, the playback or episode screen, or the resume and
 * retry paths. Commands reach DownloadService as Intents carrying a VideoDownloadInfo built from
 * the record. Records are changed in place (type, downStatus) and their rows redrawn with
 * notifyItemChanged, while file and database cleanup for deletes runs on TaskExecutor.
 */
package com.braletec.cubohue.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.core.file.PosterPathResolver;
import com.braletec.cubohue.core.utils.TaskExecutor;
import com.braletec.cubohue.data.bean.DownloadRecord;
import com.braletec.cubohue.data.bean.DownloadData;
import com.braletec.cubohue.data.bean.DownloadEpisode;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.downservice.movieservice.DownloadRetryManager;
import com.braletec.cubohue.downservice.movieservice.DownloadService;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadService;
import com.braletec.cubohue.downservice.movieservice.VideoDownloadInfo;
import com.braletec.cubohue.downservice.movieservice.TvDownloadManager;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.ui.activity.DownloadedEpisodesActivity;
import com.braletec.cubohue.ui.dialogs.DownloadControlDialog;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.StringFormatter;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.RingtoneFileUtils;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.ImageLoader;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.StorageUtils;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Has a single view type, so every position uses the same card layout and onBindViewHolder can
 * cast to DownloadViewHolder without checking.
 */
public class MovieDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created on the first onCreateViewHolder call and reused for every later card.
     */
    private LayoutInflater inflater;

    /**
     * Positions index straight into this list, and getData hands out this same instance, so a
     * caller's changes to it show up on the next refresh.
     */
    private List<DownloadRecord> pdmList = new ArrayList<>();

    private Activity context;
    /**
     * Read once in the constructor; every card is sized from this value.
     */
    private final int screenWidth;

    public MovieDownloadAdapter(Activity context) {
        this.context = context;
        this.screenWidth = ScreenUtil.getScreenWidth(context);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<DownloadRecord> getData() {
        return pdmList;
    }

    @Override
    public int getItemCount() {
        return pdmList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final DownloadViewHolder viewHolder = (DownloadViewHolder) holder;

        final DownloadRecord record = pdmList.get(position);

        String name = record.fileName;
        // The title is fileName cut just before the first match of a decoded separator, and a
        // second separator is tried only when the first is absent; with no match the whole file
        // name is shown.
        if (name.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            name = name.substring(0, name.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else if (name.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            name = name.substring(0, name.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        viewHolder.titleText.setText(name);

        // The cover path is derived from the record's download address. A local cover is used when
        // that file exists, otherwise the remote downPosterUrl; both use the same placeholder.
        String posterPath = PosterPathResolver.getCoverPath(new File(record.getAddress()));

        if (new File(posterPath).exists()) {
            ImageLoader.load(AppContext.getContext(), viewHolder.poster, posterPath, R.drawable.w19between_idiom);
        } else {
            ImageLoader.load(AppContext.getContext(), viewHolder.poster, record.downPosterUrl, R.drawable.w19between_idiom);
        }
        // Status 8 selects the finished look and any other status the progress look; the container
        // click handler makes the same test, so the tap action matches what is drawn.
        if(record.getDownStatus() == 8){
            this.setDownFileType_finish(record, viewHolder);
        }else {
            this.setDownFileType_progress(record, viewHolder);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.i18request_truncation, parent, false);
        return new DownloadViewHolder(view);
    }

    /**
     * An inner class so its listeners can read pdmList and screenWidth and call the adapter's
     * private methods.
     */
    private class DownloadViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;

        ImageView poster;
        TextView titleText;

        AppCompatImageView deleteButton;

        LinearLayout progressLayout;
        LinearLayout bottomLayout;

        TextView percentText;
        TextView speedText;
        TextView statusText;

        public DownloadViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.dlsO);
            poster = itemView.findViewById(R.id.dNxo);
            titleText = itemView.findViewById(R.id.dgQo);
            deleteButton = itemView.findViewById(R.id.dDIS);

            progressLayout = itemView.findViewById(R.id.dhuS);
            percentText = itemView.findViewById(R.id.daHw);
            speedText = itemView.findViewById(R.id.dloY);
            statusText = itemView.findViewById(R.id.dENZ);
            bottomLayout = itemView.findViewById(R.id.dFYr);

            // Three cards share the width left after a 64 margin: a screen width of 1080 gives
            // (1080 - 64) / 3 = 338, and a height of 338 * 268 / 182 = 497 after integer division.
            int width = (screenWidth - 64) / 3;

            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            containerParams.width = width;
            containerParams.height = width * 268 / 182;
            container.setLayoutParams(containerParams);

            // The caption strip takes the card width and wraps its height to its content.
            ViewGroup.LayoutParams bottomParams = bottomLayout.getLayoutParams();
            bottomParams.width = width;
            bottomParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomLayout.setLayoutParams(bottomParams);

            // Listeners are set once per holder. They read the position when tapped, so a recycled
            // holder acts on whichever row it shows at that moment.
            bindClickListeners();
        }

        private void bindClickListeners() {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record is looked up at tap time, not captured at bind time, so it
                    // matches the holder's current position.
                    int position = getLayoutPosition();
                    DownloadRecord record = pdmList.get(position);
                    setDeleteItem(record, position);
                    AnalyticsReporter.reportIntPairAlt(3, 1);
                }
            });

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    DownloadRecord record = pdmList.get(position);
                    // The same status-8 split as onBindViewHolder: a finished record opens
                    // playback, any other goes to the resume and retry logic.
                    if (record.getDownStatus() == 8) {
                        setEndClick(record);
                    } else {
                        setProgressClick(record, position);
                    }
                }
            });
        }
    }

    /**
     * 删除项回收
     */
    private void setDeleteItem(final DownloadRecord pdm, final int position) {
        // Tells the dialog whether the record is in status 8.
        boolean isFinished = false;
        if (pdm.getDownStatus() == 8) {
            isFinished = true;
        }
        // The title falls back to fileName when title is null.
        DownloadControlDialog downloadCtrlDialog = new DownloadControlDialog(context, pdm.getMovie_id(), pdm.title == null ? pdm.fileName : pdm.title, 0, 0, isFinished);
        downloadCtrlDialog.setOnActionListener(new DownloadControlDialog.OnActionListener() {
            @Override
            public void onDelete() {
                // Removes the row at the position captured when the dialog was opened and redraws
                // the whole list. Database and file cleanup follow in sendDeleteFileInfo.
                pdmList.remove(position);
                MovieDownloadAdapter.this.notifyDataSetChanged();
                //发送删除事件
                sendDeleteFileInfo(pdm);
                AnalyticsReporter.reportIntPairAlt(4, 1);
            }

            @Override
            public void onCancel(DownloadData downloadData) {

            }

            @Override
            public void onPriority() {
                // Forwards the priority request for the same record and position.
                sendPriority_D(pdm, position);
            }
        });
        downloadCtrlDialog.show();
    }

    private void setProgressClick(final DownloadRecord record, final int position) {
        // A type 3 record that is not in status 16, 1 or 500 is first checked on disk. If its file
        // exists, it is marked type 6 and status 8, saved with Replace and redrawn with no service
        // call. Otherwise its download is started again.
        if (record.type == 3 && record.getDownStatus() != 16 && record.getDownStatus() != 1 && record.getDownStatus() != 500) {
            File file = new File(record.getAddress());
            if (file.exists()) {
                record.type = 6;
                record.setDownStatus(8);
                LiteOrmHelper.getInstance().update(record, ConflictAlgorithm.Replace);
                this.notifyItemChanged(position, 0);
                return;
            }
            sendDownloadService(record, position);
        } else {
            // A type 5 record is reset to type 1 and redrawn, then handed back to
            // MovieDownloadManager to be requested again.
            if (record.type == 5) {
                record.type = 1;
                this.notifyItemChanged(position, 0);
                MovieDownloadManager.getInstance().requestDownload(record);
                return;
            }
            // The status checks come before the type checks, so a type 6 or type 1 record in
            // status 16, 1 or 500 goes to retry or waiting handling instead of its type branch.
            if (record.getDownStatus() == 16) {
                sendDownloadErrorService(record, position);
            } else if (record.getDownStatus() == 1) {
                sendDownloadWattingService(record, position);
            } else if (record.getDownStatus() == 500) {
                sendDownloadErrorService(record, position);
            } else if (record.type == 6) {
                // Type 6 only changes the in-memory status to 8 and redraws; unlike the type 3
                // branch, nothing is written to the database here.
                record.setDownStatus(8);
                this.notifyItemChanged(position, 0);
            } else if (record.type == 1 || record.type == 7 || record.type == 2) {
                sendDownloadService(record, position);
                // After the service command, both download managers are told to move their queues
                // forward.
                MovieDownloadManager.getInstance().scheduleNext();
                TvDownloadManager.getInstance().updateQueue();
            }

        }
    }


    /*优先下载*/
    public void sendPriority_D(DownloadRecord data, int position) {
        VideoDownloadInfo videoInfo = this.getFileMovieInfo(data);
        // An empty URL makes MovieDownloadManager request the record, but the priority Intent
        // below is still sent with the info built before that call.
        if (TextUtils.isEmpty(videoInfo.url)) {
            MovieDownloadManager.getInstance().requestDownload(data);
        }

        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(MovieDownloadService.ACTION_PRIORITY);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), videoInfo);
        // From API 26 a background service start must use startForegroundService, and Android then
        // expects the service to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private void setEndClick(final DownloadRecord record) {
        // videofrom 0 opens the player directly; any other value opens the downloaded-episodes
        // screen for the movie id.
        if (record.videofrom == 0) {
            IntentLauncher.openPlayerIfDownloaded(context, record.getMovie_id(), record.title, 1, 2, "", "", false);
            AnalyticsReporter.reportIntPairAlt(2, 1);
        } else {
            DownloadedEpisodesActivity.startMyActivity(context, record.getMovie_id(), record.title, 0);
        }
    }


    private void sendDownloadErrorService(DownloadRecord record, int position) {
        AnalyticsReporter.reportIntPairAlt(7, 1);
        this.getFileMovieInfo(record);
        // The row switches to status 1 and is redrawn at once; DownloadRetryManager then retries
        // the record.
        record.downStatus = 1;
        this.notifyItemChanged(position, 0);
        DownloadRetryManager.getInstance().retry(record);
    }

    private void sendDownloadService(DownloadRecord record, int position) {

        VideoDownloadInfo data = this.getFileMovieInfo(record);
        // A null URL ends the call quietly, with no status change and no redraw.
        if (data.url == null) {
            return;
        }

        // Each tap flips the status. Any status other than 300 becomes 300, and 300 becomes 1, so
        // status 2 turns into 300 and a second tap turns it into 1. The Intent still carries
        // data.status, the value from before the flip.
        if (data.status != 300) {
            AnalyticsReporter.reportIntPairAlt(5, 1);
            record.setDownStatus(300);
        } else {
            record.downStatus = 1;
            AnalyticsReporter.reportIntPairAlt(6, 1);
        }
        this.notifyItemChanged(position, 0);
        this.sendCommandToDownload(MovieDownloadService.ACTION_DOWNLOAD, data);
    }

    /**
     * The status is forced to 300 before the command is sent, but the info sent still holds the
     * status from before the change.
     */
    private void sendDownloadWattingService(DownloadRecord record, int position) {
        VideoDownloadInfo data = this.getFileMovieInfo(record);
        record.downStatus = 300;
        this.sendCommandToDownload(MovieDownloadService.ACTION_DOWNLOAD, data);
        this.notifyItemChanged(position, 0);
    }

    /**
     * Shared by the download paths; uses the same API 26 foreground-start split as the priority
     * and delete commands.
     */
    private void sendCommandToDownload(String command, VideoDownloadInfo data) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        intent.setAction(command);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Packs a movie record for the service. name joins the movie id, a decoded separator, fileName
     * and a decoded suffix, and videoFrom is always 0 here, against 2 for episodes.
     */
    private VideoDownloadInfo getFileMovieInfo(DownloadRecord record) {
        VideoDownloadInfo cb = new VideoDownloadInfo();
        cb.status = record.downStatus;
        cb.name = record.getMovie_id() + StringDecoder.decode(new byte[]{}, new byte[]{}) + record.fileName + StringDecoder.decode(new byte[]{}, new byte[]{});
        cb.url = record.downUrl;
        cb.movieId = record.getMovie_id();
        cb.path = record.path;
        cb.videoFrom = 0;
        cb.rights = record.getSpare3();
        return cb;
    }

    private void setDownFileType_progress(final DownloadRecord record, DownloadViewHolder holder) {
        // Speed and percent start hidden; only the status-2 branch below shows them again.
        holder.progressLayout.setVisibility(View.VISIBLE);
        holder.speedText.setVisibility(View.GONE);
        holder.percentText.setVisibility(View.GONE);
        long downloadedBytes = record.getLoadingLength();
        long totalBytes = record.getTotalSize();

        // Computed before totalBytes is checked. With a total of 0 the result is NaN or Infinity,
        // so that case uses record.getProgress() instead. Example: 512 of 2048 bytes gives 25.0.
        double percent = Math.abs(((double) downloadedBytes / (double) totalBytes) * 100);

        // Only a positive total whose ratio reaches or passes 100 shows a fixed "100%".
        if (totalBytes > 0 && percent >= 100) {
            holder.percentText.setText("100%");
        } else {

            if (totalBytes == 0 || totalBytes < 0) {
                holder.percentText.setText(record.getProgress() + "%");
            } else {
                holder.percentText.setText(StringFormatter.format("", percent) + "%");
            }
        }

        long speed = record.getSpeed();
        holder.speedText.setText(AppContext.formatSpeed(speed) + "");

        // The status text is chosen by type first, then by status. Texts come from StringDecoder
        // by numeric id.
        if (record.type == 1
                || record.type == 2
                || record.type == 3) {
            if (record.getDownStatus() == 2) {
                holder.statusText.setText(StringDecoder.getInstance().getText(18));
                holder.speedText.setVisibility(View.VISIBLE);
                holder.percentText.setVisibility(View.VISIBLE);
            } else if (record.type == 2 || record.type == 1) {
                if (record.getDownStatus() == 0 || record.getDownStatus() == 111 || record.getDownStatus() == 1) {
                    holder.statusText.setText(StringDecoder.getInstance().getText(481));
                } else {
                    holder.statusText.setText(StringDecoder.getInstance().getText(293));
                }
            } else if (record.getDownStatus() == 1 || record.getDownStatus() == 111) {
                holder.statusText.setText(StringDecoder.getInstance().getText(481));
            } else if (record.getDownStatus() == 300) {
                holder.statusText.setText(StringDecoder.getInstance().getText(293));
            } else if (record.getDownStatus() == 500) {
                holder.statusText.setText(StringDecoder.getInstance().getText(748));
            } else if (record.getDownStatus() == 16 || record.getDownStatus() == 700) {

                // Status 16 or 700 shows one of two error texts, depending on whether
                // error_Analytical_Info contains a decoded marker.
                if (!TextUtils.isEmpty(record.error_Analytical_Info)
                        && record.error_Analytical_Info.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    holder.statusText.setText(StringDecoder.getInstance().getText(752));
                } else {
                    holder.statusText.setText(StringDecoder.getInstance().getText(557));
                }

            }

        } else if (record.type == 4 || record.type == 5) {
            holder.statusText.setText(StringDecoder.getInstance().getText(557));
        } else if (record.type == 7) {
            holder.statusText.setText(StringDecoder.getInstance().getText(293));
        }

    }

    private void setDownFileType_finish(final DownloadRecord record, DownloadViewHolder holder) {
        // Both branches hide the progress layout, so a finished card shows only its poster and
        // title.
        if (record.videofrom == 1) {
            holder.progressLayout.setVisibility(View.GONE);
        } else {
            holder.progressLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The background task removes the database rows and files. The delete command at the end of
     * this method is sent straight away on the calling thread, so the service can receive it
     * before the files are gone.
     */
    private void sendDeleteFileInfo(final DownloadRecord record) {
        //删除文件回收
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LiteOrmHelper.getInstance().delete(new WhereBuilder(DownloadRecord.class, "", record.id + ""));
                try {
                    // For videofrom 0 the record is a single video. The folders holding its
                    // companion file and its download address are deleted, then two title-based
                    // entries under the app's external download folder.
                    if (record.videofrom == 0) {

                        String companionPath = record.getAddress() + StringDecoder.decode(new byte[]{}, new byte[]{});

                        File companionFile = new File(companionPath);
                        if (companionFile.exists()) {
                            // Deletes the whole parent folder, not just the single file.
                            String fatherPath = companionFile.getParent();
                            RingtoneFileUtils.deletePath(fatherPath);
                        }

                        String address = record.getAddress();

                        File tsFile = new File(address);
                        if (tsFile.exists()) {

                            String fatherPath = tsFile.getParent();
                            RingtoneFileUtils.deletePath(fatherPath);
                        }

                        String titleFilePath = StorageUtils.getExternalFilesDownloadPath(context) + "/"
                                + record.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{});

                        File titleFile = new File(titleFilePath);
                        if (titleFile.exists()) {
                            RingtoneFileUtils.deleteDirectory(titleFile.getPath());
                        }
                        String otherTitleFilePath = StorageUtils.getExternalFilesDownloadPath(context) + "/"
                                + record.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{});

                        File otherTitleFile = new File(otherTitleFilePath);
                        if (otherTitleFile.exists()) {
                            RingtoneFileUtils.deleteDirectory(otherTitleFile.getPath());
                        }
                        System.out.println();
                    } else {

                        // For other videofrom values, every episode saved under the movie id is
                        // removed from the database first. Then each episode's folders are deleted
                        // and its own delete command is sent with videoFrom 2.
                        List<DownloadEpisode> fileTvList = TvDownloadManager.getInstance().getEpisodes(record.getMovie_id());
                        LiteOrmHelper.getInstance().delete(fileTvList);
                        for (int i = 0; i < fileTvList.size(); i++) {
                            DownloadEpisode fileTv = fileTvList.get(i);

                            String companionPath = fileTv.getAddress() + StringDecoder.decode(new byte[]{}, new byte[]{});

                            File companionFile = new File(companionPath);
                            if (companionFile.exists()) {
                                String fatherPath = companionFile.getParent();
                                RingtoneFileUtils.deletePath(fatherPath);
                            }

                            String address = fileTv.getAddress();

                            File tsFile = new File(address);
                            if (tsFile.exists()) {

                                String fatherPath = tsFile.getParent();
                                RingtoneFileUtils.deletePath(fatherPath);
                            }
                            VideoDownloadInfo videoInfo = getFileMovieTVInfo(fileTv);
                            Intent intent = new Intent(context, DownloadService.class);
                            intent.setAction(MovieDownloadService.ACTION_DELETE);
                            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), videoInfo);
                            if (Build.VERSION.SDK_INT >= 26) {
                                context.startForegroundService(intent);
                            } else {
                                context.startService(intent);
                            }
                        }
                        System.out.println();
                    }

                }catch (Exception e){

                }

            }
        });
        // Sent for every record, whatever its videofrom, after the task is queued.
        VideoDownloadInfo fileMovie = getFileMovieInfo(record);
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(MovieDownloadService.ACTION_DELETE);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), fileMovie);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * The episode version of getFileMovieInfo: name is the episode's fileName as is, movieId comes
     * from the TV id, and videoFrom is 2.
     */
    private VideoDownloadInfo getFileMovieTVInfo(DownloadEpisode record) {
        VideoDownloadInfo cb = new VideoDownloadInfo();
        cb.status = record.downStatus;
        cb.name = record.fileName;
        cb.url = record.downUrl;
        cb.movieId = record.getTvId();
        cb.path = record.path;
        cb.videoFrom = 2;
        cb.rights = record.getSpare3();
        return cb;
    }

    public void setData(List<DownloadRecord> pdmList) {
        // Swaps the list reference without notifying, so the grid shows the new list only after a
        // notify call.
        this.pdmList = pdmList;
    }
}
