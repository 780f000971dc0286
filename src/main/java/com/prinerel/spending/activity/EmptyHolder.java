/*
 * Package-private class with no fields or methods.
 */
package com.prinerel.spending.activity;

class EmptyHolder {
}
