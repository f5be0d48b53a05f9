/*
 * Result codes whose ordinal is the int code ServiceTask sends through a ResultReceiver, so
 * reordering the constants changes the codes sent.
 */
package com.galmeria.helper.task;

enum ResultCode {
    SUCCESS, FAIL, CANCEL;
}
