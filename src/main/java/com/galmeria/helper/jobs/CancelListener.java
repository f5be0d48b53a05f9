/*
 * Single-callback interface that a stop receiver calls to ask a running task to stop.
 */
package com.galmeria.helper.jobs;

public interface CancelListener
{
    public void onCancel();
}
