/*
 * Two account kinds, a user or a community, as enum constants.
 */
package com.galmeria.helper.ui.util;

public enum AccountType {
    USER,
    COMMUNITY
}
