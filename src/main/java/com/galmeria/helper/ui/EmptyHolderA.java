/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.galmeria.helper.ui;

class EmptyHolderA {}
