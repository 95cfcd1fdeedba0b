/*
 * Adds no fields; it carries only Request's base fields.
 */
package com.mivevan.debit.http.request;

public class GetUserInfoRequest extends Request {
    public GetUserInfoRequest() {
        super();
    }
}
