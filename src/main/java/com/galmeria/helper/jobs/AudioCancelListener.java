/*
 * Sets stopRequested on its AudioCleanTask when cancelled, which that task's deletion loop checks
 * before each track.
 */
package com.galmeria.helper.jobs;

class AudioCancelListener implements CancelListener
{
    final AudioCleanTask owner;
    AudioCancelListener(AudioCleanTask owner) { this.owner = owner; }
    @Override
    public void onCancel() { owner.stopRequested = true; }
}
