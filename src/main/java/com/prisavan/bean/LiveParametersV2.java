/*
 * Serializable Gson target with four string fields, each null when missing from the answer, so it
 * can be passed in an intent extra.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * The live room's parameters that /live/getvideocodebychannelnumber_v2 answers.
 */
public class LiveParametersV2 implements Serializable {
    private String livesource;
    private String livetype;
    private String videocode;
    private String state;

    public String getLivesource() {
        return livesource;
    }

    public String getLivetype() {
        return livetype;
    }

    public String getVideocode() {
        return videocode;
    }

    public String getState() {
        return state;
    }
}
