/*
 * Names three filter choices for posts: ALL, OWNER and OTHERS.
 */
package com.galmeria.helper.model;

public enum PostFilter {
    ALL, OWNER, OTHERS
}
