/*
 * Sets the photo save task's stopRequested field when a cancel is delivered.
 */
package com.galmeria.helper.jobs;

class StopFlagSetter implements CancelListener {

    final PhotoSaveTask task;

    StopFlagSetter(PhotoSaveTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        task.stopRequested = true;
    }
}
