/*
 * Shared constants for string digits and for product, attachment and auth type codes.
 */
package com.mivevan.debit.util;

public class CommonConstants {
    public static final String EXTRA = "extra";

    public static class Strings {
        public static final String ZERO = "0";
        public static final String ONE = "1";
        public static final String TWO = "2";
    }

    public static class ProductType {
        /**
         * OrderUtils switches on these codes to pick the repayment screen and the loan-confirm
         * extra.
         */
        public static final int SINGLE = 1;
        public static final int MULTI = 2;

    }

    public static class AdjunctType {
        public static final int FRONT = 1;
        public static final int BACK = 2;
        public static final int FACE = 3;
    }

    public static class AuthType {
        public static final int ART = 0;
        public static final int FACE = 1;
        public static final int ST = 2;
    }
}
