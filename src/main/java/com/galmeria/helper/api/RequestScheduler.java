/*
 * Gives the app one method per user operation: each builds the matching task object from its
 * arguments, submits it to a single AsyncRequestExecutor, and returns the executor's int
 * unchanged. addListener and removeListener pass listeners straight to that executor. The fakeMode
 * flag only reaches the executor; VkApplication passes its debug-build setting. All operation
 * methods use ExecutionPolicy.SKIP_IF_RUNNING; a caller who needs another policy builds the task
 * and calls the two-argument execute.
 */
package com.galmeria.helper.api;

import android.app.Application;

import com.galmeria.helper.jobs.AlbumListTask;
import com.galmeria.helper.jobs.AlbumLoadTask;
import com.galmeria.helper.jobs.AudioCleanTask;
import com.galmeria.helper.jobs.AudioListTask;
import com.galmeria.helper.jobs.AudioMoveTask;
import com.galmeria.helper.jobs.AudioPageTask;
import com.galmeria.helper.jobs.CommunityClearTask;
import com.galmeria.helper.jobs.CommunityLookupTask;
import com.galmeria.helper.jobs.CommunityPageTask;
import com.galmeria.helper.jobs.FriendCleanTask;
import com.galmeria.helper.jobs.FriendPageTask;
import com.galmeria.helper.jobs.PhotoMoveTask;
import com.galmeria.helper.jobs.PhotoSaveTask;
import com.galmeria.helper.jobs.ShareWallTask;
import com.galmeria.helper.jobs.StatisticsTask;
import com.galmeria.helper.jobs.UserLookupTask;
import com.galmeria.helper.jobs.UserSplitTask;
import com.galmeria.helper.jobs.VideoCleanTask;
import com.galmeria.helper.jobs.VideoPageTask;
import com.galmeria.helper.jobs.WallCleanTask;
import com.galmeria.helper.model.Album;
import com.galmeria.helper.model.Audio;
import com.galmeria.helper.model.Community;
import com.galmeria.helper.model.CommunityType;
import com.galmeria.helper.model.Photo;
import com.galmeria.helper.model.PostFilter;
import com.galmeria.helper.model.User;
import com.galmeria.helper.model.Video;
import com.galmeria.helper.task.AsyncRequestExecutor;
import com.galmeria.helper.task.ExecutionPolicy;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.task.TaskListener;

import java.util.List;

public class RequestScheduler {

    /**
     * This is the single executor behind every method here. When the scheduler is replaced, as
     * happens after resetClients, the executor is replaced too, and listeners added to the old one
     * are not carried over.
     */
    private AsyncRequestExecutor executor;

    public RequestScheduler(Application application, boolean fakeMode) {
        executor = new AsyncRequestExecutor(application, fakeMode);
    }

    /**
     * cleanVideos() uses the task's no-argument constructor and cleanVideos(List) passes the given
     * videos; how either one selects items is decided by VideoCleanTask.
     */
    public int cleanVideos() {
        VideoCleanTask task = new VideoCleanTask();
        return execute(task);
    }

    /**
     * loadVideos, loadAudios and loadCommunities pass the caller's offset straight to the page
     * task, adding no page size of their own.
     */
    public int loadVideos(int offset) {
        VideoPageTask task = new VideoPageTask(offset);
        return execute(task);
    }

    public int loadAlbums(long ownerId) {
        AlbumListTask task = new AlbumListTask(ownerId);
        return execute(task);
    }

    /**
     * saveAlbum and savePhotos build the same PhotoSaveTask type, one from an album and the other
     * from a photo list plus a title.
     */
    public int saveAlbum(Album album) {
        PhotoSaveTask task = new PhotoSaveTask(album);
        return execute(task);
    }

    public int clearCommunities(CommunityType type) {
        CommunityClearTask task = new CommunityClearTask(type);
        return execute(task);
    }

    public int cleanWall(PostFilter filter) {
        WallCleanTask task = new WallCleanTask(filter);
        return execute(task);
    }

    // call with default policy
    public int execute(ServiceTask task) {
        return execute(task, ExecutionPolicy.SKIP_IF_RUNNING);
    }

    /**
     * The task and policy are passed on unchecked, and the executor's result is returned as is;
     * every convenience method here returns that value.
     */
    public int execute(ServiceTask task, ExecutionPolicy policy) {
        return executor.execute(task, policy);
    }

    public int loadCommunity(String screenName) {
        CommunityLookupTask task = new CommunityLookupTask(screenName);
        return execute(task);
    }

    public int cleanVideos(List<Video> videos) {
        VideoCleanTask task = new VideoCleanTask(videos);
        return execute(task);
    }

    /**
     * Three movePhotos overloads build PhotoMoveTask: from photos and an album, from photos and a
     * title string, or from an album alone. The constructor chosen decides the task's input.
     */
    public int movePhotos(List<Photo> photos, Album targetAlbum) {
        PhotoMoveTask task = new PhotoMoveTask(photos, targetAlbum);
        return execute(task);
    }

    public int savePhotos(List<Photo> photos, String title) {
        PhotoSaveTask task = new PhotoSaveTask(photos, title);
        return execute(task);
    }

    // add listener to track execution status
    public void addListener(TaskListener listener) {
        executor.addListener(listener);
    }

    // checks is request is running
    public boolean isRunning(Class<? extends ServiceTask>... requests) {
        // The varargs array goes to the executor as is.
        return executor.isRunning(requests);
    }

    public int cleanAudios() {
        AudioCleanTask task = new AudioCleanTask();
        return execute(task);
    }

    public int loadAudios(int offset) {
        AudioPageTask task = new AudioPageTask(offset);
        return execute(task);
    }

    public int loadAlbum(Album album) {
        AlbumLoadTask task = new AlbumLoadTask(album);
        return execute(task);
    }

    public int loadUser(String name) {
        UserLookupTask task = new UserLookupTask(name);
        return execute(task);
    }

    public int cleanAudios(List<Audio> audios) {
        AudioCleanTask task = new AudioCleanTask(audios);
        return execute(task);
    }

    public int movePhotos(List<Photo> photos, String title) {
        PhotoMoveTask task = new PhotoMoveTask(photos, title);
        return execute(task);
    }

    // remove listener
    public void removeListener(TaskListener listener) {
        executor.removeListener(listener);
    }

    public int shareWall() {
        ShareWallTask task = new ShareWallTask();
        return execute(task);
    }

    public int loadCommunities(int offset) {
        CommunityPageTask task = new CommunityPageTask(offset);
        return execute(task);
    }

    public int movePhotos(Album album) {
        PhotoMoveTask task = new PhotoMoveTask(album);
        return execute(task);
    }

    public int moveAudios(List<Audio> audios) {
        AudioMoveTask task = new AudioMoveTask(audios);
        return execute(task);
    }

    public int loadCachedAudios() {
        AudioListTask task = new AudioListTask();
        return execute(task);
    }

    public int loadFriends(int offset) {
        // The page size is fixed at 20 here; only the offset comes from the caller.
        FriendPageTask task = new FriendPageTask(offset, 20);
        return execute(task);
    }

    public int keepFriends(List<User> friends) {
        // keepFriends and removeFriends build the same FriendCleanTask from a user list and differ
        // only in this flag, true here and false in removeFriends. cleanFriends uses the
        // no-argument constructor instead.
        FriendCleanTask task = new FriendCleanTask(friends, true);
        return execute(task);
    }

    public int cleanFriends() {
        FriendCleanTask task = new FriendCleanTask();
        return execute(task);
    }

    public int removeFriends(List<User> users) {
        FriendCleanTask task = new FriendCleanTask(users, false);
        return execute(task);
    }

    public int splitUsers() {
        UserSplitTask task = new UserSplitTask();
        return execute(task);
    }

    /**
     * Like cleanVideos, this has a second form: clearCommunities(CommunityType) passes a type
     * instead of a list.
     */
    public int clearCommunities(List<Community> communities) {
        CommunityClearTask task = new CommunityClearTask(communities);
        return execute(task);
    }

    public int loadStatistics() {
        StatisticsTask task = new StatisticsTask();
        return execute(task);
    }

}
