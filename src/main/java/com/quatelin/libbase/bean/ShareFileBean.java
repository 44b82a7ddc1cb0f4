/*
 * Two getters only; each implementer decides where the id and name come from.
 */
package com.quatelin.libbase.bean;

/**
 * A file that can be shared: the id the share link is made for and the name the share shows.
 */
public interface ShareFileBean {

    int getShareId();

    String getShareName();
}
