/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.galmeria.helper.ui.browse;

class PlaceholderFive {
}
