/*
 * Plain holder for one CATS row, filled and stored by CatDao, with a nullable Long id as key plus
 * title and updated text.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model;

public class Cat {

    /**
     * Null until CatDao inserts the row and writes the new row id back.
     */
    private Long id;
    private String title;
    private String updated;

    public Cat() {
    }

    public Cat(Long id, String title, String updated) {
        this.id = id;
        this.title = title;
        this.updated = updated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getUpdated() {
        return updated;
    }

}
