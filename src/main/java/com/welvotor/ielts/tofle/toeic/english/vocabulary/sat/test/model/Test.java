/*
 * Plain holder for one TESTS row, stored by TestDao and tied to a category through catId; the
 * no-argument constructor starts from the field defaults, while the full constructor takes every
 * value from the caller.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model;

/**
 * Test entity mapped by TestDao; testStatus and result are primitives, so they never hold null.
 */
public class Test {

    /**
     * Null until TestDao inserts the row and writes back the row id.
     */
    private Long id;
    /**
     * Must be non-null when stored, since TestDao unboxes it; CategoryView counts a category's
     * tests by this value.
     */
    private Long catId;
    private String title;
    private String description;
    /**
     * A new instance starts with status 1 and result 0, which TestView shows with no score badge.
     */
    private int testStatus = 1;
    /**
     * TestView divides this by the test's question count to draw its percentage badge, so 13 of 20
     * shows 65%.
     */
    private int result = 0;
    private String updated;

    public Test() {
    }

    public Test(Long id, Long catId, String title, String description, int testStatus, int result, String updated) {
        this.id = id;
        this.catId = catId;
        this.title = title;
        this.description = description;
        this.testStatus = testStatus;
        this.result = result;
        this.updated = updated;
    }

    public Long getId() {
        return id;
    }

    public void setTestStatus(int testStatus) {
        this.testStatus = testStatus;
    }

    public void setCatId(Long id) {
        this.catId = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getCatId() {
        return catId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getTitle() {
        return title;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getDescription() {
        return description;
    }

    public int getTestStatus() {
        return testStatus;
    }

    public int getResult() {
        return result;
    }

    public String getUpdated() {
        return updated;
    }
}
