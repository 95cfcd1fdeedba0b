/*
 * Plain model for one row of OtherAuthAdapter; the adapter reads name, authed and state, but not
 * strResId.
 */
package com.mivevan.debit.ui.activity.authlist;

public class OtherAuthItem {
    private String name;
    private int strResId;
    private boolean authed;
    /**
     * Compared as text; the adapter shows its extra marker only when this equals "2".
     */
    private String state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStrResId() {
        return strResId;
    }

    public void setStrResId(int strResId) {
        this.strResId = strResId;
    }

    public boolean isAuthed() {
        return authed;
    }

    public void setAuthed(boolean authed) {
        this.authed = authed;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
