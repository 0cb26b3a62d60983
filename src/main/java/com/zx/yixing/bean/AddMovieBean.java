/*
 * Request model pairing a name with the path of an uploaded video.
 */
package com.zx.yixing.bean;

/**
 * Request body of app/user/addmovie: a display name and the uploaded video path.
 */
public class AddMovieBean {

    private String name;
    private String uri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
