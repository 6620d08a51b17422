/*
 * Plain holder for one QUESTIONS row, stored by QuestionDao, with the question text, its answers,
 * the correct answer, the owning test's id, an optional explanation, and the user's answer with
 * its date.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.model;

/**
 * Question entity mapped by QuestionDao; testId holds the test_id column value.
 */
public class Question {

    /**
     * Null until QuestionDao inserts the row and writes back the row id.
     */
    private Long id;
    /**
     * question, answers and correct must all be non-null when stored, since QuestionDao binds them
     * with bindString.
     */
    private String question;
    private String answers;
    private String correct;
    /**
     * TestView counts a test's questions by matching this value against the test's id.
     */
    private Long testId;
    private String explanation;
    /**
     * TestView counts a question as answered only when this column holds a non-empty string; NULL
     * and '' both count as unanswered.
     */
    private String userAnswer;
    private String answerDate;
    private String updated;

    public Question() {
    }

    public Question(Long id, String question, String answers, String correct, Long testId, String explanation, String userAnswer, String answerDate, String updated) {
        this.id = id;
        this.question = question;
        this.answers = answers;
        this.correct = correct;
        this.testId = testId;
        this.explanation = explanation;
        this.userAnswer = userAnswer;
        this.answerDate = answerDate;
        this.updated = updated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public Long getTestId() {
        return testId;
    }

    public void setTestId(Long testId) {
        this.testId = testId;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public String getQuestion() {
        return question;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getAnswers() {
        return answers;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getCorrect() {
        return correct;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getAnswerDate() {
        return answerDate;
    }

    public String getUpdated() {
        return updated;
    }
}
