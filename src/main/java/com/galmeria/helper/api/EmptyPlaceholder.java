/*
 * Declares a package-private class that has no fields or methods.
 */
package com.galmeria.helper.api;

class EmptyPlaceholder {
}
