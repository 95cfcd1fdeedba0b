/*
 * Common base of the HTTP response beans; declares nothing beyond LibObject.
 */
package com.mivevan.debit.http.response;

import cn.valvovik.lib.bean.LibObject;

public class Response extends LibObject {

}
