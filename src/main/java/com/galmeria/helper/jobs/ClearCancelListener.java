/*
 * Sets the clearing task's cancelled flag, which its leave loop checks before each group.
 */
package com.galmeria.helper.jobs;

class ClearCancelListener implements CancelListener {
    final CommunityClearTask task;

    ClearCancelListener(CommunityClearTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        task.cancelled = true;
    }
}
