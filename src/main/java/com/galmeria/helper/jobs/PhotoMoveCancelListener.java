/*
 * Sets the photo move task's cancelled flag, which is checked after each photo.
 */
package com.galmeria.helper.jobs;

class PhotoMoveCancelListener implements CancelListener {
    final PhotoMoveTask task;

    PhotoMoveCancelListener(PhotoMoveTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        task.cancelled = true;
    }
}
