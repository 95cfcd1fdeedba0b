package cn.valvovik.lib.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Base of the request, response and bean classes. Serializable, so a bean can travel as an Intent
 * extra; toString() is the bean as JSON (Gson: @SerializedName keys, subclass fields included,
 * null fields left out), which the presenters turn into the request body.
 */
public class LibObject implements Serializable {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
