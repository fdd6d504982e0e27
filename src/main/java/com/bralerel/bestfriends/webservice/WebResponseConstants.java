/*
 * Named integer response codes, grouped in a nested interface, for comparing a returned status
 * against constants.
 */
package com.bralerel.bestfriends.webservice;

public interface WebResponseConstants {
    public interface ResponseCode {

        /**
         * All seven values differ, so a switch can give each constant its own case.
         */
        public static final int NOT_ENOUGH_COIN = 300;
        public static final int OK = 200;
        public static final int SERVER_ERROR = 500;
        public static final int CREATED = 201;
        public static final int UN_SUCCESSFULL = 400;
        public static final int NO_QUESTIONS = 422;
        public static final int UN_AUTHORIZED = 401;

    }
}
