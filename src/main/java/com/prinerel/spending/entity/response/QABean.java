/*
 * Mutable question-answer pair with a getter and a setter for each field; both start null and hold
 * whatever text is set.
 */
package com.prinerel.spending.entity.response;

/**
 * One help entry: a question and its answer.
 */
public class QABean {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
