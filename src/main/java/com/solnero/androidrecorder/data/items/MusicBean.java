/*
 * Carries an id and three file paths (music, transition and interpret) that travel together. The
 * full constructor fills all four at once, while the no-argument constructor leaves each null for
 * the setters to fill later.
 */
package com.solnero.androidrecorder.data.items;

public class MusicBean {

    /**
     * A boxed Long, so an unset id is null rather than zero.
     */
    private Long id;

    private String music_path;
    private String transition_path;
    private String interpret_path;

    public MusicBean(Long id, String music_path, String transition_path, String interpret_path) {
        this.id = id;
        this.music_path = music_path;
        this.transition_path = transition_path;
        this.interpret_path = interpret_path;
    }

    public MusicBean() {
    }

    public Long getId() {
        return id;
    }

    public String getInterpret_path() {
        return interpret_path;
    }

    public String getMusic_path() {
        return music_path;
    }

    public String getTransition_path() {
        return transition_path;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInterpret_path(String interpret_path) {
        this.interpret_path = interpret_path;
    }

    public void setMusic_path(String music_path) {
        this.music_path = music_path;
    }

    public void setTransition_path(String transition_path) {
        this.transition_path = transition_path;
    }
}
