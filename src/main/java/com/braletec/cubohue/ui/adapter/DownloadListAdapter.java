/*
 * Drives a RecyclerView list of DownloadItem rows that all share one layout, and picks an
 * in-progress or a finished presentation per row by whether the item's movie id is empty.
 * In-progress rows show a pending count that is gathered from the database on a worker thread and
 * posted back to the main thread. Finished rows show the size on disk and, for episode lists, how
 * many of their episodes have type 6. Row clicks go to the player, the episode screen or the
 * downloading screen depending on status 8. Deleting goes through a dialog, drops the row from
 * datas, then removes database rows and files on a worker thread while DownloadService is sent
 * ACTION_DELETE intents.
 */
package com.braletec.cubohue.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.core.file.PosterPathResolver;
import com.braletec.cubohue.core.utils.TaskExecutor;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.DownloadEpisode;
import com.braletec.cubohue.data.bean.DownloadItem;
import com.braletec.cubohue.data.bean.OptionItem;
import com.braletec.cubohue.data.db.LiteOrmHelper;
import com.braletec.cubohue.downservice.movieservice.DownloadService;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.downservice.movieservice.MovieFileInfo;
import com.braletec.cubohue.ui.activity.DownloadedEpisodesActivity;
import com.braletec.cubohue.ui.activity.DownloadingActivity;
import com.braletec.cubohue.ui.dialogs.DeleteDialog;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.ImageLoader;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.Prefs;
import com.braletec.cubohue.util.RingtoneFileUtils;
import com.braletec.cubohue.util.StorageUtils;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.StringFormatter;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Can be null when the adapter is built before a view exists. onCreateViewHolder then fills it
     * from the parent, so methods that run after that point can rely on it.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing list whose indices are the adapter positions. setDatas replaces its contents, and
     * the delete dialog removes entries from it.
     */
    private List<DownloadItem> datas = new ArrayList<>();
    /**
     * When true, the pause hint layout is hidden on in-progress rows even on the first showing
     * that the preference flag would otherwise allow.
     */
    private boolean isonresume = false;

    public DownloadListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Counts rows in both the DownloadEpisode and DownloadItem tables whose type is not 6. For
     * example, episodes of types 1, 6 and 2 plus items of types 6 and 0 give 3. The callback fires
     * on the worker thread, so the caller must move any view work to the main thread.
     */
    private void getDowlingNum(final ProgressCallback progressCallback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<DownloadEpisode> tempList = LiteOrmHelper.getInstance().query(DownloadEpisode.class);
                List<DownloadItem> tempList2 = LiteOrmHelper.getInstance().query(DownloadItem.class);
                int num = 0;
                for (int i = 0; i < tempList.size(); i++) {
                    DownloadEpisode down = tempList.get(i);
                    if (down.type != 6) {
                        num += 1;
                    }
                }

                for (int i = 0; i < tempList2.size(); i++) {
                    DownloadItem down = tempList2.get(i);
                    if (down.type != 6) {
                        num += 1;
                    }
                }
                if (progressCallback != null) {
                    progressCallback.onCount(num);
                }
            }
        });
    }

    /**
     * Counts the episodes under one list id whose type is 6, on the calling thread, which is the
     * main thread during binding. Episodes of types 6, 6 and 2 give 2.
     */
    private int getEndTTNum(String id) {
        List<DownloadEpisode> tempList = MovieDownloadManager.getInstance().getItemsByListId(id);
        int num = 0;
        for (int i = 0; i < tempList.size(); i++) {
            DownloadEpisode down = tempList.get(i);
            if (down.type == 6) {
                num += 1;
            }
        }
        return num;
    }

    /**
     * Builds the payload for a DownloadService delete request for a single item. The name joins
     * the movie id and the file name with decoded separators. videoFrom is fixed at 0 whatever the
     * item's videofrom is.
     */
    private MovieFileInfo getFileMovieInfo(DownloadItem downloadItem) {
        MovieFileInfo fileInfo = new MovieFileInfo();
        fileInfo.status = downloadItem.downStatus;
        fileInfo.name = downloadItem.getMovie_id() + StringDecoder.decode(new byte[]{}, new byte[]{})
                + downloadItem.fileName + StringDecoder.decode(new byte[]{}, new byte[]{});
        fileInfo.url = downloadItem.downUrl;
        fileInfo.movieId = downloadItem.getMovie_id();
        fileInfo.path = downloadItem.path;
        fileInfo.videoFrom = 0;
        return fileInfo;
    }


    /**
     * Episode form of the payload: the name is the episode file name as stored, movieId comes from
     * the tv id, and videoFrom keeps its default.
     */
    private MovieFileInfo getFileMovieTVInfo(DownloadEpisode downloadItem) {
        MovieFileInfo fileInfo = new MovieFileInfo();
        fileInfo.status = downloadItem.downStatus;
        fileInfo.name = downloadItem.fileName;
        fileInfo.url = downloadItem.downUrl;
        fileInfo.movieId = downloadItem.getTvId();
        fileInfo.path = downloadItem.path;
        return fileInfo;
    }


    /**
     * Deletion has two halves. A worker thread removes the database rows and files, while the
     * calling thread sends the item's own ACTION_DELETE intent at once. Nothing fixes the order in
     * which the two halves finish.
     */
    private void sendDeleteFileInfo(final DownloadItem item) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LiteOrmHelper.getInstance().delete(new WhereBuilder(DownloadItem.class, "", new String[]{"" + item.id}));

                try {
                    // With videofrom 0 the item is one download. The parent folders of its
                    // address-based paths are removed, along with any folder under the external
                    // download directory named after the title.
                    if (item.videofrom == 0) {
                        String filesPath = item.getAddress() + StringDecoder.decode(new byte[]{}, new byte[]{});
                        File file = new File(filesPath);
                        if (file.exists()) {
                            RingtoneFileUtils.deletePath(file.getParent());
                        }

                        File filesp = new File(item.getAddress());
                        if (filesp.exists()) {
                            RingtoneFileUtils.deletePath(filesp.getParent());
                        }
                        String path = StorageUtils.getExternalFilesDownloadPath(context) + "/" + item.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{});
                        File ts_fileql = new File(path);
                        if (ts_fileql.exists()) {
                            RingtoneFileUtils.deleteDirectory(ts_fileql.getPath());
                        }

                        path = StorageUtils.getExternalFilesDownloadPath(context) + "/" + item.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{});
                        ts_fileql = new File(path);
                        if (ts_fileql.exists()) {
                            RingtoneFileUtils.deleteDirectory(ts_fileql.getPath());
                        }

                        System.out.println();
                    } else {
                        // Otherwise the item stands for a list of episodes. The episodes are
                        // loaded, their rows deleted as a batch, and then each episode's files are
                        // removed and its own delete intent is sent to the service.
                        List<DownloadEpisode> tempList = MovieDownloadManager.getInstance().getItemsByListId(item.getMovie_id());
                        LiteOrmHelper.getInstance().delete(tempList);//删除所以集数
                        for (int i = 0; i < tempList.size(); i++) {
                            DownloadEpisode tem = tempList.get(i);

                            String filesPath = tem.getAddress() + StringDecoder.decode(new byte[]{}, new byte[]{});
                            File file = new File(filesPath);
                            if (file.exists()) {
                                RingtoneFileUtils.deletePath(file.getParent());
                            }

                            File filesp = new File(tem.getAddress());
                            if (filesp.exists()) {
                                RingtoneFileUtils.deletePath(filesp.getParent());
                            }

                            MovieFileInfo movieinfo = getFileMovieTVInfo(tem);
                            Intent intent = new Intent(context, DownloadService.class);
                            intent.setAction(DownloadService.ACTION_DELETE);
                            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), movieinfo);

                            // From API 26 a service started while the app may be in the background
                            // must go through startForegroundService. The service is then expected
                            // to call startForeground itself.
                            if (Build.VERSION.SDK_INT >= 26) {
                                context.startForegroundService(intent);
                            } else {
                                context.startService(intent);
                            }
                        }

                        System.out.println();
                    }
                } catch (Exception e) {
                }
            }
        });

        // This intent is built from the item itself and goes out on the calling thread, separate
        // from the per-episode intents sent by the worker.
        MovieFileInfo movieinfo = getFileMovieInfo(item);
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(DownloadService.ACTION_DELETE);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), movieinfo);

        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }


    }


    /**
     * Status 8 opens the dialog in its finished mode. The dialog title falls back to the file name
     * when there is no title.
     */
    private void setDeleteItem(final DownloadItem item, final int position) {

        boolean isFinish = false;

        if (item.getDownStatus() == 8) {//完成
            isFinish = true;
        }
        DeleteDialog dialog = new DeleteDialog(context, item.getMovie_id(), item.title == null ? item.fileName : item.title, 0, 0, isFinish);
        dialog.setDeleteListener(new DeleteDialog.DeleteListener() {
            @Override
            public void onDelete() {//直接删除
                // The row is removed and the whole list refreshed before cleanup starts, so the UI
                // updates without waiting for file deletion.
                datas.remove(position);
                notifyDataSetChanged();
                sendDeleteFileInfo(item);
                AnalyticsReporter.reportIntPairAlt(4, 1);
            }

            @Override
            public void onOption(OptionItem dialog) {
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();

    }


    /**
     * Single-method callback for getDowlingNum. onCount is called off the main thread.
     */
    interface ProgressCallback {
        void onCount(int count);
    }

    /**
     * Finished layout: progress widgets are hidden, and the size and delete area are shown.
     */
    private void setDownFileType_finish(DownloadItem bean, DownloadViewHolder finishViewHolder) {

        finishViewHolder.nameText.setVisibility(View.GONE);
        finishViewHolder.progressLayout.setVisibility(View.GONE);
        finishViewHolder.progressBar.setVisibility(View.GONE);
        finishViewHolder.sizeText.setVisibility(View.VISIBLE);
        finishViewHolder.deleteLayout.setVisibility(View.VISIBLE);
        finishViewHolder.posterImage.setVisibility(View.GONE);

        File filesPath = new File(bean.getAddress());
        // This raw length is replaced in every branch below. It only sets the variable's starting
        // value.
        long size = filesPath.length();

        if (bean.videofrom == 0) {
            File mfile = null;

            // When the address contains the decoded marker, the download sits inside a folder, so
            // the whole parent directory is measured. Otherwise only the single file is measured.
            if (bean.getAddress().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                mfile = filesPath.getParentFile();
                size = PosterPathResolver.getDirSize(mfile);
            } else {
                size = PosterPathResolver.getFileSize(filesPath);
            }

            finishViewHolder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            // For episode lists the address is measured as a directory and the type-6 episode
            // count is shown. finishButton is shown here instead of deleteButton, so the
            // deleteLayout click handler does nothing on these rows.
            size = PosterPathResolver.getDirSize(filesPath);
            finishViewHolder.episodeCountText.setVisibility(View.VISIBLE);
            int eqtTotal = getEndTTNum(bean.getMovie_id());
            finishViewHolder.episodeCountText.setText("" + eqtTotal);
            finishViewHolder.finishButton.setVisibility(View.VISIBLE);
        }

        // Turns the byte count into readable text using the application context.
        String s = RingtoneFileUtils.formatFileSize(App.getApp(), size);
        finishViewHolder.sizeText.setText(s);
    }


    private void setDownFileType_progress(DownloadItem bean, final DownloadViewHolder mProgressFileViewHolder) {

        // The count arrives from a worker thread and is posted to the main thread. countText is
        // checked again there because the holder may have been rebound in the meantime.
        getDowlingNum(new ProgressCallback() {
            @Override
            public void onCount(final int count) {
                TaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressFileViewHolder.countText != null) {
                            mProgressFileViewHolder.countText.setText(count + "");
                        }
                    }
                });
            }
        });

        mProgressFileViewHolder.countText.setVisibility(View.VISIBLE);
        mProgressFileViewHolder.posterImage.setVisibility(View.GONE);
        mProgressFileViewHolder.progressLayout.setVisibility(View.VISIBLE);
        mProgressFileViewHolder.progressBar.setVisibility(View.VISIBLE);
        mProgressFileViewHolder.percentText.setVisibility(View.GONE);
        mProgressFileViewHolder.nameText.setVisibility(View.VISIBLE);

        mProgressFileViewHolder.titleView.setText(StringDecoder.getInstance().getString(18));
        long downOffset = bean.getLoadingLength();
        long downAllTotal = bean.getTotalSize();

        // Starts with the normal status colour. The failure branch below swaps it for aBi.
        mProgressFileViewHolder.statusText.setTextColor(AppContext.getColor(R.color.aAl));

        // Percent downloaded: 250 of 1000 bytes gives 25.0. A zero total makes this NaN or
        // infinity, which is why every use below checks the total first.
        double doubledownAllTotal = Math.abs(((double) downOffset / (double) downAllTotal) * 100);

        // A positive total with an offset at or past the total is shown as exactly 100%, so
        // overshoot never shows a value above 100.
        if (downAllTotal > 0 && doubledownAllTotal >= 100) {
            mProgressFileViewHolder.percentText.setText("100%");
        } else {
            // With no usable total, the stored integer progress is shown instead of the computed
            // ratio.
            if (downAllTotal == 0 || downAllTotal < 0) {
                mProgressFileViewHolder.percentText.setText(bean.getProgress() + "%");
            } else {
                String d = StringFormatter.format("", doubledownAllTotal);
                mProgressFileViewHolder.percentText.setText(d + "%");
            }
        }


        // The bar always follows the stored integer progress, even when the text shows the
        // computed ratio.
        mProgressFileViewHolder.progressBar.setProgress(bean.getProgress());
        int type = bean.type;

        // For types 1 to 3, status 2 shows the formatted speed. Types 1 and 2 then show string 481
        // for statuses 0, 1 and 111 and string 293 for anything else. Type 3 maps statuses 1 and
        // 111 to 481, 300 to 293, 500 to 748, and 16 or 700 to an error message.
        if (type == 1 || type == 2 || type == 3) {
            if (bean.getDownStatus() == 2) {
                mProgressFileViewHolder.speedText.setVisibility(View.VISIBLE);
                long speed = bean.getSpeed();
                mProgressFileViewHolder.speedText.setText(AppContext.formatSpeed(speed) + "");
                mProgressFileViewHolder.speedText.setTextColor(AppContext.getColor(R.color.aee));
            } else if (bean.type == 2 || bean.type == 1) {
                if (bean.getDownStatus() != 0
                        && bean.getDownStatus() != 111
                        && bean.getDownStatus() != 1) {
                    mProgressFileViewHolder.statusText.setVisibility(View.VISIBLE);
                    mProgressFileViewHolder.statusText.setText(StringDecoder.getInstance().getString(293));
                } else {
                    mProgressFileViewHolder.speedText.setVisibility(View.VISIBLE);
                    mProgressFileViewHolder.speedText.setText(StringDecoder.getInstance().getString(481));
                }
            } else {
                if (bean.getDownStatus() == 1 || bean.getDownStatus() == 111) {
                    mProgressFileViewHolder.speedText.setVisibility(View.VISIBLE);
                    mProgressFileViewHolder.speedText.setText(StringDecoder.getInstance().getString(481));
                } else if (bean.getDownStatus() == 300) {
                    mProgressFileViewHolder.statusText.setVisibility(View.VISIBLE);
                    mProgressFileViewHolder.statusText.setText(StringDecoder.getInstance().getString(293));
                } else if (bean.getDownStatus() == 500) {
                    mProgressFileViewHolder.statusText.setVisibility(View.VISIBLE);
                    mProgressFileViewHolder.statusText.setText(StringDecoder.getInstance().getString(748));
                } else if (bean.getDownStatus() == 16 || bean.getDownStatus() == 700) {
                    mProgressFileViewHolder.statusText.setTextColor(AppContext.getColor(R.color.aBi));
                    //根据解析的错误信息显示不同的提示语
                    if (!TextUtils.isEmpty(bean.error_Analytical_Info)) {
                        // A substring match on the decoded marker selects message 752. Any other
                        // text, or empty or null info, falls back to 557.
                        if (bean.error_Analytical_Info.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            mProgressFileViewHolder.statusText.setVisibility(View.VISIBLE);
                            mProgressFileViewHolder.statusText.setText(StringDecoder.getInstance().getString(752));
                        } else {
                            mProgressFileViewHolder.statusText.setVisibility(View.VISIBLE);
                            mProgressFileViewHolder.statusText.setText(StringDecoder.getInstance().getString(557));
                        }
                    } else {
                        mProgressFileViewHolder.statusText.setVisibility(View.VISIBLE);
                        mProgressFileViewHolder.statusText.setText(StringDecoder.getInstance().getString(557));
                    }
                }
            }
        } else if (type == 4 || type == 5) {
            // Types 4 and 5 show 557 whatever the status. Type 0 shows 481 as speed text and type
            // 7 shows 293. A type not matched here, such as 6, leaves both status and speed hidden
            // from the reset in setHolder_DownloadMovie.
            mProgressFileViewHolder.statusText.setVisibility(View.VISIBLE);
            mProgressFileViewHolder.statusText.setText(StringDecoder.getInstance().getString(557));
        } else if (type == 0) {
            mProgressFileViewHolder.speedText.setVisibility(View.VISIBLE);
            mProgressFileViewHolder.speedText.setText(StringDecoder.getInstance().getString(481));
        } else if (type == 7) {
            mProgressFileViewHolder.statusText.setVisibility(View.VISIBLE);
            mProgressFileViewHolder.statusText.setText(StringDecoder.getInstance().getString(293));
        }
    }

    /**
     * videofrom 0 opens the downloaded file in the player. Any other value opens the episode list
     * screen. Each path reports its own analytics event, 4 or 5.
     */
    private void setEndClick(DownloadItem item) {

        if (item.videofrom == 0) {
            AnalyticsReporter.reportThreeParamsTwo(4, item.getMovie_id(), item.title);
            IntentLauncher.openPlayerIfDownloaded(context, item.getMovie_id(), item.title, 1, 2, "", "", false);
        } else {
            AnalyticsReporter.reportThreeParamsTwo(5, item.getMovie_id(), item.title);
            DownloadedEpisodesActivity.startMyActivity(context, item.getMovie_id(), item.title, 0);
        }
    }

    /**
     * Always opens the downloading screen with 0, whichever item was tapped.
     */
    private void setProgressClick(DownloadItem item, int position) {
        AnalyticsReporter.reportSimpleInt(3);
        DownloadingActivity.startMyActivity(context, 0);
    }

    /**
     * Binds one row. When splitAlternates yields exactly four parts, the last one is written back
     * into item.title. That changes the model, so later binds start from the shortened title.
     */
    private void setHolder_DownloadMovie(final DownloadViewHolder holder, final int position) {

        final DownloadItem item = datas.get(position);//子项

        List<String> dataList = MovieDownloadManager.getInstance().splitAlternates(item.title);
        if (dataList.size() == 4) {
            item.title = dataList.get(3);
        }
        // A null title falls back to the file name. Otherwise the decoded marker is stripped from
        // the title.
        String title = item.title == null ? item.fileName : item.title.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");


        holder.titleView.setText(title);
        holder.nameText.setText(title);

        ImageLoader.displayImage(AppContext.getContext(), holder.posterView, item.downPosterUrl, R.drawable.w19between_idiom);


        // Holders are recycled, so every optional view is reset to GONE first. The progress and
        // finished setters then turn on only the views their branch needs.
        holder.badgeIcon.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.GONE);
        holder.speedText.setVisibility(View.GONE);
        holder.sizeText.setVisibility(View.GONE);
        holder.countText.setVisibility(View.GONE);
        holder.episodeCountText.setVisibility(View.GONE);
        holder.deleteLayout.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.finishButton.setVisibility(View.GONE);

        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows whose deleteButton is visible react, which means finished single-file
                // rows only.
                if (holder.deleteButton.getVisibility() == View.VISIBLE) {
                    setDeleteItem(item, position);
                }
            }
        });

        // An empty movie id is treated as a download still in progress. Any other value is shown
        // as finished.
        if (TextUtils.isEmpty(item.getMovie_id())) {
            // The pause hint shows on the first in-progress row bound while the preference flag is
            // unset. The flag is then saved as true, so later binds skip this block.
            if (!(boolean) Prefs.get(context, DecodedStringConstants.KEY_DOWNLOAD_HINT_SHOWN, false)) {
                holder.pauseLayout.setVisibility(View.VISIBLE);
                Prefs.put(context, DecodedStringConstants.KEY_DOWNLOAD_HINT_SHOWN, true);
            }

            if (isonresume) {
                holder.pauseLayout.setVisibility(View.GONE);
            }
            setDownFileType_progress(item, holder);
        } else {//加载完成页面
            holder.pauseLayout.setVisibility(View.GONE);
            setDownFileType_finish(item, holder);
        }
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * The base implementation returns 0, so every row uses the single view type built in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates DownloadViewHolder, so this check passes for every
        // holder it made.
        if (holder instanceof DownloadViewHolder) {
            setHolder_DownloadMovie((DownloadViewHolder) holder, position);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Fills in context and inflater lazily, the first time any holder is created.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        View view = inflater.inflate(R.layout.b13query_fancy, parent, false);
        DownloadViewHolder holder = new DownloadViewHolder(view);
        return holder;
    }


    /**
     * Holds the row's views, looked up once per holder. The poster drawable and hint text are set
     * here once, not on every bind.
     */
    private class DownloadViewHolder extends RecyclerView.ViewHolder {
        ImageView posterView;
        TextView titleView;
        ImageView badgeIcon;
        TextView statusText;
        TextView speedText;
        TextView percentText;
        ProgressBar progressBar;
        TextView sizeText;
        IconImageView posterImage;
        RelativeLayout deleteLayout;
        LinearLayout progressLayout;
        TextView nameText;
        TextView countText;
        TextView episodeCountText;
        View deleteButton;
        View finishButton;
        private final View rootView;
        MovieDownloadAdapter extraHolder;
        LinearLayout pauseLayout;
        TextView hintText;

        public DownloadViewHolder(@NonNull View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.dlrK);
            posterImage = itemView.findViewById(R.id.dFoT);
            titleView = itemView.findViewById(R.id.dIuF);
            badgeIcon = itemView.findViewById(R.id.dIkJ);
            statusText = itemView.findViewById(R.id.dGGa);
            speedText = itemView.findViewById(R.id.dloY);
            percentText = itemView.findViewById(R.id.daHw);
            progressBar = itemView.findViewById(R.id.dFCH);
            sizeText = itemView.findViewById(R.id.dEHk);
            deleteLayout = itemView.findViewById(R.id.dmCN);
            progressLayout = itemView.findViewById(R.id.dnpD);
            nameText = itemView.findViewById(R.id.dGve);
            countText = itemView.findViewById(R.id.dLGX);
            episodeCountText = itemView.findViewById(R.id.dIGC);
            deleteButton = itemView.findViewById(R.id.dIrj);
            finishButton = itemView.findViewById(R.id.dNYd);
            rootView = itemView;
            pauseLayout = itemView.findViewById(R.id.dfhx);

            hintText = itemView.findViewById(R.id.dMbO);

            posterImage.setMyImageDrawable(194);
            hintText.setText(StringDecoder.getInstance().getString(771));

            bindClickListeners();
        }

        private void bindClickListeners() {
            finishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // still matches datas after earlier removals. Only status 8 reacts.
                    int position = getLayoutPosition();
                    final DownloadItem item = datas.get(position);//子项
                    int downStatus = item.getDownStatus();
                    if (downStatus == 8) {//完成
                        setEndClick(item);
                    }
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Status 8 opens the finished content. Any other status goes to the
                    // downloading screen.
                    int position = getLayoutPosition();
                    final DownloadItem item = datas.get(position);

                    if (item.getDownStatus() == 8) {//完成
                        setEndClick(item);
                    } else {//进行中
                        setProgressClick(item, position);
                    }
                }
            });
        }
    }

    /**
     * Copies the entries into the adapter's own list without notifying, so the caller must trigger
     * a refresh afterwards.
     */
    public void setDatas(List<DownloadItem> data) {
        datas.clear();
        datas.addAll(data);
    }

    /**
     * Read during binding, so it applies to rows bound after this call.
     */
    public void setisOnResume(boolean is) {
        isonresume = is;
    }


}
