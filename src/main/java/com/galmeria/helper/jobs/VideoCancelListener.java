/*
 * Sets stopRequested on its VideoCleanTask when cancelled, which that task's deletion loop checks
 * before each video.
 */
package com.galmeria.helper.jobs;

class VideoCancelListener implements CancelListener
{
    final VideoCleanTask owner;
    VideoCancelListener(VideoCleanTask owner) { this.owner = owner; }
    @Override
    public void onCancel() { owner.stopRequested = true; }
}
