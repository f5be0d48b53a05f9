/*
 * Sets stopRequested on its WallCleanTask when cancelled, ending that task's deletion loop before
 * the next post.
 */
package com.galmeria.helper.jobs;

class WallCancelListener implements CancelListener
{
    final WallCleanTask owner;
    WallCancelListener(WallCleanTask owner) { this.owner = owner; }
    @Override
    public void onCancel() { owner.stopRequested = true; }
}
