/*
 * Reports the end of an asynchronous task, tagged by an int source code, as a result or an error.
 */
package com.bralerel.bestfriends.webservice;

public interface AsyncTaskCallBack {
    public void onFinish(int sourceCode, Object result);

    public void onFinish(int sourceCode, Object result, boolean isError);

    public void onFinish(int sourceCode, String error);
}
