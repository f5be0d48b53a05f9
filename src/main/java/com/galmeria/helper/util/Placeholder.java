/*
 * Empty package-private class with no members or behavior.
 */
package com.galmeria.helper.util;

class Placeholder {
}
