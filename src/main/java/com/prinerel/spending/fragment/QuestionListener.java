/*
 * Declares no methods, so implementing it adds no behavior or contract.
 */
package com.prinerel.spending.fragment;

public interface QuestionListener {
}
