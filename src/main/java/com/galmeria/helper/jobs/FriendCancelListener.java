/*
 * Sets stopRequested on its FriendCleanTask when cancelled, ending that task's deletion loop
 * before the next friend.
 */
package com.galmeria.helper.jobs;

class FriendCancelListener implements CancelListener
{
    final FriendCleanTask owner;
    FriendCancelListener(FriendCleanTask owner) { this.owner = owner; }
    @Override
    public void onCancel() { owner.stopRequested = true; }
}
