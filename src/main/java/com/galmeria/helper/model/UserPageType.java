/*
 * Names three user page states, each carrying a lowercase label string returned by getLabel.
 */
package com.galmeria.helper.model;

public enum UserPageType {
    DELETED("deleted"), BANNED("banned"), UNACTIVE("unactive");


    private String label;

    private UserPageType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
