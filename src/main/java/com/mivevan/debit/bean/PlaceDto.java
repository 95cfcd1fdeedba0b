package com.mivevan.debit.bean;

import java.io.Serializable;

/**
 * One loan purpose of a product (placeDtoList): its id is sent back as the chosen purpose, its
 * name labels the radio button.
 */
public class PlaceDto implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
