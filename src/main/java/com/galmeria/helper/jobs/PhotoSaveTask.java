/*
 * Downloads an album's photos, or a given photo list, into a folder named after the album title on
 * external storage, with progress in a notification. performRequest registers a local stop
 * receiver and loads the list when only album ids were given. savePhotos then checks that the
 * title stays inside the photo root, downloads each photo into a JPEG file named by photo id, and
 * hands the saved paths to the media scanner. An IOException becomes an error response and an
 * HttpException propagates; the receiver is unregistered in either case.
 */
package com.galmeria.helper.jobs;

import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;

import com.galmeria.helper.ServiceName;
import com.galmeria.helper.api.HttpException;
import com.galmeria.helper.api.VkApi;
import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.api.response.PhotoResponse;
import com.galmeria.helper.model.Album;
import com.galmeria.helper.model.Photo;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.ui.util.ProgressNotification;
import com.galmeria.helper.util.AppUtils;
import com.galmeria.helper.util.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PhotoSaveTask extends ServiceTask
{
    /**
     * Root for all saved albums, resolved once when the class loads.
     */
    private static final File photoDir = new File(Environment.getExternalStorageDirectory(), "VkHelper/Photo");
    volatile boolean stopRequested = false;
    /**
     * Null when built from an Album until loadPhotos fills it; the list constructor copies its
     * input, so later changes to the caller's list are not seen.
     */
    private ArrayList<Photo> photos;
    private String albumTitle;
    private long ownerId;
    private long albumId;

    public PhotoSaveTask(Album album)
    {
        this.albumTitle = album.getName();
        this.ownerId = album.getOwnerId();
        this.albumId = album.getAlbumId();
    }

    public PhotoSaveTask(List<Photo> photoList, String albumTitle)
    {
        this.photos = new ArrayList<Photo>(photoList);
        this.albumTitle = albumTitle;
    }

    /**
     * Returns the byte count from IoUtils.copy. Both streams are closed in finally even when
     * opening or copying throws, and the output is closed first, so its buffer is flushed.
     */
    private long downloadTo(File path, String address) throws IOException
    {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try
        {
            inputStream = openStream(address);
            outputStream = new BufferedOutputStream(new FileOutputStream(path));
            return IoUtils.copy(inputStream, outputStream);

        } finally
        {
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(inputStream);
        }
    }

    private File getAlbumDir()
    {
        photoDir.mkdirs();
        File albumDir = new File(photoDir, albumTitle);
        albumDir.mkdirs();
        return albumDir;
    }

    /**
     * Compares canonical paths, which resolve '..' and symbolic links, so a title such as
     * '../Other' lands outside photoDir and fails; the separator suffix stops a sibling such as
     * 'Photo2' from matching the prefix 'Photo'.
     */
    private static boolean isWithin(File base, File child) throws IOException
    {
        String basePath = base.getCanonicalPath();
        String childPath = child.getCanonicalPath();
        return childPath.equals(basePath) || childPath.startsWith(basePath + File.separator);
    }

    private File photoFile(File savePath, Photo photo)
    {
        savePath.mkdirs();
        // Files are named by photo id, so id 456 gives VkHelper_456.jpg and saving the same photo
        // again overwrites it.
        String fileName = String.format("VkHelper_%d.jpg", photo.getId());
        return new File(savePath, fileName);
    }

    /**
     * A non-success HTTP status makes getInputStream throw an IOException, which ends savePhotos
     * and becomes an error response.
     */
    private InputStream openStream(String address) throws IOException
    {
        HttpURLConnection urlConnection = (HttpURLConnection)new URL(address).openConnection();
        urlConnection.setDoInput(true);
        urlConnection.connect();
        return urlConnection.getInputStream();
    }

    private StopReceiver stopReceiver;

    private void registerStopReceiver(Context context)
    {
        IntentFilter intentFilter = new IntentFilter("com.galmeria.helper.StopRequestReceiver.ACTION_STOP");

        stopReceiver = new StopReceiver();
        stopReceiver.setCallback(new StopFlagSetter(this));
        LocalBroadcastManager.getInstance(context).registerReceiver(stopReceiver, intentFilter);
    }

    private void savePhotos(Context context, List<Photo> photoList) throws IOException
    {
        if (!isWithin(photoDir, new File(photoDir, albumTitle)))
            throw new IOException("Invalid album title: " + albumTitle);
        ArrayList<String> savedFiles = new ArrayList<String>();
        ProgressNotification notification = new ProgressNotification(context, android.R.drawable.stat_sys_download,
                albumTitle, "Сохранено: %d/%d");
        int status = 0;
        notification.updateProgress(status, photoList.size());
        File savePath = getAlbumDir();
        String address;
        for (Photo photo : photoList)
        {
            File file = photoFile(savePath, photo);
            address = AppUtils.getPhotoUrl(photo);
            // A download counts as saved, and is scanned, only when it wrote at least one byte.
            if (downloadTo(file, address) > 0)
            {
                savedFiles.add(file.getPath());
                status++;
                notification.updateProgress(status, photoList.size());
            }
            // Checked after each download, so a stop still keeps the current photo; the files
            // saved so far are scanned before returning.
            if (stopRequested)
            {
                notification.cancel();
                MediaScannerConnection.scanFile(context, savedFiles.toArray(new String[savedFiles.size()]), null, null);
                return;
            }
        }
        // Scanning makes the saved files visible to media apps; with null MIME types the scanner
        // uses the file extension.
        MediaScannerConnection.scanFile(context, savedFiles.toArray(new String[savedFiles.size()]), null, null);
        notification.complete(android.R.drawable.stat_sys_download_done,
                String.format("Сохранено в VkHelper/Photo"));
    }

    private void loadPhotos(VkApi api) throws HttpException, IOException
    {
        if (photos == null)
        {
            PhotoResponse response = api.getPhotos(ownerId, albumId);
            // A failed fetch throws an IOException, which the handler below turns into an error
            // response.
            if (response.isSuccess())
                photos = new ArrayList<Photo>(response.getPhotos());
            else throw new IOException(response.getErrorMessage());
        }
    }

    @Override
    protected BaseResponse performRequest(Context context, VkApi api) throws HttpException
    {
        try
        {
            // Registering inside the try lets the finally unregister the receiver even when
            // loading or saving fails.
            registerStopReceiver(context);
            loadPhotos(api);
            savePhotos(context, photos);
        } catch (IOException ex)
        {
            // The error path skips markSuccessfulRequest.
            return new BaseResponse(0, ex.getMessage());
        } finally
        {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(stopReceiver);
        }
        ServiceName.getSession(context).markSuccessfulRequest();
        return new BaseResponse();
    }
}
