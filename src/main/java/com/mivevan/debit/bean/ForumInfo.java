package com.mivevan.debit.bean;

import cn.valvovik.lib.bean.LibObject;

/**
 * One post of the forum post list (request code 41, /bbs/a1/queryPostList.do), filled by Gson.
 * No screen reads a post's fields yet, so none are mapped.
 */
public class ForumInfo extends LibObject {

}
