/*
 * Empty class with no fields or methods, holding no state or behavior.
 */
package com.prinerel.spending.fragment;

class QAItemBase {
}
