/*
 * Names three ways to handle a new task: skip it if one is running, always start a new one, or
 * cancel the previous one.
 */
package com.galmeria.helper.task;

public enum ExecutionPolicy {
    SKIP_IF_RUNNING, ALWAYS_NEW, CANCEL_PREVIOUS;
}
