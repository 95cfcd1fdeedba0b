/*
 * Length limits, in characters, for the feedback content that the presenter checks.
 */
package com.mivevan.debit.ui.activity.feedback;

public class FeedBackConstant {
    public static final int MAX_NUM = 500;
    public static final int MIN_NUM = 5;
}
